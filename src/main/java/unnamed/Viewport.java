package unnamed;

/** The visible part of the world. */
public class Viewport {
    public static int height;
}
