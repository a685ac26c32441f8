package app.gallery.callback;

import app.folder.Folder2;

/**
 * Told which folder was picked in a media selector's folder list.
 */
public interface ImageListCallback {
    void onFolderSelected(Folder2 folder);
}
