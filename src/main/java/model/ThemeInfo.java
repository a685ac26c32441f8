package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One theme of the theme store: an installed theme package, a theme file kept on the device or an
 * online theme from the store's list.
 */
public class ThemeInfo implements Serializable {
    public String packageName;
    /** The name shown in the lists. */
    public String name;
    public String label;
    public String summary;
    /** The folder that holds a file theme. */
    public String themePath;
    public String cachePath;
    public String launcherTag;
    public String apkUrl;
    public String previewUrl;
    public ArrayList<String> previewList = new ArrayList<>();
    /** When a file theme was written; installed themes are listed newest first. */
    public long lastModified;
    public boolean isFileTheme;
    public boolean isPrime;
    /** Whether this is the theme the launcher uses now. */
    public boolean isApplied;
    public int onlineIndex;
    public int position;
}
