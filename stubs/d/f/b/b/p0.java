// Stand-in for the player library's default handling of listener events under its obfuscated
// name: the events that a listener passes here are ignored.
package d.f.b.b;

import d.f.b.b.k1.z;
import d.f.b.b.m1.h_2;

public final class p0 {
    public static void a(q0.a_2 listener, boolean isLoading) {
    }

    public static void b(q0.a_2 listener, boolean shuffleModeEnabled) {
    }

    public static void d(q0.a_2 listener, int reason) {
    }

    public static void j(q0.a_2 listener, a1 timeline, int reason) {
    }

    public static void k(q0.a_2 listener, a1 timeline, Object manifest, int reason) {
    }

    public static void l(q0.a_2 listener, z trackGroups, h_2 trackSelections) {
    }
}
