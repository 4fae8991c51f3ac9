package unnamed;

/** The menu's soft keys: opens the option dialog. */
public class GameMenuOptionCommand implements Action {
    private final GameMenu menu;

    public GameMenuOptionCommand(GameMenu menu) {
        this.menu = menu;
    }

    public void perform() {
        // All option choices are built by the menu.
        menu.openCommandDialog();
    }
}
