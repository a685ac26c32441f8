/*
 * Plain holder for a colour option's label, its key and its overlay map.
 */
package com.android.customization.model.color;

import java.util.HashMap;

public final class ColorOverlay {
    public String label;
    public String key;
    public HashMap overlays;
}
