/*
 * Drives PreviewActivity under Robolectric with an intent carrying a video path and an
 * original_path flag. The tests check what it stores in Video_Recoder_Activity's static fields,
 * how its player loops, pauses and releases, how it keeps immersive mode, and where its buttons
 * lead. Each test starts through start or startClip, after @Before clears AdsManager's singleton.
 * The edit tests set shared-preference timestamps to choose AdMob or InMobi, then idle the main
 * looper to finish the posted ad loads.
 */
package com.renmeza.video.indianapps.video_recording;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.renmeza.video.indianapps.R;
import com.renmeza.video.indianapps.common.AdsManager;
import com.renmeza.video.indianapps.common.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * immersive() needs all three bits set, so a decor view with only some of them counts as not
     * immersive.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    /**
     * Resolved against the working directory, so the tests find the clip only when run from the
     * module root.
     */
    private final File clip = new File("src/test/resources/clip.mp4").getAbsoluteFile();
    private ActivityController<PreviewActivity> controller;
    private PreviewActivity activity;

    @Before
    public void freshAds() throws Exception {
        // Clears the private static singleton by reflection, so each test's first ad getter builds
        // and loads a new ad instead of reusing one whose loaded state an earlier test left
        // behind.
        Field instance = AdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("video_path", path).putExtra("original_path", true);
        // setup() carries the activity through create, start and resume, so each test begins with
        // the screen running.
        controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        activity = controller.get();
    }

    private void startClip() {
        // Registers a bitrate for the clip's path; a start without this call finds no bitrate for
        // the file.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "68000");
        start(clip.getPath());
    }

    /**
     * Sleeps real time and idles the main looper by the same amount in 50 ms steps, so off-thread
     * work and posted main-thread callbacks both advance; ms is rounded down to a multiple of 50,
     * so run(1000) is 20 steps and run(30) does nothing.
     */
    private void run(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Sends a down and an up 50 ms apart at (5, 5), using the given event time, so the spacing
     * between taps is chosen without waiting.
     */
    private void tap(View view, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private boolean immersive() {
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE) == IMMERSIVE;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(AppConfig.getInstance().prefName, 0);
    }

    @Test
    public void previewStoresMeasurementsAndLoopsTheVideoFullScreen() throws Exception {
        startClip();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(immersive());
        // Size is stored in whole KB by integer division; for example, a 1,500-byte file gives 1.
        assertEquals(clip.length() / 1024, Video_Recoder_Activity.videoSizeKb);
        assertEquals(68000, Video_Recoder_Activity.videoBitrate);
        assertEquals(68000, Video_Recoder_Activity.selectedBitrate);
        PlayerView playerView = activity.findViewById(R.id.player_view);
        assertSame(activity.player, playerView.getPlayer());
        // 4 is ExoPlayer's RESIZE_MODE_ZOOM, and the 2 below is REPEAT_MODE_ALL.
        assertEquals(4, playerView.getResizeMode());
        assertEquals(2, activity.player.getRepeatMode());
        run(1000);
        // 3 is STATE_READY; after a second of running, the position has moved past 0.
        assertEquals(3, activity.player.getPlaybackState());
        assertTrue(activity.player.getCurrentPosition() > 0);
    }

    @Test
    public void missingFileOrBitrateStillOpensAndKeepsTheBitrate() {
        // Set before start so the old value can be seen to survive when no bitrate can be read.
        Video_Recoder_Activity.videoBitrate = 1234;
        start(new File("missing.mp4").getAbsolutePath());
        // A file that does not exist gives 0 KB instead of failing the launch.
        assertEquals(0, Video_Recoder_Activity.videoSizeKb);
        assertEquals(1234, Video_Recoder_Activity.videoBitrate);
        assertEquals(1234, Video_Recoder_Activity.selectedBitrate);
        // The same clip without registered metadata: the size is measured again, while the earlier
        // bitrate stays.
        start(clip.getPath());
        assertEquals(clip.length() / 1024, Video_Recoder_Activity.videoSizeKb);
        assertEquals(1234, Video_Recoder_Activity.selectedBitrate);
    }

    @Test
    public void singleTapTogglesAndDoubleTapKeepsPlaying() {
        startClip();
        View playerView = activity.findViewById(R.id.player_view);
        // Taps a second apart each count as single taps that toggle playback; the pair at 2000 and
        // 2150 is 150 ms apart, inside the double-tap window, and must leave playback running.
        long t = SystemClock.uptimeMillis();
        tap(playerView, t);
        assertFalse(activity.player.getPlayWhenReady());
        tap(playerView, t + 1000);
        assertTrue(activity.player.getPlayWhenReady());
        tap(playerView, t + 2000);
        tap(playerView, t + 2150);
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void endedRestartsFromTheStartAndRepeatModeChangeShowsToast() throws Exception {
        startClip();
        run(300);
        // 0 is REPEAT_MODE_OFF; the activity answers the repeat-mode change with a toast.
        activity.player.setRepeatMode(0);
        assertEquals("Repeat mode change", ShadowToast.getTextOfLatestToast());
        // With repeat off, the clip runs on from 1900 ms; the test expects it back before that
        // point, still playing and not in STATE_ENDED (4).
        activity.player.seekTo(1900);
        run(1000);
        assertNotEquals(4, activity.player.getPlaybackState());
        assertTrue(activity.player.getPlayWhenReady());
        assertTrue(activity.player.getCurrentPosition() < 1900);
    }

    @Test
    public void stopPausesResumePlaysDestroyReleases() throws Exception {
        startClip();
        run(300);
        // Lifecycle steps follow Android's order: pause then stop, and restart then resume.
        controller.pause().stop();
        assertFalse(activity.player.getPlayWhenReady());
        controller.restart().resume();
        assertTrue(activity.player.getPlayWhenReady());
        controller.pause().stop().destroy();
        // 1 is STATE_IDLE, which is what the player reports after release.
        assertEquals(1, activity.player.getPlaybackState());
    }

    @Test
    public void immersiveFlagsComeBackWithTheBarsAndWithFocus() {
        startClip();
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags and dispatching the change imitates the system bars reappearing,
        // which the activity must undo.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertTrue(immersive());
        // Cleared again with no visibility callback, so only the focus change can restore the
        // flags.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertTrue(immersive());
    }

    @Test
    public void backFinishesWithTheTopBottomSlides() {
        startClip();
        activity.findViewById(R.id.Goback).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.in_from_top, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.out_from_bottom, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void nextPausesAndOpensPostWithThePath() {
        startClip();
        activity.findViewById(R.id.next_btn).performClick();
        // Playback is paused before leaving, and the path and original_path flag are passed on
        // under video_path.
        assertFalse(activity.player.getPlayWhenReady());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Post_Video_Acitivity.class.getName(), next.getComponent().getClassName());
        assertEquals(clip.getPath(), next.getStringExtra("video_path"));
        assertTrue(next.getBooleanExtra("original_path", false));
    }

    /**
     * Returns the intent started by the click, or null when the click started nothing.
     */
    private Intent edit() {
        activity.findViewById(R.id.Edit_btn).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpensFilter(Intent intent) {
        assertEquals(Filter_Video_Activity.class.getName(), intent.getComponent().getClassName());
        // Filter_Video_Activity receives the path under path, not video_path.
        assertEquals(clip.getPath(), intent.getStringExtra("path"));
        assertTrue(intent.getBooleanExtra("original_path", false));
    }

    @Test
    public void editPastTheAdMobIntervalGoesThroughAdMob() {
        startClip();
        // Taken before the first edit so the stored timestamp can be checked as at or after it.
        long before = System.currentTimeMillis();
        // not loaded yet, a load in flight: opens at once
        assertOpensFilter(edit());
        // Returns the instance the activity built, because freshAds cleared the singleton and it
        // is built only once.
        InterstitialAd ad = AdsManager.getInstance().getAdMobInterstitial(activity);
        assertTrue(ad.isLoading());
        // Preferences start empty, so a last-shown time of 0 is past the 60000 ms AdMob interval;
        // the edit records the time even though no ad was shown.
        assertTrue(prefs().getLong(AppConfig.getInstance().lastAdMobShownKey, 0) >= before);
        // loaded: shown, and the screen opens when it closes, with a new load started
        prefs().edit().clear().commit();
        // Runs the posted load so the ad is loaded; clearing the preferences puts the next edit
        // past the interval again.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensFilter(edit());
        // isLoading is true again, so a new load began after the ad closed.
        assertTrue(ad.isLoading());
        assertTrue(prefs().getLong(AppConfig.getInstance().lastAdMobShownKey, 0) >= before);
        // neither loaded nor loading: a load is started and the screen opens at once
        shadowOf(Looper.getMainLooper()).idle();
        // A plain listener, so this show opens no screen and only empties the ad, leaving it
        // neither loaded nor loading.
        ad.setAdListener(new AdListener());
        ad.show();
        prefs().edit().clear().commit();
        assertOpensFilter(edit());
        assertTrue(ad.isLoading());
    }

    @Test
    public void editInsideTheAdMobIntervalGoesThroughInMobi() {
        startClip();
        long now = System.currentTimeMillis();
        String inMobiKey = AppConfig.getInstance().lastInMobiShownKey;
        // A last AdMob time of now keeps the edit inside the 60000 ms interval, so InMobi is used;
        // InMobi's key is unset, read as 0, which is past its 30000 ms interval.
        prefs().edit().putLong(AppConfig.getInstance().lastAdMobShownKey, now).commit();
        // not ready: loaded, and the screen opens at once
        assertOpensFilter(edit());
        assertTrue(prefs().getLong(inMobiKey, 0) >= now);
        // ready: a fresh load, shown when it succeeds, and the screen opens when it is dismissed
        shadowOf(Looper.getMainLooper()).idle();
        prefs().edit().putLong(inMobiKey, 0).commit();
        // Nothing starts on the click; the screen waits for the fresh load to succeed and the
        // shown ad to be dismissed, which the next idle runs.
        assertNull(edit());
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensFilter(shadowOf(activity).getNextStartedActivity());
        assertTrue(prefs().getLong(inMobiKey, 0) >= now);
        // inside both intervals: opens at once and records nothing
        prefs().edit().putLong(inMobiKey, now).commit();
        assertOpensFilter(edit());
        // Still equal to now: inside both intervals, nothing is written.
        assertEquals(now, prefs().getLong(inMobiKey, 0));
    }
}
