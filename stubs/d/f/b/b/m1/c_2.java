// Stand-in for the player library's track selector under its obfuscated name; it is ExoPlayer
// 2.19.1's DefaultTrackSelector.
package d.f.b.b.m1;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class c_2 extends DefaultTrackSelector {
    public c_2(Context context) {
        super(context);
    }
}
