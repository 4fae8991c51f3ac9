package unnamed;

/** The screen of Texts.playItem2(), in its plainest form. */
public class PlayItem2Screen extends TitleScreen {
    public PlayItem2Screen() {
        // Starts with an empty text; its back key goes to the game menu unless opened otherwise.
        super(Texts.playItem2());
    }
}
