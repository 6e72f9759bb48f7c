/*
 * Runnable that rebuilds the home screen's sectioned list from a JSON array of sections. For each
 * section it records the name in fragment.names. Every item becomes an Episode in a new
 * fragment.nowPlayList, which is then added to fragment.lists. At most four item previews go into
 * a SectionedListAdapter, added to a new SectionedRecyclerViewAdapter that becomes playListView's
 * adapter. When o() returns null the task stops before touching fragment state.
 */
package app.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.corp.model.Episode;
import tw.bridanex.ui.home.Tab1Fragment;

public class SectionsLoadTask implements Runnable {

    public final Tab1Fragment fragment;
    public final JSONArray sections;

    public SectionsLoadTask(Tab1Fragment fragment, JSONArray sections) {
        this.fragment = fragment;
        this.sections = sections;
    }

    @Override
    public void run() {
        if(fragment.o()==null){
            return;
        }
        fragment.dataSource = new SectionedRecyclerViewAdapter();

        fragment.names.clear();

        // One try wraps the whole loop, so a bad field stops all later sections while earlier ones
        // stay added.
        try {
            for (int arrayCounter = 0; arrayCounter < this.sections.length(); ) {
                JSONObject jsonObject = this.sections.getJSONObject(arrayCounter);

                fragment.nowPlayList = new ArrayList<>();
                fragment.names.add(jsonObject.getString("Name"));

                ArrayList<String[]> items = new ArrayList<>();
                JSONArray item_array = jsonObject.getJSONArray("Item");
                for (int i = 0; i < item_array.length(); i++)
                {
                    JSONObject itemObject = item_array.getJSONObject(i);
                    // Only the first four items, indexes 0 to 3, become previews, but every item
                    // still becomes an Episode.
                    if(i<4)
                        items.add(new String[]{itemObject.getString("Name"), itemObject.getString("Description"), itemObject.getString("Img"), itemObject.getString("ID")});

                    Episode episode = new Episode();
                    episode.id = itemObject.getString("ID");
                    episode.name = itemObject.getString("Name");
                    episode.img = itemObject.getString("Img");
                    episode.mp3 = itemObject.getString("Mp3");
                    episode.description = itemObject.getString("Description");
                    episode.buildDate = itemObject.getString("BuildDate");
                    episode.duration = itemObject.getString("Duration");
                    episode.views = itemObject.getString("Views");
                    episode.showName = itemObject.getString("ShowName");
                    episode.author = itemObject.getString("Author");
                    episode.showId = itemObject.getString("Showid");
                    episode.showImg = itemObject.getString("Showimg");
                    // An empty HtmlDesc falls back to the item's Description text.
                    episode.htmlDesc = ((itemObject.getString("HtmlDesc") == null) || (itemObject.getString("HtmlDesc").equals("")) ? itemObject.getString("Description") : itemObject.getString("HtmlDesc"));
                    episode.isPlay = "";
                    fragment.nowPlayList.add(episode);
                }
                fragment.lists.add(fragment.nowPlayList);

                String sectionName = jsonObject.getString("Name");
                String sectionId = jsonObject.getString("ID");
                // The counter goes up before the adapter is built, so sections get 1-based
                // positions: the first section is passed 1, the second 2.
                arrayCounter++;

                // each preview entry is {name, description, image, id}, kept apart as given
                ArrayList<EpisodePreview> previews = new ArrayList<>();
                for (String[] parts : items) {
                    previews.add(new EpisodePreview(parts[0], parts[1], parts[2], parts[3]));
                }

                SectionedListAdapter dataChildAdapter = new SectionedListAdapter(sectionName, sectionId, arrayCounter, previews, fragment);

                fragment.dataSource.addSection(dataChildAdapter);

                // This runs once per section because it sits inside the loop; with an empty array
                // the list view keeps its old adapter.
                LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.o(), LinearLayoutManager.VERTICAL, false);
                fragment.playListView.setLayoutManager(layoutManager);
                fragment.playListView.setAdapter(fragment.dataSource);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
