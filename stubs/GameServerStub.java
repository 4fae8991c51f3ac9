/*
 * STAND-IN for the game server, which can't be had. It keeps accounts in memory and answers the
 * client's frames (command byte, int length, payload) on 127.0.0.1. It is not the real server:
 * a login creates or checks an account, the practice request gets a match built from the account,
 * and every other request gets a message that names it and its arguments.
 *
 * Start: java stubs/GameServerStub.java [port]   (port 8122 by default)
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class GameServerStub {
    // The command numbers, as in unnamed.Service.
    static final int HELLO = 1, LOGIN = 2, LOGIN_VERSION = 3, PLAY_ITEM5 = 14, PERSONAL_ITEM2 = 16;
    static final int LOGIN_OK = 100, MESSAGE = 101, PRACTICE = 102;
    static final Map<Integer, String> NAMES = new HashMap<>();
    static {
        String[] names = {"requestRootItem3", "requestList", "requestPlayItem1", "requestPlayItem3", "requestPlayItem5",
                "requestPersonalItem1", "requestPersonalItem2", "requestPersonalItem3", "requestPersonalItem4",
                "requestPersonalItem6", "requestSecondItem1", "requestSecondItem2", "requestSecondItem3", "requestMode"};
        for (int i = 0; i < names.length; i++) {
            NAMES.put(10 + i, names[i]);
        }
    }

    static class Account {
        int id;
        String name;
        String password;
        int newMessages = 1;
    }

    static final Map<String, Account> accounts = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8122;
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("GameServerStub listening on 127.0.0.1:" + port);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void serve(Socket socket) {
        Account me = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int command = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                DataInputStream p = new DataInputStream(new java.io.ByteArrayInputStream(payload));
                String[] a = new String[p.readByte()];
                for (int i = 0; i < a.length; i++) {
                    a[i] = p.readUTF();
                }
                if (command == HELLO) {
                    continue;
                }
                if (command == LOGIN || command == LOGIN_VERSION) {
                    Account account;
                    boolean created = false;
                    synchronized (accounts) {
                        account = accounts.get(a[0]);
                        if (account == null && command == LOGIN) {
                            account = new Account();
                            account.id = accounts.size() + 1;
                            account.name = a[0];
                            account.password = a[1];
                            accounts.put(a[0], account);
                            created = true;
                        }
                    }
                    if (account == null) {
                        message(out, "Tài khoản " + a[0] + " không tồn tại");
                    } else if (!account.password.equals(a[1])) {
                        message(out, "Sai mật khẩu");
                    } else {
                        me = account;
                        loginOk(out, account, created);
                    }
                } else if (me == null) {
                    message(out, "Chưa đăng nhập");
                } else if (command == PLAY_ITEM5) {
                    practice(out, me);
                } else {
                    if (command == PERSONAL_ITEM2) {
                        me.newMessages = 0;
                    }
                    message(out, "Đã nhận " + NAMES.get(command) + "(" + String.join(", ", a) + ")");
                }
            }
        } catch (IOException e) {
            // the client has gone
        }
    }

    /** An account's group: one for names that start with a digit, none for the others. */
    static int groupOf(Account account) {
        return Character.isDigit(account.name.charAt(0)) ? 100 + account.id : 0;
    }

    static void loginOk(DataOutputStream out, Account account, boolean created) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        d.writeInt(account.id);
        d.writeUTF(account.name);
        d.writeByte(account.id % 4);
        d.writeInt(1);
        d.writeInt(1000);
        d.writeInt(0);
        d.writeInt(0);
        d.writeInt(account.id % 10);
        d.writeInt(groupOf(account));
        d.writeInt(account.newMessages);
        d.writeBoolean(created);
        send(out, LOGIN_OK, bytes.toByteArray());
    }

    /** The practice match: my character type, three short arrays and five equipment ids. */
    static void practice(DataOutputStream out, Account account) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        d.writeByte(0);
        d.writeByte(account.id % 4);
        short[][] arrays = {{1, 2, 3}, {(short) account.id}, {1}, new short[5]};
        for (int i = 0; i < 5; i++) {
            arrays[3][i] = (short) (account.id * 5 + i);
        }
        for (short[] array : arrays) {
            d.writeShort(array.length);
            for (short v : array) {
                d.writeShort(v);
            }
        }
        send(out, PRACTICE, bytes.toByteArray());
    }

    static void message(DataOutputStream out, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(text);
        send(out, MESSAGE, bytes.toByteArray());
    }

    static void send(DataOutputStream out, int command, byte[] payload) throws IOException {
        out.writeByte(command);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }
}
