package unnamed;

/** A soft-key label and the action it runs. */
public class MenuItem {
    public String label;
    public Action action;

    /**
     * Either field may be null; MenuScreen.handleInput ignores an item whose action is null.
     */
    public MenuItem(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
