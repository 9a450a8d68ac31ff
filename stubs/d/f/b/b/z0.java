// Stand-in for the player library's player class under the obfuscated name the screen calls;
// it is ExoPlayer 2.19.1's SimpleExoPlayer, each call handing on to it.
package d.f.b.b;

import android.content.Context;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import d.f.b.b.k1.s;
import d.f.b.b.m1.c_2;

public class z0 extends SimpleExoPlayer {
    z0(SimpleExoPlayer.Builder builder) {
        super(builder);
    }

    public void V(long positionMs) {
        seekTo(positionMs);
    }

    public void x(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    public boolean h() {
        return getPlayWhenReady();
    }

    public void D(int repeatMode) {
        setRepeatMode(repeatMode);
    }

    /** Hands the player's state and repeat-mode changes to the listener. */
    public void p(q0.a_2 listener) {
        addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                listener.A(playWhenReady, playbackState);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                listener.i(repeatMode);
            }
        });
    }

    public void y0(s mediaSource) {
        setMediaSource(mediaSource);
        prepare();
    }

    public void A0() {
        release();
    }

    public static class b_2 {
        private final SimpleExoPlayer.Builder builder;

        public b_2(Context context) {
            builder = new SimpleExoPlayer.Builder(context);
        }

        public b_2 c(c_2 trackSelector) {
            builder.setTrackSelector(trackSelector);
            return this;
        }

        public b_2 b(x loadControl) {
            builder.setLoadControl(loadControl.control);
            return this;
        }

        public z0 a() {
            return new z0(builder);
        }
    }
}
