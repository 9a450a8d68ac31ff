/*
 * Opens PreviewActivity under Robolectric for the video file named by the video system property,
 * with the bitrate property (default 0) registered as its metadata. It then runs for about 1.5 s.
 * It prints the three controls' labels, the player's state, positions and duration, and the
 * measurements stored in Video_Recoder_Activity. It asserts nothing; the printed lines are its
 * output.
 */
package com.renmeza.video.indianapps.video_recording;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import com.renmeza.video.indianapps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;

/** The start (see README): opens PreviewActivity for -Dvideo and prints what it holds. */
@RunWith(RobolectricTestRunner.class)
public class PreviewLauncher {
    @Test
    public void launch() throws Exception {
        // With -Dvideo missing, getProperty gives null and new File(null) throws
        // NullPointerException.
        String path = new File(System.getProperty("video")).getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, System.getProperty("bitrate", "0"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("video_path", path).putExtra("original_path", true);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        long[] positions = new long[2];
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // i / 15 sends steps 0 to 14 to slot 0 and steps 15 to 29 to slot 1, so each slot
            // keeps its half's last position, about 750 ms and 1500 ms in, which shows whether
            // playback advanced.
            positions[i / 15] = activity.player.getCurrentPosition();
        }
        for (int id : new int[]{R.id.Goback, R.id.Edit_btn, R.id.next_btn}) {
            // Each control is read as a TextView; a control of any other view type would throw
            // ClassCastException.
            System.out.println("control: " + ((TextView) activity.findViewById(id)).getText());
        }
        System.out.println("player: state " + activity.player.getPlaybackState() + ", playing " + activity.player.getPlayWhenReady()
                + ", position " + positions[0] + " ms, then " + positions[1] + " ms, of " + activity.player.getDuration() + " ms");
        System.out.println("stored: size " + Video_Recoder_Activity.videoSizeKb + " KB, bitrate "
                + Video_Recoder_Activity.videoBitrate + " bps, selected " + Video_Recoder_Activity.selectedBitrate + " bps");
    }
}
