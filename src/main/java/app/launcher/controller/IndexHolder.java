/*
 * Carries one immutable int index.
 */
package app.launcher.controller;

public final class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
