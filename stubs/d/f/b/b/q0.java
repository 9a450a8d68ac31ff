// Stand-in for the player library's Player interface under its obfuscated name, with the event
// listener that the screen implements.
package d.f.b.b;

import d.f.b.b.k1.z;
import d.f.b.b.m1.h_2;

public interface q0 {
    interface a_2 {
        void A(boolean playWhenReady, int playbackState);

        void i(int repeatMode);

        void C(a1 timeline, Object manifest, int reason);

        void K(z trackGroups, h_2 trackSelections);

        void Q(boolean isLoading);

        void d(int reason);

        void e(boolean shuffleModeEnabled);

        void l(a0 error);

        void o();

        void t(a1 timeline, int reason);

        void f(int playbackState);

        void v(boolean isPlaying);

        void c(n0 playbackParameters);
    }
}
