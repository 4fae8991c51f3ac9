package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** Loads images from a folder of the jar. */
public class ResourceLoader {
    private final String folder;

    public ResourceLoader(String folder) {
        this.folder = folder;
    }

    public Image load(String name) throws IOException {
        // The resource path is folder, "/" and name; a missing resource throws IOException.
        return Image.createImage(folder + "/" + name);
    }
}
