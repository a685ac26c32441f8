/*
 * Callback pair that signals when a load starts and when it completes successfully.
 */
package app.wallpaper;

public interface LoadCallback {
    void onSuccess();

    void onStart();
}
