/*
 * A single shared object sends the client's requests and handles the server's replies. Each
 * request method packs its arguments and passes them to send, which also records the command as
 * the last request. Replies arrive through onMessage. A login reply builds the player, may save
 * the credentials, and swaps the login screen for a new GameMenu. A text reply goes to a screen
 * chosen by the last request, and a practice reply starts a battle; a lost connection shows an
 * error instead.
 */
package unnamed;

import coreLG.GameCanvas;
import coreLG.TerrainMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game server's requests and replies. The command numbers stand here and again in
 * stubs/GameServerStub.java. A request's arguments go as a count and then each as a UTF string.
 */
public class Service {
    // requests
    static final int HELLO = 1;
    static final int LOGIN = 2;
    static final int LOGIN_VERSION = 3;
    static final int ROOT_ITEM3 = 10;
    static final int LIST = 11;
    static final int PLAY_ITEM1 = 12;
    static final int PLAY_ITEM3 = 13;
    static final int PLAY_ITEM5 = 14;
    static final int PERSONAL_ITEM1 = 15;
    static final int PERSONAL_ITEM2 = 16;
    static final int PERSONAL_ITEM3 = 17;
    static final int PERSONAL_ITEM4 = 18;
    static final int PERSONAL_ITEM6 = 19;
    static final int SECOND_ITEM1 = 20;
    static final int SECOND_ITEM2 = 21;
    static final int SECOND_ITEM3 = 22;
    static final int MODE = 23;
    // replies
    static final int LOGIN_OK = 100;
    static final int MESSAGE = 101;
    static final int PRACTICE = 102;

    private static Service instance;
    private String address;
    private int lastRequest;

    /**
     * Created on the first call and then shared by every caller.
     */
    public static Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** Introduces the client: the server address it asked for and the client's data. */
    public void sendData(String data) {
        send(HELLO, new Object[]{address, data});
    }

    public void start() {
        Connection.instance().open();
    }

    /** Logs in, creating the account if the server does not know it. */
    public void login(String user, String pass) {
        // Shows the progress bar from zero; any reply, or a disconnect, hides it again.
        LoginScreen.showProgress = true;
        LoginScreen.progressPercent = 0;
        send(LOGIN, new Object[]{user, pass});
    }

    /** Logs in an existing account with this client's version. */
    public void loginVersion(String user, String pass, String version) {
        LoginScreen.showProgress = true;
        LoginScreen.progressPercent = 0;
        send(LOGIN_VERSION, new Object[]{user, pass, version});
    }

    public void requestRootItem3(byte page, String filter) {
        send(ROOT_ITEM3, new Object[]{new Byte(page), filter});
    }

    public void requestList(int id) {
        send(LIST, new Object[]{new Integer(id)});
    }

    public void requestPlayItem1() {
        send(PLAY_ITEM1, new Object[0]);
    }

    public void requestPlayItem3() {
        send(PLAY_ITEM3, new Object[0]);
    }

    /** The practice match. */
    public void requestPlayItem5() {
        send(PLAY_ITEM5, new Object[0]);
    }

    public void requestPersonalItem1() {
        send(PERSONAL_ITEM1, new Object[0]);
    }

    public void requestPersonalItem2(byte page) {
        send(PERSONAL_ITEM2, new Object[]{new Byte(page)});
    }

    public void requestPersonalItem3(byte page, byte kind) {
        send(PERSONAL_ITEM3, new Object[]{new Byte(page), new Byte(kind)});
    }

    public void requestPersonalItem4(int playerId) {
        send(PERSONAL_ITEM4, new Object[]{new Integer(playerId)});
    }

    public void requestPersonalItem6(String first, String second, String third) {
        send(PERSONAL_ITEM6, new Object[]{first, second, third});
    }

    public void requestSecondItem1() {
        send(SECOND_ITEM1, new Object[0]);
    }

    public void requestSecondItem2(byte page, byte a, byte b, byte c) {
        send(SECOND_ITEM2, new Object[]{new Byte(page), new Byte(a), new Byte(b), new Byte(c)});
    }

    public void requestSecondItem3(byte page, byte a, byte b) {
        send(SECOND_ITEM3, new Object[]{new Byte(page), new Byte(a), new Byte(b)});
    }

    public void requestMode(byte mode, int page) {
        send(MODE, new Object[]{new Byte(mode), new Integer(page)});
    }

    private void send(int command, Object[] args) {
        // Only the most recent request is remembered, and a MESSAGE reply is routed by it.
        lastRequest = command;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bytes);
        try {
            // One byte of count, then each argument as text: Byte 3 and Integer 3 both go as the
            // UTF string "3", and a null argument goes as "null".
            dos.writeByte(args.length);
            for (int i = 0; i < args.length; i++) {
                dos.writeUTF(String.valueOf(args[i]));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Connection.instance().send(command, bytes.toByteArray());
    }

    /** A reply; runs under the canvas's lock so it does not race the game tick. */
    void onMessage(int command, DataInputStream in) throws IOException {
        synchronized (GameCanvas.instance) {
            // Cleared for every reply, including commands that no branch below handles.
            LoginScreen.showProgress = false;
            RequestState.waiting = false;
            if (command == LOGIN_OK) {
                PlayerInfo p = new PlayerInfo();
                // The fields are read in a fixed order, and the server must write them in that
                // same order.
                p.id = in.readInt();
                p.name = in.readUTF();
                p.characterId = in.readByte();
                p.level = in.readInt();
                p.coins = in.readInt();
                p.wins = in.readInt();
                p.losses = in.readInt();
                p.iconId = in.readInt();
                p.groupId = in.readInt();
                p.newMessages = in.readInt();
                // Sizes the equipment table before anything builds a sprite from it.
                p.init();
                TerrainMidlet.myInfo = p;
                LoginScreen login = GameCanvas.activeScreen;
                // With remember state 1, the typed name and password are stored under the RMS keys
                // caroun and caropass. They are read from the fields before the screen is closed.
                if (LoginScreen.rememberState == 1) {
                    Settings.putString("caroun", login.usernameField.getText());
                    Settings.putString("caropass", login.passwordField.getText());
                }
                GameCanvas.currentDialog = null;
                login.close();
                // The new menu is shown after the login closes, so it ends up as the current
                // screen.
                GameCanvas.menuScreen = new GameMenu();
                GameCanvas.menuScreen.show();
                // A trailing boolean in the reply asks for the menu intro.
                if (in.readBoolean()) {
                    GameCanvas.menuScreen.menuintro();
                }
            } else if (command == MESSAGE) {
                String text = in.readUTF();
                GameMenu menu = GameCanvas.menuScreen;
                // If the last request was PERSONAL_ITEM3, the text fills that screen and opens it
                // with a back key to the menu. Any other text goes to showMessage, which is passed
                // the menu only when the menu is hidden and current.
                if (lastRequest == PERSONAL_ITEM3 && menu != null) {
                    GameCanvas.currentDialog = null;
                    GameCanvas.personalItem3Screen.text = text;
                    GameCanvas.personalItem3Screen.open(menu);
                } else {
                    GameCanvas.showMessage(text, menu != null && menu.hidden && GameCanvas.currentScreen == menu ? menu : null);
                }
            } else if (command == PRACTICE) {
                GameCanvas.currentDialog = null;
                // Java evaluates arguments left to right, so the two bytes and four short arrays
                // are taken from the stream in this order.
                GameMenu.startBattle(in.readByte(), in.readByte(), readShorts(in), readShorts(in), readShorts(in), readShorts(in));
            }
        }
    }

    private static short[] readShorts(DataInputStream in) throws IOException {
        // A signed short count is followed by that many shorts: the bytes 00 02 00 05 FF FF give
        // {5, -1}.
        short[] a = new short[in.readShort()];
        for (int i = 0; i < a.length; i++) {
            a[i] = in.readShort();
        }
        return a;
    }

    /** The socket could not be opened, or it was closed. */
    void onDisconnect() {
        synchronized (GameCanvas.instance) {
            LoginScreen.showProgress = false;
            GameCanvas.showMessage(Strings.connectErrorText(), null);
        }
    }
}
