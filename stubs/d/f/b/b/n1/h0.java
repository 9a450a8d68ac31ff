// Stand-in for the player library's utilities under their obfuscated name, handing on to
// ExoPlayer 2.19.1's Util.
package d.f.b.b.n1;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

public final class h0 {
    public static String T(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
