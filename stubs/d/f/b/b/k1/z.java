// Stand-in for the player library's track group array under its obfuscated name; it only passes through.
package d.f.b.b.k1;

public class z {
}
