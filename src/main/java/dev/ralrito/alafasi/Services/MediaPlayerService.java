/*
 * A started service that callers reach through startAction, which packs an action, a name and an
 * asset path into an intent. onStartCommand then either records the name and path and plays from
 * the start, or toggles pause. The static fields are state that the screens read and write
 * directly. streamName and streamURL track what was last played, while the station index, list and
 * shuffle flag are kept for the screens' skipping. Only one MediaPlayer exists at a time, because
 * each play releases the previous one.
 */
package dev.ralrito.alafasi.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;
import java.util.List;

/** Plays one audio asset at a time and holds the station state that the screens share. */
public class MediaPlayerService extends Service {

    public static int currentStationIndex;
    public static List<String> surahList;
    public static boolean isShuffleOn;
    public static String totalVersus, streamName, streamURL;

    MediaPlayer mediaPlayer;

    public static void startAction(Context context, String action, String name, String url) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.setAction(action);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("action_play".equals(intent.getAction())) {
            streamName = intent.getStringExtra("name");
            streamURL = intent.getStringExtra("url");
            play();
        } else if ("action_pause".equals(intent.getAction()) && mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
            else
                mediaPlayer.start();
        }
        // The system will not restart this service on its own after killing it.
        return START_NOT_STICKY;
    }

    private void play() {
        // The old player is released first, so two recitations never play together.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        try {
            // streamURL is a path inside the app's assets, such as "audio/03.mp3". openFd only
            // works on assets that are stored uncompressed.
            AssetFileDescriptor asset = getAssets().openFd(streamURL);
            mediaPlayer.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
            // The player holds its own reference once setDataSource returns, so the caller may
            // close the descriptor here.
            asset.close();
            // prepare is synchronous, so it blocks the main thread that onStartCommand runs on
            // until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // On failure the error is only printed, and the new player stays unstarted.
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only when started.
        return null;
    }
}
