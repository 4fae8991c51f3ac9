package unnamed;

/** The screen of Texts.playItem4(), in its plainest form. */
public class PlayItem4Screen extends TitleScreen {
    public PlayItem4Screen() {
        super(Texts.playItem4());
    }

    /** Clears what the screen showed last time. */
    public void reset() {
        // An instance method, unlike SecondItem0Screen.reset, which clears the shared GameCanvas
        // screen.
        text = "";
    }
}
