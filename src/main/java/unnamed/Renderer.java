package unnamed;

/** Drawing options. */
public class Renderer {
    /** Whether effects may be drawn with drawRGB (RMS "drawRGB" 0). */
    public static boolean useDrawRGB;
}
