package unnamed;

/** The screen of Texts.rootItem6(), in its plainest form. */
public class RootItem6Screen extends TitleScreen {
    public RootItem6Screen() {
        // Title only; its text stays empty unless a caller sets it.
        super(Texts.rootItem6());
    }
}
