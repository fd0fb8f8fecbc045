/*
 * Drives the service directly. send queues an intent through startAction, takes it from the
 * shadow's started-service list and hands it to onStartCommand, so each step runs synchronously.
 * The test first sends pause with no player to show it is ignored. It then checks that play
 * records the name and path, that pause toggles, and that a second play releases the first player,
 * whose shadow then reports END.
 */
package dev.ralrito.alafasi.Services;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {

    private final MediaPlayerService service = Robolectric.setupService(MediaPlayerService.class);

    private void send(String action, String url) {
        MediaPlayerService.startAction(service, action, "name", url);
        service.onStartCommand(shadowOf(service).getNextStartedService(), 0, 1);
    }

    @Test
    public void playRecordsAndPlaysTheAssetAndPauseToggles() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        send("action_pause", null);
        send("action_play", "audio/01.mp3");
        assertEquals("name audio/01.mp3", MediaPlayerService.streamName + " " + MediaPlayerService.streamURL);
        MediaPlayer first = service.mediaPlayer;
        assertTrue(first.isPlaying());
        send("action_pause", "audio/01.mp3");
        assertFalse(first.isPlaying());
        send("action_pause", "audio/01.mp3");
        assertTrue(first.isPlaying());
        send("action_play", "audio/02.mp3");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(service.mediaPlayer.isPlaying());
    }
}
