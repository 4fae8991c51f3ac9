package unnamed;

/** The same as EmptyPassCallback, for the login alert. */
public class EmptyPassLoginCallback extends EmptyPassCallback {
    public EmptyPassLoginCallback(LoginScreen screen) {
        super(screen);
    }
}
