package unnamed;

import coreLG.GameCanvas;

/** What the client tells the server about itself when it connects: platform and screen size. */
public class Payload {
    public static String data;

    public Payload() {
        // Writes the static field, so each new Payload replaces the shared value, e.g.
        // "platform|240x320"; a null platform reads "null".
        data = System.getProperty("microedition.platform") + "|" + GameCanvas.width + "x" + GameCanvas.height;
    }
}
