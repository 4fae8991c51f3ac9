package unnamed;

/** The screen of Texts.personalItem5(), in its plainest form. */
public class PersonalItem5Screen extends TitleScreen {
    public PersonalItem5Screen() {
        // Starts with an empty text; its back key goes to the game menu unless opened otherwise.
        super(Texts.personalItem5());
    }
}
