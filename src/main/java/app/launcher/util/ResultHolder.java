/*
 * Mutable holder that pairs a list of items with a loaded flag.
 */
package app.launcher.util;

import java.util.ArrayList;

public final class ResultHolder {
    public ArrayList items;
    public boolean loaded;

    public ResultHolder() {
    }
}
