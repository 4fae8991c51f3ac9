package unnamed;

/** What a menu item, command or callback does when it is chosen. */
public interface Action {
    /**
     * Takes no arguments; any state comes from the object that implements it.
     */
    void perform();
}
