/*
 * Records microphone audio while the screen is open. onCreate sets the idle look, gives this
 * activity to the three button listeners and asks for the microphone and storage permissions.
 * startRecorder creates and starts a recorder on filePath. onDestroy cancels the timer and
 * releases the recorder, so neither outlives the screen.
 */
package tw.bridanex.ui.profile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;

import app.profile.OpenRecordingsListener;
import app.profile.RecordToggleListener;
import app.profile.RecordingTimer;
import app.profile.ResetRecordingListener;

import tw.bridanex.R;

/**
 * Records audio from the microphone into a file under the "bridanex" folder. The record button
 * starts, pauses and resumes (RecordToggleListener), the stop button ends the file and registers
 * it (ResetRecordingListener), and the menu button opens the list of recordings.
 */
public class AudioRecorderActivity extends AppCompatActivity {

    public ImageButton recordButton;
    public TextView recordLabel;
    public ImageButton stopButton;
    public ImageButton menuButton;
    public TextView timeText;

    /**
     * Everything starts idle: no recorder, no timer, isRecording false and all three counters at
     * zero; this class itself never changes the counters or isRecording.
     */
    public MediaRecorder mediaRecorder;
    public RecordingTimer timer;
    public boolean isRecording = false;
    public String fileName;
    public String filePath;
    public int seconds = 0;
    public int minutes = 0;
    public int hours = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recorder);

        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle or title key leaves the title null instead of failing.
        String title = bundle != null ? bundle.getString("title") : null;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        }

        recordButton = (ImageButton) findViewById(R.id.btnRecord);
        recordLabel = (TextView) findViewById(R.id.txtRecord);
        stopButton = (ImageButton) findViewById(R.id.btnStop);
        menuButton = (ImageButton) findViewById(R.id.btnMenu);
        timeText = (TextView) findViewById(R.id.txtTime);

        // Idle state: the same look ResetRecordingListener leaves after a stop.
        timeText.setText("00:00");
        recordButton.setBackgroundResource(R.drawable.round_play);
        recordLabel.setText("開始錄製");
        // The stop button starts disabled, and nothing in this class enables it.
        stopButton.setEnabled(false);
        stopButton.setBackgroundResource(R.drawable.normal_background);
        stopButton.setImageResource(R.drawable.noraml_stop);
        menuButton.setBackgroundResource(R.drawable.round_shape);
        menuButton.setImageResource(R.drawable.ic_menu_black_35dp);

        recordButton.setOnClickListener(new RecordToggleListener(this));
        stopButton.setOnClickListener(new ResetRecordingListener(this));
        menuButton.setOnClickListener(new OpenRecordingsListener(this));

        // Asks for both permissions together, with request code 0, when either is missing. This
        // class does not override the permission result callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Starts a new recorder writing to filePath. RecordToggleListener sets fileName and filePath
     * first.
     */
    public void startRecorder() throws IOException {
        // Replaces mediaRecorder with a new instance on each call. The calls below keep the order
        // MediaRecorder requires: source, format, encoder, output file, prepare, start.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // filePath must already hold the target path. An IOException from prepare() goes to the
        // caller, and start() is then not reached.
        mediaRecorder.setOutputFile(filePath);
        mediaRecorder.prepare();
        mediaRecorder.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks allow for the screen closing before any recording started, when timer and
        // mediaRecorder are still null.
        if (timer != null) {
            timer.cancel();
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            // Cleared after release so the released instance is not used again.
            mediaRecorder = null;
        }
    }
}
