/*
 * Builds the vertical list of subjects. Each row shows the subject id and title, hosts its own
 * horizontal RecyclerView of episodes fed by a fresh EpisodeAdapter, and has a More button wired
 * to a SubjectClickListener. Binding is skipped entirely when the Context is null, so the row
 * keeps whatever it showed before.
 */
package app.subject.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.home.ShowInfo;

import tw.bridanex.R;

public class SubjectAdapter extends RecyclerView.Adapter {

    /**
     * Null is allowed and counts as zero rows; each SubjectItem supplies the id, title and episode
     * list for one row.
     */
    public final ArrayList<SubjectItem> subjects;
    public final Context context;

    @Override
    public int getItemCount() {
        return (subjects != null ? subjects.size() : 0);
    }


    public SubjectAdapter(Context context, ArrayList<SubjectItem> subjects) {
        this.subjects = subjects;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item, null);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder objectHolder = ((SubjectViewHolder) holder);

        // Because context is final, this test gives the same answer for every row: when it is
        // null, no row is ever filled.
        if (context != null) {

            String subjectId = subjects.get(position).subjectId;
            String subjectTitle = subjects.get(position).subjectTitle;

            ArrayList<ShowInfo> episodes = subjects.get(position).episodes;

            // The id goes into the title view and the title into the subtitle view.
            objectHolder.titleView.setText(subjectId);
            objectHolder.subtitleView.setText(subjectTitle);

            // A new EpisodeAdapter and layout manager are made on every bind, replacing whatever
            // the recycled inner list held before.
            EpisodeAdapter episodeAdapter = new EpisodeAdapter(context, episodes);

            objectHolder.episodeList.setHasFixedSize(true);
            objectHolder.episodeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            objectHolder.episodeList.setAdapter(episodeAdapter);
            // The inner list does not pass nested scroll events on to its parent.
            objectHolder.episodeList.setNestedScrollingEnabled(false);

            // The listener captures this row's id and title, so the button opens the subject that
            // is bound now.
            objectHolder.moreButton.setOnClickListener(new SubjectClickListener(this, subjectId, subjectTitle));
        }
    }

    //建立每個item的viewHolder
    public class SubjectViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public RecyclerView episodeList;
        public Button moreButton;

        public SubjectViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.itemID);
            subtitleView = (TextView) itemView.findViewById(R.id.itemTitle);
            episodeList = (RecyclerView) itemView.findViewById(R.id.recycler_view_list);
            moreButton = (Button) itemView.findViewById(R.id.btnMore);
        }
    }
}
