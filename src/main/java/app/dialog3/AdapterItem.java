/*
 * One list row: its view type and an index into app data.
 */
package app.dialog3;

public final class AdapterItem {
    public int position;
    public int viewType;
}
