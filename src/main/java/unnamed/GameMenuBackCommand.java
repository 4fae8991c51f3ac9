/*
 * Calls requestClose(false) on the menu it was built with.
 */
package unnamed;

/** Option dialog: back one level. */
public class GameMenuBackCommand implements Action {
    private final GameMenu menu;

    public GameMenuBackCommand(GameMenu menu) {
        this.menu = menu;
    }

    public void perform() {
        menu.requestClose(false);
    }
}
