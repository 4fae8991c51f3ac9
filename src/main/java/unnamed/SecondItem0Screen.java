package unnamed;

import coreLG.GameCanvas;

/** The screen of Texts.secondMenuItem0(), in its plainest form. */
public class SecondItem0Screen extends TitleScreen {
    public SecondItem0Screen() {
        super(Texts.secondMenuItem0());
    }

    /** Clears what the screen showed last time. */
    public static void reset() {
        // Clears the instance held by GameCanvas, not any other SecondItem0Screen.
        GameCanvas.secondItem0Screen.text = "";
    }
}
