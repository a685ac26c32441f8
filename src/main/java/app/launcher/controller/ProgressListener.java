package app.launcher.controller;

/** Gets a percentage (battery level and the like) whenever it changes. */
public interface ProgressListener {
    void setProgress(int percent);
}
