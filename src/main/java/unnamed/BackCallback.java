package unnamed;

/** Fire on the remember row: toggles remember. */
public class BackCallback implements Action {
    public BackCallback(LoginScreen screen) {
    }

    public void perform() {
        // A static call, so it acts the same whichever LoginScreen built this callback.
        LoginScreen.toggleRemember();
    }
}
