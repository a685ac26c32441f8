package image;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import app.image.ImageSource;

/** An image file on the device; a null or missing file reads as no stream. */
public class LegacyFileAsset extends ImageSource {
    public final File file;

    public LegacyFileAsset(File file) {
        this.file = file;
    }

    @Override
    public InputStream openStream() {
        if (file == null) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
