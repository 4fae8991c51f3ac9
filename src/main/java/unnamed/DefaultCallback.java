package unnamed;

/** Fire on the mode selector: stores the graphic mode, leaves the selector and starts the intro. */
public class DefaultCallback implements Action {
    private final LoginScreen screen;

    public DefaultCallback(LoginScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        // The mode is saved under "graphic" before the selector closes.
        Settings.putInt("graphic", Wind.mode);
        screen.inMenu = false;
        screen.scrolling = true;
        screen.currentMenu = null;
    }
}
