// Stand-in for the player library's playback parameters type under its obfuscated name; it only passes through.
package d.f.b.b;

public class n0 {
}
