/*
 * Marker type with no members; TaskRunnable casts its argument to it.
 */
package com.welrovan;

public interface LauncherItemRef {}
