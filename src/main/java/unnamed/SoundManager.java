package unnamed;

/** The game's sound; the volume is 0..100. */
public class SoundManager {
    public static int volume = 50;

    public static void setVolume(int v) {
        // Not clamped here; callers keep v within 0..100.
        volume = v;
    }
}
