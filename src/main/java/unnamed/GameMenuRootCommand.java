package unnamed;

/** Fire at the root: selects the highlighted item. */
public class GameMenuRootCommand implements Action {
    private final GameMenu menu;

    public GameMenuRootCommand(GameMenu menu) {
        this.menu = menu;
    }

    public void perform() {
        // Selection logic lives in the menu.
        menu.onSelect();
    }
}
