/*
 * Shows the current recitation's name and verse count and turns the user's taps into commands for
 * MediaPlayerService. On creation it stores the launch intent's verse count in the service's
 * static totalVersus and starts playback with the intent's name and url. Afterwards both labels
 * are read back from the service's static fields, so they only show what the service has recorded.
 * Shuffle is just a static flag that this screen flips and displays.
 */
package dev.ralrito.alafasi.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dev.ralrito.alafasi.R;
import dev.ralrito.alafasi.Services.MediaPlayerService;

/** Plays the recitation that MainActivity hands on; previous and next go to its receiver. */
public class PlayerActivity extends AppCompatActivity {

    TextView surahName, surahVersus;
    Button shuffleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        surahName = findViewById(R.id.surah_name);
        surahVersus = findViewById(R.id.surah_versus);
        shuffleBtn = findViewById(R.id.shuffle_btn);

        Intent intent = getIntent();
        // This must come before showSurah, which reads the verse count from the service rather
        // than from the intent.
        MediaPlayerService.totalVersus = intent.getStringExtra("surah_versus");
        showSurah(intent.getStringExtra("surah_name"));
        showShuffle();
        MediaPlayerService.startAction(this, "action_play", intent.getStringExtra("surah_name"), intent.getStringExtra("surah_url"));
    }

    public void onPrevious(View view) {
        skip("action_previous");
    }

    public void onNext(View view) {
        skip("action_next");
    }

    public void onShuffle(View view) {
        MediaPlayerService.isShuffleOn = !MediaPlayerService.isShuffleOn;
        showShuffle();
    }

    public void onPlayPause(View view) {
        // The service toggles between pause and play on this action and ignores the name and url.
        // If no player exists yet, nothing happens.
        MediaPlayerService.startAction(this, "action_pause", MediaPlayerService.streamName, MediaPlayerService.streamURL);
    }

    // Shows the new track 500 ms later, once the service has taken it.
    private void skip(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // streamName is read when the delayed task runs, not when it is posted. If the
                // service has not handled the new play within 500 ms, the previous name stays on
                // screen.
                showSurah(MediaPlayerService.streamName);
            }
        }, 500L);
    }

    private void showSurah(String name) {
        surahName.setText(name);
        surahVersus.setText(MediaPlayerService.totalVersus);
    }

    private void showShuffle() {
        // The label follows the static flag, so it matches whatever state another screen left
        // behind.
        shuffleBtn.setText(MediaPlayerService.isShuffleOn ? "Shuffle: on" : "Shuffle: off");
    }
}
