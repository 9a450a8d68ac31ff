// Stand-in for the player library's progressive media source under its obfuscated name; it wraps
// the ExoPlayer 2.19.1 ProgressiveMediaSource that its factory makes.
package d.f.b.b.k1;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.WrappingMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class s extends WrappingMediaSource {
    s(MediaSource mediaSource) {
        super(mediaSource);
    }

    public static class a_2 {
        private final ProgressiveMediaSource.Factory factory;

        public a_2(DataSource.Factory dataSourceFactory) {
            factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public s a(Uri uri) {
            return new s(factory.createMediaSource(MediaItem.fromUri(uri)));
        }
    }
}
