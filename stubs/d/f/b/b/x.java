// Stand-in for the player library's load control under its obfuscated name; it holds an
// ExoPlayer 2.19.1 DefaultLoadControl.
package d.f.b.b;

import com.google.android.exoplayer2.DefaultLoadControl;

public class x {
    final DefaultLoadControl control;

    x(DefaultLoadControl control) {
        this.control = control;
    }

    public static class a_2 {
        private final DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();

        public a_2 b(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
            builder.setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs);
            return this;
        }

        public x a() {
            return new x(builder.build());
        }
    }
}
