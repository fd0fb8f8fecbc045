/*
 * Robolectric tests that drive MainActivity and PlayerActivity together through the static state
 * in MediaPlayerService and the Database arrays. launch keeps the controller so that tapRow and
 * broadcast can act on the same activity and tearDown can destroy it. Started activities and
 * services are only recorded by Robolectric's shadows and read back, except where a test builds
 * the service itself. Because currentStationIndex, surahList and isShuffleOn are static, each test
 * sets what it relies on.
 */
package dev.ralrito.alafasi.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.Arrays;

import dev.ralrito.Manifest;
import dev.ralrito.alafasi.R;
import dev.ralrito.alafasi.Services.MediaPlayerService;

import static dev.ralrito.Database.*;
import static dev.ralrito.alafasi.Services.MediaPlayerService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    /**
     * The shadow queues started services in order. getNextStartedService removes the oldest one,
     * while peekNextStartedService leaves it in place.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private MainActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private Intent tapRow(int position) {
        ((ListView) controller.get().findViewById(R.id.surahs_list)).performItemClick(null, position, position);
        // Each call removes the oldest recorded activity intent, so every tap's intent is read
        // once.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(new Intent(action));
        // Runs pending main-thread work, so the receiver has handled the broadcast before anything
        // is asserted.
        ShadowLooper.idleMainLooper();
    }

    private static String extras(Intent intent) {
        // Joins the component and all three extras into one string so a single assertEquals checks
        // them all.
        return intent.getComponent().getShortClassName() + intent.getStringExtra("surah_name") + intent.getStringExtra("surah_versus") + intent.getStringExtra("surah_url");
    }

    private void assertPlays(int station) {
        Intent service = app.getNextStartedService();
        // Expects a play command carrying the station's Arabic name and that station's entry of
        // TAWFEEQ_AS_SAYEGH as its url.
        assertEquals("action_play" + surahNamesArb[station] + TAWFEEQ_AS_SAYEGH[station], service.getAction() + service.getStringExtra("name") + service.getStringExtra("url"));
    }

    @After
    public void tearDown() {
        if (controller != null)
            controller.destroy();
        // The shuffle flag is static, so it is reset here to keep it from leaking into the next
        // test.
        isShuffleOn = false;
    }

    @Test
    public void launchShowsTitleFontAndSixRows() {
        MainActivity activity = launch(null);
        assertNotEquals(Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.toolbar_title)).getTypeface());
        ListView list = activity.findViewById(R.id.surahs_list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Quraish", ((TextView) list.getAdapter().getView(5, null, list).findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void tapOpensPlayerWithThatRow() {
        launch(null);
        // Row 2 should send its name, the verse count "3" (index 2 of the adapter's counts) and
        // "audio/03.mp3", then record index 2 and the reciter's whole list.
        assertEquals(".Activities.PlayerActivity" + surahNamesArb[2] + "3audio/03.mp3", extras(tapRow(2)));
        assertEquals(2, currentStationIndex);
        assertEquals(Arrays.asList(TAWFEEQ_AS_SAYEGH), surahList);
    }

    @Test
    public void launchWithSurahForwardsToPlayerOnlyWhenNamed() {
        Intent intent = new Intent().putExtra("surah_name", "name").putExtra("surah_versus", "8").putExtra("surah_url", "audio/02.mp3");
        assertEquals(".Activities.PlayerActivity" + "name8audio/02.mp3", extras(shadowOf(launch(intent)).getNextStartedActivity()));
        controller.destroy();
        // A launch without a surah_name extra must start no activity.
        assertNull(shadowOf(launch(null)).getNextStartedActivity());
    }

    @Test
    public void playerPlaysAndItsButtonsDriveTheStation() {
        // Every data source reports a duration of 1000 ms and no preparation delay, so the shadow
        // player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        launch(null);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, tapRow(1)).setup().get();
        assertPlays(1);
        assertEquals(surahNamesArb[1] + "8", player.surahName.getText() + "" + player.surahVersus.getText());

        player.findViewById(R.id.next_btn).performClick();
        ShadowLooper.idleMainLooper();
        // peek leaves the intent queued for assertPlays. Running startCommand on a real service
        // makes it record streamName for the player's delayed refresh.
        Robolectric.buildService(MediaPlayerService.class, app.peekNextStartedService()).create().startCommand(0, 1);
        assertPlays(2);
        // This also runs PlayerActivity's 500 ms refresh, which now reads the name the service has
        // just recorded.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(surahNamesArb[2], player.surahName.getText().toString());
        player.findViewById(R.id.previous_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Previous from station 2 should play station 1 again.
        assertPlays(1);

        player.shuffleBtn.performClick();
        assertTrue(isShuffleOn);
        assertEquals("Shuffle: on", player.shuffleBtn.getText().toString());
        player.findViewById(R.id.play_pause_btn).performClick();
        assertEquals("action_pause", app.getNextStartedService().getAction());
    }

    @Test
    public void skipsStopAtTheEndsWithToasts() {
        launch(null);
        // The index is static, so a test can place it at either end directly. The expected toast
        // and an unchanged index show that the edges stop the skip.
        currentStationIndex = 0;
        broadcast("action_previous");
        assertEquals("This is the first sorah", ShadowToast.getTextOfLatestToast());
        currentStationIndex = 5;
        broadcast("action_next");
        assertEquals("This is the last sorah", ShadowToast.getTextOfLatestToast());
        assertEquals(5, currentStationIndex);
    }

    @Test
    public void shuffleCanReachTheLastStation() {
        launch(null);
        surahList = Arrays.asList(TAWFEEQ_AS_SAYEGH);
        isShuffleOn = true;
        // Shuffle is random, so this retries from station 0 up to 200 times until next lands on 5,
        // and fails only if every try misses.
        for (int i = 0; i < 200 && currentStationIndex != 5; i++) {
            currentStationIndex = 0;
            broadcast("action_next");
        }
        assertEquals(5, currentStationIndex);
    }

    @Test
    public void afterRecreateOneNextMovesOneStation() {
        launch(null);
        // After the activity is destroyed and rebuilt, one next from station 1 must reach exactly
        // 2.
        controller.recreate();
        tapRow(1);
        broadcast("action_next");
        assertEquals(2, currentStationIndex);
    }

    @Test
    public void menuSharesRatesOpensOtherAppsAndGoesHome() {
        MainActivity activity = launch(null);
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.action_share);
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=dev.ralrito.alafasi", share.getStringExtra(Intent.EXTRA_TEXT));
        shadow.clickMenuItem(R.id.action_rate_us);
        assertEquals("market://details?id=dev.ralrito.alafasi", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.action_other_aps);
        assertEquals("https://play.google.com/store/apps/developer?id=example_dev", shadow.getNextStartedActivity().getDataString());
        // From here on, startActivity throws when no activity resolves the intent, so the market
        // link fails and the toast is shown.
        app.checkActivities(true);
        shadow.clickMenuItem(R.id.action_rate_us);
        assertEquals("Google play not installed", ShadowToast.getTextOfLatestToast());
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appDeclaresTheC2dMessagePermission() throws Exception {
        assertEquals("dev.ralrito.alafasi", RuntimeEnvironment.getApplication().getPackageManager()
                .getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);
    }
}
