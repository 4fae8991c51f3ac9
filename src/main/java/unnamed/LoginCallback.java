package unnamed;

/** Login soft key: logs in with the typed account. */
public class LoginCallback implements Action {
    private final LoginScreen screen;

    public LoginCallback(LoginScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        // The screen does the checks and the login.
        screen.enterGame();
    }
}
