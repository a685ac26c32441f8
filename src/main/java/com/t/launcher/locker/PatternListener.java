/*
 * Callbacks reporting when a pattern starts, is cleared, or is completed.
 */
package com.t.launcher.locker;

import java.util.ArrayList;

public interface PatternListener {

    void onPatternDetected(ArrayList pattern);

    void onPatternStart();

    void onPatternCleared();
}
