/*
 * Keeps one shared socket to the game server. send frames a command byte, a four-byte length and
 * the payload, and queues the frame while the socket is not open. run, started on its own thread
 * by open(), connects to the URL from setUrl, writes the queued frames in order, then reads frames
 * until failure and hands each payload to Service. send and the connect step share the instance
 * lock, so no direct write can come before the queued frames. A failure clears the stream and the
 * queue and reports the disconnect to Service.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket to the game server. A frame is a command byte, the payload's length and the payload.
 * Frames sent before the socket is open wait in a queue; received frames go to Service.
 */
public class Connection implements Runnable {
    private static Connection instance;
    public boolean connected;
    private String url;
    private DataOutputStream out;
    private final Vector queue = new Vector();

    public static Connection instance() {
        if (instance == null) {
            instance = new Connection();
        }
        return instance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Opens the socket on its own thread. */
    public void open() {
        new Thread(this).start();
    }

    public synchronized void send(int command, byte[] payload) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(frame);
        try {
            dos.writeByte(command);
            // Example: command 3 with a 2-byte payload becomes 7 bytes (1 + 4 + 2). The payload
            // must not be null.
            dos.writeInt(payload.length);
            dos.write(payload);
            // out is null before the socket opens and again after a failure, so the frame waits in
            // the queue.
            if (out == null) {
                queue.addElement(frame.toByteArray());
                return;
            }
            out.write(frame.toByteArray());
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void run() {
        try {
            StreamConnection socket = (StreamConnection) Connector.open(url);
            DataInputStream in = socket.openDataInputStream();
            synchronized (this) {
                out = socket.openDataOutputStream();
                connected = true;
                for (int i = 0; i < queue.size(); i++) {
                    out.write((byte[]) queue.elementAt(i));
                }
                queue.removeAllElements();
                out.flush();
            }
            while (true) {
                int command = in.readByte();
                // The length read from the stream sizes the buffer. readFully blocks until all of
                // it arrives or throws at end of stream, which leaves the loop through the catch.
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                Service.getInstance().onMessage(command, new DataInputStream(new java.io.ByteArrayInputStream(payload)));
            }
        } catch (Exception e) {
            synchronized (this) {
                out = null;
                connected = false;
                // Queued frames are dropped, not kept for a later connection.
                queue.removeAllElements();
            }
            Service.getInstance().onDisconnect();
        }
    }
}
