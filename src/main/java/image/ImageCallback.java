package image;

/**
 * Receives on the main thread the text that a background task produced (a downloaded file's
 * path, a date, a theme's wallpaper path); com.bumptech.glide.e_2.runInBackground runs the task and calls it.
 */
public interface ImageCallback {
    void onResult(String result);
}
