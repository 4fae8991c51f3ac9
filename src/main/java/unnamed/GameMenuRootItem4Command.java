package unnamed;

/** OK on root item 4's message: opens the page where a group is made. */
public class GameMenuRootItem4Command implements Action {
    private final GameMenu menu;

    public GameMenuRootItem4Command(GameMenu menu) {
        this.menu = menu;
    }

    public void perform() {
        // The menu opens the link.
        GameMenu.openUrl(menu, Texts.groupLink());
    }
}
