package com.welrovan;

/**
 * What a drag scrolls when it rests at the left or right edge of the screen (the workspace).
 */
public interface LauncherMarker {
    void scrollLeft();

    void scrollRight();
}
