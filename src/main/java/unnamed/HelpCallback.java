/*
 * Shows Strings.helpText() through showMessage on the login screen it was built with.
 */
package unnamed;

/** Help: offers the help text. */
public class HelpCallback implements Action {
    private final LoginScreen screen;

    public HelpCallback(LoginScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        screen.showMessage(Strings.helpText());
    }
}
