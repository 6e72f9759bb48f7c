/*
 * Finds audio entries in the media store whose path contains "bridanex", keeps those whose files
 * still exist as RecordingItem rows with a date and duration, and plays them through one shared
 * MediaPlayer. onCreate checks the storage permission. Only when it is already held does it bind
 * the player views, create the player, load the list and hand this activity to the seek bar,
 * completion and button listeners, which read and drive its public fields. Without the permission,
 * onCreate makes the request, and a grant recreates the activity. playRecording resets the player
 * for each track and schedules a progress updater, and onDestroy releases the player.
 */
package tw.bridanex.ui.profile;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.NextRecordingListener;
import app.profile.PlayPauseListener;
import app.profile.RecordingCompletionListener;
import app.profile.RecordingItem;
import app.profile.RecordingPreviousClickListener;
import app.profile.RecordingProgressUpdater;
import app.profile.RecordingSeekBarListener;
import app.profile.RecordingsAdapter;
import app.profile.SwipeCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tw.bridanex.R;

/**
 * Lists audio from the media store whose file path contains "bridanex", newest first, and plays
 * them one at a time through a single MediaPlayer. Left swipes on rows go to this activity through
 * SwipeActionListener.
 */
public class RecordingsActivity extends AppCompatActivity implements SwipeCallback.SwipeActionListener, FragmentManager.OnBackStackChangedListener {

    public RecyclerView recyclerView;
    public RelativeLayout relativeLayout;
    public List<RecordingItem> recordings;
    public RecordingsAdapter adapter;
    public TextView currentTimeText;
    public TextView totalTimeText;
    /**
     * Position in recordings of the track playRecording last started; it changes only when a start
     * succeeds.
     */
    public int currentIndex = 0;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView pauseButton;
    public SeekBar seekBar;

    /**
     * Created only once the storage permission is held, so it stays null otherwise; onDestroy
     * checks for that.
     */
    public MediaPlayer mediaPlayer;
    public Boolean playing = false;
    /**
     * Both are in milliseconds as MediaPlayer reports them, and playRecording reads them again
     * after each start.
     */
    public double currentPosition;
    public double duration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordings);

        //設定回上一頁箭頭、字、顏色、樣式
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        // Tints the back arrow white so it shows against the dark action bar set below.
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>錄音檔案</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#232325")));
        // With this listener, each back stack change shows the up arrow only while at least one
        // entry remains.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        relativeLayout = findViewById(R.id.relative_layout);
        recordings = new ArrayList<>();
        adapter = new RecordingsAdapter(this, recordings);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Zero drag directions and left swipes only; the callback reports swipes to this activity
        // as its SwipeActionListener.
        SwipeCallback swipeCallback = new SwipeCallback(0, ItemTouchHelper.LEFT, this);
        ItemTouchHelper swipeHelper = new ItemTouchHelper(swipeCallback);
        swipeHelper.attachToRecyclerView(recyclerView);

        // Stays denied when a request has just been made, so the player setup below is skipped
        // until the result recreates the activity.
        int hasPermission = PackageManager.PERMISSION_DENIED;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    0);
        }
        else {
            hasPermission = PackageManager.PERMISSION_GRANTED;
        }

        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            // Looked up again and given a fresh vertical LinearLayoutManager, which replaces the
            // one set above.
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.currentTimeText =  (TextView) findViewById(R.id.current);
            this.totalTimeText = (TextView) findViewById(R.id.total);
            this.prevButton = (ImageView) findViewById(R.id.prev);
            this.nextButton = (ImageView) findViewById(R.id.next);
            this.pauseButton = (ImageView)findViewById(R.id.pause);
            this.seekBar= (SeekBar) findViewById(R.id.seekbar);
            // Created before loadRecordings and before the listeners below, which all work with
            // this player.
            mediaPlayer = new MediaPlayer();
            loadRecordings();
            seekBar.setOnSeekBarChangeListener(new RecordingSeekBarListener(this));
            mediaPlayer.setOnCompletionListener(new RecordingCompletionListener(this));
            // Prev, next and play/pause get listeners only when at least one recording was found,
            // so with an empty list these buttons do nothing.
            if(recordings.isEmpty() == false){
                prevButton.setOnClickListener(new RecordingPreviousClickListener(this));
                nextButton.setOnClickListener(new NextRecordingListener(this));
                pauseButton.setOnClickListener(new PlayPauseListener(this));

            }
        }

        // A second helper on the same list that accepts up, left and right swipes; onMove
        // returning false rules out drag reordering, and onSwiped takes no action.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Builds a new list and adapter on each call, so the recordings field and the RecyclerView
     * both switch to them; anything still holding the old list sees no further updates.
     */
    public void loadRecordings() {
        recordings = new ArrayList<>();
        adapter = new RecordingsAdapter(this, recordings);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        ContentResolver contentResolver = getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Parameterized LIKE; the % on both sides of the argument matches "bridanex" anywhere in
        // the stored file path.
        String selection = MediaStore.Audio.Media.DATA + " like ?";
        String[] selectionArgs = new String[] { "%bridanex%" };
        // Newest first, by the date the media store added the entry.
        String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";
        Cursor cursor = contentResolver.query(uri,null,selection, selectionArgs, sortOrder);

        // A null cursor or one with no rows leaves the list empty; the adapter is still notified
        // below.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                RecordingItem item = new RecordingItem();
                item.title = title;
                File file = new File(path);

                // Entries whose files no longer exist on disk are skipped, so the list can be
                // shorter than the cursor.
                if (file.exists()) {
                    Date lastModDate = new Date(file.lastModified());
                    // The shown date is the file's last-modified time, not the media store's added
                    // date used for sorting, so rows may not appear ordered by the shown date.
                    SimpleDateFormat formatter = new SimpleDateFormat(" MMMM dd日 HH:mm , yyyy");
                    String date_modify = formatter.format(lastModDate);
                    item.date = date_modify;
                    // The raw file path is kept as the Uri that playRecording later hands to the
                    // player.
                    item.uri = Uri.parse(path);

                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    // Opens each file to read its duration, once per row while the list loads.
                    metaRetriever.setDataSource(path);
                    String durationStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // METADATA_KEY_DURATION is in milliseconds, which is what formatTime expects;
                    // a file without it shows 00:00.
                    long millSecond = durationStr == null ? 0 : Long.parseLong(durationStr);
                    item.duration = formatTime(millSecond);

                    recordings.add(item);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Notified once, after every row is added; the tap callback is then set on the adapter.
        adapter.notifyDataSetChanged();
        adapter.listener = new RecordingClickCallback(this);


    }

    /**
     * The adapter's listener: a tap on a row's play icon comes back to this activity through it.
     */
    public static class RecordingClickCallback implements RecordingsAdapter.ItemCallback {
        public final RecordingsActivity activity;

        public RecordingClickCallback(RecordingsActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * reset returns the player to its idle state, so a new source can be set whatever state the
     * last track left it in; prepare runs synchronously before start.
     */
    public void playRecording(int index){

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(RecordingsActivity.this, recordings.get(index).uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
            pauseButton.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
            currentIndex = index;
        } catch (Exception e) {
            // On failure the stack trace is logged and currentIndex keeps its old value; the steps
            // below still run.
            e.printStackTrace();
        }
        currentPosition = mediaPlayer.getCurrentPosition();
        duration = mediaPlayer.getDuration();
        totalTimeText.setText(formatTime((long)duration));
        currentTimeText.setText(formatTime((long)currentPosition));
        // The seek bar's max is the duration in milliseconds, so its progress values are
        // milliseconds as well.
        seekBar.setMax((int) duration);
        final Handler handler = new Handler();
        // A new Handler on each call; RecordingProgressUpdater first runs one second later and
        // receives this activity and that handler.
        handler.postDelayed(new RecordingProgressUpdater(this, handler), 1000);

    }

    /**
     * Truncates to whole seconds and shows hours only when they are nonzero. Example: 3,725,000 ms
     * gives 1 hour, 62 % 60 = 2 minutes and 5,000 / 1000 = 5 seconds, so "01:02:05"; 125,000 ms
     * gives "02:05". The cast to int wraps values above Integer.MAX_VALUE milliseconds.
     */
    public String formatTime(long millis) {
        int time = (int) millis;
        int hours = time / 3600000;
        int minutes = time / 60000 % 60;
        int seconds = time % 60000 / 1000;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }
    @Override
    public void onBackStackChanged() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(getSupportFragmentManager().getBackStackEntryCount() > 0);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Null when the permission was missing at creation, because the player is only created
            // after the check passes.
            mediaPlayer.release();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow closes the activity.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant recreates the activity, so onCreate, now holding the permission, wires the
        // player views and button listeners and loads the list.
        if (requestCode == 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Please allow storage permission", Toast.LENGTH_LONG).show();
            } else {
                recreate();
            }
        }
    }

}
