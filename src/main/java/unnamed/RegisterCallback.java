package unnamed;

/** Register: checks the fields and asks for the password again. */
public class RegisterCallback implements Action {
    private final LoginScreen screen;

    public RegisterCallback(LoginScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        // Hands the work to the login screen it was built with.
        screen.submitAccount();
    }
}
