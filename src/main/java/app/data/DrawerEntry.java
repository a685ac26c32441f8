/*
 * Plain mutable holder for one drawer row: its index, component name, row id and app name.
 */
package app.data;

public final class DrawerEntry {
	public int index;
    public String componentName;
    public int rowId;
    public String appName;
}
