package unnamed;

/** OK on root item 2's message: opens the forum. */
public class GameMenuRootItem2Command implements Action {
    private final GameMenu menu;

    public GameMenuRootItem2Command(GameMenu menu) {
        this.menu = menu;
    }

    public void perform() {
        // The menu opens the link.
        GameMenu.openUrl(menu, Texts.forumLink());
    }
}
