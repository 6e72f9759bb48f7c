/*
 * Fills the fragment's 最新上架 section from a JSON array of episodes. Every element becomes an
 * Episode in fragment.nowPlayList, and the first four also become EpisodePreview rows in a
 * SectionedListAdapter shown in newList. The TNowPlay table is checked first. If it has no rows,
 * the first episode is inserted and play starts through MainActivity's controller with all three
 * flags false. Each run rebuilds dataSource, names, lists and nowPlayList, and fragment.dbHelper
 * has to be set beforehand for anything to load.
 */
package app.home;

import android.database.Cursor;

import androidx.recyclerview.widget.LinearLayoutManager;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.corp.model.Episode;
import tw.bridanex.MainActivity;
import tw.bridanex.ui.home.Tab1Fragment;

public class NowPlayLoader  implements Runnable{
    public final Tab1Fragment fragment;
    public final JSONArray array;

    public NowPlayLoader(Tab1Fragment fragment, JSONArray array) {
        this.fragment=fragment;
        this.array=array;
    }

    @Override
    public void run() {
        fragment.dataSource = new SectionedRecyclerViewAdapter();
        // names is cleared in place instead of being replaced, so it must already exist on the
        // fragment. These two lines sit outside the try, so their errors are not caught.
        fragment.names.clear();

        try {
            fragment.lists=new ArrayList<>();
            fragment.names.add("最新上架");
            fragment.nowPlayList=new ArrayList<>();
            JSONObject jsonObject;
            ArrayList<String[]> episodes= new ArrayList<String[]>();
            fragment.database = fragment.dbHelper.getWritableDatabase();
            // The query runs once before the loop, and only its row count is used, to tell whether
            // the table was empty when this run began.
            Cursor cursor = fragment.database.rawQuery("SELECT * FROM TNowPlay order by BuildDate desc " ,null);
            for (int j = 0; j < this.array.length(); j++) {
                jsonObject = this.array.getJSONObject(j);
                // Only indexes 0 to 3 feed the preview, so ten episodes give four section rows
                // while nowPlayList still gets all ten.
                if(j<4) {
                    // The fields are kept apart, so a '|' in them shifts nothing.
                    episodes.add(new String[]{jsonObject.getString("Name"),
                            jsonObject.getString("Description"),
                            jsonObject.getString("Img"),
                            jsonObject.getString("ID")}
                    );
                }
                Episode episode=new Episode();
                episode.id = jsonObject.getString("ID");
                episode.name = jsonObject.getString("Name");
                episode.img = jsonObject.getString("Img");
                episode.mp3 = jsonObject.getString("Mp3");
                episode.description = jsonObject.getString("Description");
                episode.buildDate = jsonObject.getString("BuildDate");
                episode.duration = jsonObject.getString("Duration");
                episode.views = jsonObject.getString("Views");
                episode.showName = jsonObject.getString("ShowName");
                episode.author = jsonObject.getString("Author");
                episode.isPlay = "";
                episode.showId = jsonObject.getString("Showid");
                episode.showImg = jsonObject.getString("Showimg");
                // getString throws on a missing key, so an absent HtmlDesc aborts the whole parse,
                // while an empty HtmlDesc falls back to Description.
                if(jsonObject.getString("HtmlDesc")!=null && !jsonObject.getString("HtmlDesc").equals("")){
                    episode.htmlDesc = jsonObject.getString("HtmlDesc");
                }else{
                    episode.htmlDesc = jsonObject.getString("Description");
                }
                fragment.nowPlayList.add(episode);
                // This holds at most once per run, on the first element. With 10 episodes and an
                // empty table, episode 0 is stored, and play is called with index 0 while
                // nowPlayList holds only that episode.
                if(cursor.getCount()==0 && j==0){
                    fragment.database.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{jsonObject.getString("ID"),jsonObject.getString("Name"),
                                    jsonObject.getString("Img"),
                                    jsonObject.getString("Mp3"),
                                    jsonObject.getString("Description"),
                                    jsonObject.getString("BuildDate"),
                                    jsonObject.getString("Duration"),
                                    jsonObject.getString("Views"),
                                    jsonObject.getString("ShowName"),
                                    jsonObject.getString("Author"),
                                    jsonObject.getString("Showid"),
                                    jsonObject.getString("Showimg"),
                                    jsonObject.getString("HtmlDesc"),
                            });
                    ((MainActivity)fragment.o()).controller.play(fragment.nowPlayList,  j,  false,  false,  false);
                }
            }

            cursor.close();
            fragment.database.close();
            // lists ends up with nowPlayList as its only entry.
            fragment.lists.add(fragment.nowPlayList);

            ArrayList<EpisodePreview> entries = new ArrayList<>();
            for (String[] parts : episodes) {
                entries.add(new EpisodePreview(parts[0], parts[1], parts[2], parts[3]));
            }

            // The title 最新上架 matches the name added to names above, and the fragment goes in with
            // the preview rows.
            fragment.dataSource.addSection(new SectionedListAdapter(
                    "最新上架",
                    "",
                    0,
                    entries,
                    fragment));

            LinearLayoutManager layoutManager=new LinearLayoutManager(fragment.o(), LinearLayoutManager.VERTICAL, false);
            fragment.newList.setLayoutManager(layoutManager);
            // A parse error anywhere above skips this, so newList keeps whatever adapter it had
            // before.
            fragment.newList.setAdapter(fragment.dataSource);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
