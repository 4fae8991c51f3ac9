package unnamed;

/** The introduction shown over the menu to a newly created account. */
public class IntroScreen extends TitleScreen {
    public IntroScreen() {
        super(Texts.introTitle());
        // Assigned after the TitleScreen constructor runs.
        text = Texts.introText();
    }
}
