/*
 * A full-screen preview screen that loops a recorded video file with ExoPlayer and leads on to an
 * edit screen or a post screen. onCreate reads the path and a flag from the launching intent,
 * stores the file's bitrate and size in static fields of Video_Recoder_Activity, and then
 * initPlayer builds the player and wires tap gestures to play and pause. Opening the editor goes
 * through an ad gate. An AdMob interstitial is tried if its interval since the last shown time,
 * kept in shared preferences, has passed; otherwise InMobi is tried with its own interval;
 * otherwise the screen opens directly. Lifecycle callbacks pause the player on stop, resume it on
 * resume and release it on destroy.
 */
package com.renmeza.video.indianapps.video_recording;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.renmeza.video.indianapps.R;
import com.renmeza.video.indianapps.common.AdsManager;
import com.renmeza.video.indianapps.common.AppConfig;

import java.io.File;

/**
 * Acts as the click handler for its own buttons and as a listener on the player it creates.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, Player.Listener  {
    /**
     * Built in initPlayer and null until then; onDestroy releases it.
     */
    SimpleExoPlayer player;
    /**
     * Taken from the "video_path" extra; it is used as the file to measure, parsed as the playback
     * Uri, and passed on to both follow-up screens.
     */
    String videoPath;
    /**
     * Read from the "original_path" extra with a default of false; this class only forwards it to
     * the edit and post screens.
     */
    boolean originalPath;
    /**
     * Reads the last AdMob time, which is 0 if none was stored, so the first call passes the
     * interval check. Example: with a 60000 ms interval and an ad 30 s ago, 30000 is not above
     * 60000, so the InMobi gate is tried instead.
     */
    @SuppressLint("LongLogTag")
    private void startActivityWithAdMob(Activity activity, Intent intent) {
        long lastAdShownTime = activity.getSharedPreferences(AppConfig.getInstance().prefName, Context.MODE_PRIVATE).getLong(AppConfig.getInstance().lastAdMobShownKey, 0);
        long timeSinceLastAd = System.currentTimeMillis() - lastAdShownTime;
        if (AppConfig.getInstance() != null && timeSinceLastAd > AppConfig.settings.getAdMobInterval()) {
            // With an ad loaded, navigation waits until the ad is closed instead of happening now.
            if (AdsManager.getInstance().getAdMobInterstitial(activity).isLoaded()) {
                AdsManager.getInstance().getAdMobInterstitial(activity).setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        try {
                            // The empty listener stops this closure from firing again; the next ad
                            // starts loading, and stamping the time here measures the interval
                            // from when the ad closed.
                            AdsManager.getInstance().getAdMobInterstitial(activity).setAdListener(new AdListener());
                            AdsManager.getInstance().loadAdMobInterstitial();
                            long currentTime = System.currentTimeMillis();
                            activity.getSharedPreferences(AppConfig.getInstance().prefName, Context.MODE_PRIVATE).edit().putLong(AppConfig.getInstance().lastAdMobShownKey, currentTime).apply();
                            activity.startActivity(intent);
                            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        } catch (Exception e) {
                        }
                    }
                });
                AdsManager.getInstance().getAdMobInterstitial(activity).show();
            } else {
                // The time is stamped even though no ad was shown, so the next attempt waits a
                // full interval again.
                long currentTime = System.currentTimeMillis();
                activity.getSharedPreferences(AppConfig.getInstance().prefName, Context.MODE_PRIVATE).edit().putLong(AppConfig.getInstance().lastAdMobShownKey, currentTime).apply();
                // A new load is requested only if none is already in progress.
                if (!AdsManager.getInstance().getAdMobInterstitial(activity).isLoading()) {
                    AdsManager.getInstance().getAdMobInterstitial(activity).setAdListener(new AdListener());
                    AdsManager.getInstance().loadAdMobInterstitial();
                }
                activity.startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        } else {
            // If the AdMob interval has not passed, the InMobi gate is tried, using its own key
            // and interval.
            startActivityWithInMobiAd(activity, intent);
        }
    }

    /**
     * Uses the same timing rule as the AdMob gate, with a separate preference key and interval,
     * and ends by opening the intent on every path.
     */
    @SuppressLint("LongLogTag")
    private void startActivityWithInMobiAd(Activity activity, Intent intent) {
        long lastAdShownTime = activity.getSharedPreferences(AppConfig.getInstance().prefName, Context.MODE_PRIVATE).getLong(AppConfig.getInstance().lastInMobiShownKey, 0);
        long timeSinceLastAd = System.currentTimeMillis() - lastAdShownTime;
        if (AppConfig.getInstance() != null && timeSinceLastAd > AppConfig.settings.getInMobiInterval()) {
            // When an ad reports ready, a listener is installed and a load is requested;
            // navigation is deferred to that listener's callbacks.
            if (AdsManager.getInstance().getInMobiInterstitial(activity).isReady()) {
                AdsManager.getInstance().getInMobiInterstitial(activity).setListener(new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                        // If loading fails, the screen still opens so the user is never stranded.
                        long currentTime = System.currentTimeMillis();
                        activity.getSharedPreferences(AppConfig.getInstance().prefName, Context.MODE_PRIVATE).edit().putLong(AppConfig.getInstance().lastInMobiShownKey, currentTime).apply();
                        activity.startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }

                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                        // On a successful load the time is stamped and the ad shown; navigation
                        // then waits for onAdDismissed.
                        long currentTime = System.currentTimeMillis();
                        activity.getSharedPreferences(AppConfig.getInstance().prefName, Context.MODE_PRIVATE).edit().putLong(AppConfig.getInstance().lastInMobiShownKey, currentTime).apply();
                        AdsManager.getInstance().getInMobiInterstitial(activity).show();
                    }

                    @Override
                    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                        long currentTime = System.currentTimeMillis();
                        activity.getSharedPreferences(AppConfig.getInstance().prefName, Context.MODE_PRIVATE).edit().putLong(AppConfig.getInstance().lastInMobiShownKey, currentTime).apply();
                        activity.startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                });
                AdsManager.getInstance().getInMobiInterstitial(activity).load();
            } else {
                // When no ad is ready, a no-op listener is set and a load is requested for a later
                // call, while the screen opens right away.
                AdsManager.getInstance().getInMobiInterstitial(activity).setListener(new InterstitialAdEventListener() {
                });
                AdsManager.getInstance().getInMobiInterstitial(activity).load();
                long currentTime = System.currentTimeMillis();
                activity.getSharedPreferences(AppConfig.getInstance().prefName, Context.MODE_PRIVATE).edit().putLong(AppConfig.getInstance().lastInMobiShownKey, currentTime).apply();
                activity.startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        } else {
            // Neither interval has passed, so the screen opens with no ad.
            activity.startActivity(intent);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // playback ended: restart from the beginning
        if (playbackState == Player.STATE_ENDED) {
            player.seekTo(0);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Shows a toast whenever the player reports a change of repeat mode.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Toast.makeText(this, "Repeat mode change", Toast.LENGTH_SHORT).show();
    }

    /**
     * The back button closes with a top/bottom animation, the edit button goes through the ad
     * gate, and the next button pauses playback before opening the post screen with both extras.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.Goback:
                finish();
                overridePendingTransition(R.anim.in_from_top, R.anim.out_from_bottom);
                break;
            case R.id.Edit_btn:
                Edit_Video(originalPath);
                break;
            case R.id.next_btn:
                // The player may still be null if initPlayer has not run.
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                Intent i = new Intent(PreviewActivity.this, Post_Video_Acitivity.class);
                i.putExtra("video_path", videoPath);
                i.putExtra("original_path", originalPath);
                startActivity(i);
                break;
        }
    }


    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFullscreen();
        setContentView(R.layout.activity_preview);
        Intent intent = getIntent();
        // videoPath must end up non-null, because the File built below needs a path.
        if (intent != null){
            videoPath = intent.getStringExtra("video_path");
            originalPath = intent.getBooleanExtra("original_path",false);
        }
        findViewById(R.id.Goback).setOnClickListener(this);
        findViewById(R.id.Edit_btn).setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);




        // If the file is missing, the bitrate step is skipped, and File.length returns 0, so the
        // recorded size is 0 KB.
        File file = new File(videoPath);
        if (file.exists()) {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(file.getAbsolutePath());
            String out = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            try {
                metaRetriever.release();
            } catch (Exception e) {
            }
            // Android reports METADATA_KEY_BITRATE in bits per second. The value is stored in
            // static fields of Video_Recoder_Activity for later screens. When the file does not
            // exist or carries no bitrate, videoBitrate keeps whatever it held before.
            if (out != null)
                Video_Recoder_Activity.videoBitrate = Long.parseLong(out);
        }
        // Integer division floors the size to KB; for example, 1500000 bytes becomes 1464.
        long fileSize = file.length();
        fileSize = fileSize/1024;
        Video_Recoder_Activity.videoSizeKb = fileSize;
        // The selected bitrate starts out equal to the measured one.
        Video_Recoder_Activity.selectedBitrate = Video_Recoder_Activity.videoBitrate;
        // The player is built last, after videoPath is known and the views exist.
        initPlayer();

    }

    /**
     * The path goes out under the key "path", not "video_path". Any exception thrown by the ad
     * gate is swallowed, in which case the editor does not open.
     */
    public void Edit_Video(boolean original) {
        Intent intent = new Intent(PreviewActivity.this, Filter_Video_Activity.class);
        intent.putExtra("path", videoPath);
        intent.putExtra("original_path",original);
        try {
            startActivityWithAdMob(PreviewActivity.this,intent);
        } catch (Exception e) {
        }
    }

    /**
     * Removes the title bar and sets the fullscreen window flag. From KitKat on, it also applies
     * immersive-sticky flags that hide the status and navigation bars.
     */
    public void setupFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // When the system clears the fullscreen bit, for example after a swipe that
                    // reveals the bars, the same flags are applied again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            });
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Builds a player with buffer sizes taken from the configuration, plays videoPath on a loop in
     * zoom mode, and maps taps on the view to play and pause.
     */
    public void initPlayer (){
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        // buffer durations come from the app configuration
        loadControlBuilder.setBufferDurationsMs(AppConfig.settings.getMinBufferMs(),AppConfig.settings.getMaxBufferMs(),AppConfig.settings.getBufferForPlaybackMs(), AppConfig.settings.getBufferForPlaybackAfterRebufferMs());
        DefaultLoadControl loadControl = loadControlBuilder.build();
        SimpleExoPlayer.Builder playerbuilder = new SimpleExoPlayer.Builder(this);
        playerbuilder.setTrackSelector(trackSelector);
        playerbuilder.setLoadControl(loadControl);

        player = playerbuilder.build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this
                , Util.getUserAgent(this, getResources().getString(R.string.app_name)));
        // A bare file path parses to a Uri with no scheme, which the default data source reads as
        // a local file.
        ProgressiveMediaSource mediasource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoPath)));

        player.prepare(mediasource);
        // Repeat-all loops the single item indefinitely.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(this);
        PlayerView playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        // Playback starts by itself once enough data is buffered.
        player.setPlayWhenReady(true);
        // Because onTouch always returns true, the view's own touch handling never receives these
        // events, and the gesture detector alone decides what a tap does.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            private final GestureDetector gestureDetector = new GestureDetector(PreviewActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                 // A double tap only resumes and never pauses. The first tap's onSingleTapUp also
                 // fires, so a playing video that is double-tapped is paused by that first tap and
                 // then resumed here.
                 try{
                     if (!player.getPlayWhenReady())
                         player.setPlayWhenReady(true);
                 }catch (Exception x){}
                    return super.onDoubleTap(e);
                }

                @SuppressLint("LongLogTag")
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    super.onSingleTapUp(e);
                    try{
                        // Each single tap flips the play-when-ready state between play and pause.
                        player.setPlayWhenReady(!player.getPlayWhenReady());
                    }catch (Exception ex){}

                    return true;
                }
            });
            @Override
            public boolean onTouch(View v, MotionEvent e) {
              try {
                  gestureDetector.onTouchEvent(e);
                  return true;
              }catch (Exception x){
                  return true;
              }

            }
        });



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null){
            player.release();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        try {

            if (player != null) {
                player.setPlayWhenReady(false);
            }

        } catch (Exception e) {
        }
    }

    /**
     * These overrides only delegate to the interface defaults and add no behavior.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    /**
     * Playback errors are ignored, so a file that fails to load leaves the preview blank with no
     * message.
     */
    @Override
    public void onPlayerError(PlaybackException error) {


    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    /**
     * The remaining callbacks are deliberate no-ops.
     */
    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }


}
