// Stand-in for the player library's track selection array under its obfuscated name; it only passes through.
package d.f.b.b.m1;

public class h_2 {
}
