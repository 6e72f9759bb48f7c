/*
 * List adapter that shows RecordingItem rows. j inflates a recordings_list row into a
 * RecordingViewHolder, h fills that row's title, date and duration from the item at its position
 * and attaches two click listeners, and a reports the list size. The list is stored by reference,
 * not copied, and SwipeCallback removes rows from this same list.
 */
package app.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bridge.RecyclerView;

import java.util.List;

import tw.bridanex.R;

public class RecordingsAdapter extends RecyclerView.e_2 {

    public final List<RecordingItem> recordings;
    public Context context;
    public ItemCallback listener;

    public RecordingsAdapter(Context context, List<RecordingItem> recordings) {
        this.context=context;
        this.recordings=recordings;
    }

    public interface ItemCallback {
    }

    @Override
    public RecyclerView.b0 j(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false: the row gets layout params from the parent but is not added to it
        // here.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recordings_list, viewGroup, false);
        return new RecordingViewHolder(itemView);
    }

    @Override
    public void h(RecyclerView.b0 holder, final int position) {
        RecordingViewHolder recordingViewHolder = (RecordingViewHolder) holder;
        // position must lie inside the list; an out-of-range index makes get throw
        // IndexOutOfBoundsException.
        final RecordingItem recording = recordings.get(position);
        recordingViewHolder.titleView.setText(recording.title);
        recordingViewHolder.dateView.setText(recording.date);
        recordingViewHolder.durationView.setText(recording.duration);
        // The upload listener captures this item at bind time; the play listener reads the row's
        // position when tapped, so rows that shift without rebinding still play their own item.
        recordingViewHolder.b.setOnClickListener(new OpenUploadListener(this, recording));
        recordingViewHolder.playButton.setOnClickListener(new PositionClickListener(this, recordingViewHolder));
    }

    @Override
    public int a() {
        return recordings.size();
    }

    /**
     * Looks the row's views up once per inflation so binding doesn't search again; foregroundLayer
     * is the layer SwipeCallback moves and raises.
     */
    public class RecordingViewHolder extends RecyclerView.b0 {
        public TextView titleView;
        public TextView dateView;
        public TextView durationView;
        public ImageView playButton;
        public RelativeLayout foregroundLayer;

        public RecordingViewHolder(View view) {
            super(view);
            foregroundLayer = (RelativeLayout) view.findViewById(R.id.view_foreground);
            titleView = (TextView) view.findViewById(R.id.title);
            dateView = (TextView) view.findViewById(R.id.date);
            durationView = (TextView) view.findViewById(R.id.duration);
            playButton = (ImageView) view.findViewById(R.id.imgplay);
        }
    }
}
