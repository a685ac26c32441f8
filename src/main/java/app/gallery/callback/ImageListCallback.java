package app.gallery.callback;

import app.folder.MediaFolder;

/**
 * Told which folder was picked in a media selector's folder list.
 */
public interface ImageListCallback {
    void onFolderSelected(MediaFolder folder);
}
