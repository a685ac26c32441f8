/*
 * Named folder holding an untyped list of images; toString prints both fields.
 */
package app.folder;

import java.util.ArrayList;

public final class MediaFolder {
    public ArrayList images;
    public String name;

    @Override
    public final String toString() {
        return "Folder{name='" + name + "', images=" + images + "}";
    }
}
