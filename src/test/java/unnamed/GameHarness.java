package unnamed;

import static org.junit.Assert.assertTrue;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the real MIDlet headless in this JVM (each test class runs in its own JVM) and drives it
 * through the canvas as the emulator would. startStub() runs stubs/GameServerStub.java beside it.
 */
public abstract class GameHarness {
    private static Process stub;

    @BeforeClass
    public static void startGame() throws Exception {
        // "--rms memory" keeps record stores in this JVM's memory, so each test class starts with
        // none.
        org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory", "coreLG.TerrainMidlet"});
        // Nothing is driven until the first screen is the one shown.
        waitFor(() -> GameCanvas.activeScreen != null && GameCanvas.currentScreen == GameCanvas.activeScreen);
    }

    @AfterClass
    public static void stopStub() {
        // The server loops forever, so it must be stopped here or it outlives the class.
        if (stub != null) {
            stub.destroy();
        }
    }

    /** Starts the stand-in server on a free port and points the game at it. */
    static void startStub() throws Exception {
        int port = freePort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // java runs the single source file directly; inheritIO sends the server's output to the
        // test's console.
        stub = new ProcessBuilder(java, "stubs/GameServerStub.java", String.valueOf(port)).inheritIO().start();
        // Compiling the source takes a while, so the port is probed every 200 ms for up to 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                assertTrue("stub did not start", System.currentTimeMillis() < end);
                Thread.sleep(200);
            }
        }
        // Set only after the server accepts connections, so the game's next connection finds it.
        TerrainMidlet.port = port;
    }

    static int freePort() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed on return, so nothing
        // listens there afterwards.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** A key as the emulator sends it, then time for the tick to take it. */
    static void key(int code) throws InterruptedException {
        GameCanvas.instance.keyPressed(code);
        Thread.sleep(150);
    }

    static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            // Each character is sent as its own key code.
            key(text.charAt(i));
        }
    }

    static void tap(int x, int y) throws InterruptedException {
        // A press and a release at one point make a tap.
        GameCanvas.instance.pointerPressed(x, y);
        GameCanvas.instance.pointerReleased(x, y);
        Thread.sleep(150);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and fails the test after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** A private field of a class, read from target (null for a static field). */
    static Object field(Class<?> type, Object target, String name) {
        try {
            // getDeclaredField does not search superclasses, so type must be the class that
            // declares the field.
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test.
            throw new AssertionError(e);
        }
    }

    /** The text of the open dialog. */
    static String dialogText() {
        // Call only while a dialog is open: on this instance field a null target throws
        // NullPointerException.
        return (String) field(Dialog.class, GameCanvas.currentDialog, "text");
    }

    static GameMenu menu;

    static Object menuField(String name) {
        return field(GameMenu.class, menu, name);
    }

    static int cursor() {
        return (Integer) menuField("cursor_index");
    }

    /** Waits until the menu list has stopped sliding, so it takes keys again. */
    static void idle() throws Exception {
        waitFor(() -> !(Boolean) menuField("opening") && !(Boolean) menuField("closing"));
    }

    /** A fresh menu, then each index of the path chosen with down and fire. */
    static void choose(int... path) throws Exception {
        // Swapped under the canvas's monitor so code synchronized on it never sees the menu half
        // set up.
        synchronized (GameCanvas.instance) {
            // A fresh menu starts at the root with the cursor on item 0.
            menu = GameCanvas.menuScreen = new GameMenu();
            menu.show();
        }
        for (int index : path) {
            // Keys are not taken while the list slides.
            idle();
            // Down wraps from the last item to the first, so any existing index is reached; an
            // index that does not exist keeps this looping.
            while (cursor() != index) {
                key(-2);
            }
            key(-5);
        }
    }

    /** Registers a new account through the login screen, then returns from the intro to the menu. */
    static void register(String name) throws Exception {
        // A finished login clears activeScreen, so a new login screen is made.
        if (GameCanvas.activeScreen == null) {
            GameCanvas.activeScreen = new LoginScreen();
            GameCanvas.activeScreen.show();
        }
        LoginScreen login = landedLogin();
        // The fields are filled directly, which skips the per-key length caps.
        login.usernameField.setText(name);
        login.passwordField.setText("x");
        // These two soft keys start a registration; the typed x retypes the password.
        key(-7);
        key(-6);
        type("x");
        key(-5);
        waitFor(() -> GameCanvas.currentScreen instanceof IntroScreen);
        // A soft key leaves the intro for the menu.
        key(-7);
        waitFor(() -> GameCanvas.currentScreen == GameCanvas.menuScreen);
    }

    /** From the mode selector through the fast-forwarded intro to the landed login panel. */
    static LoginScreen landedLogin() throws InterruptedException {
        LoginScreen login = GameCanvas.activeScreen;
        // Fire leaves the mode selector and the next key fast-forwards the intro.
        key(-5);
        key(-7);
        // The panel has landed once its current menu is the login action.
        waitFor(() -> login.currentMenu != null && login.currentMenu.action instanceof LoginCallback);
        return login;
    }
}
