package unnamed;

/** The screen of Texts.personalItem3(), in its plainest form. */
public class PersonalItem3Screen extends TitleScreen {
    public PersonalItem3Screen() {
        // Its text is set by Service when a MESSAGE reply follows a PERSONAL_ITEM3 request.
        super(Texts.personalItem3());
    }
}
