package model;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keys of a theme's settings that describe where its colours came from rather than an overlay. */
public final class ThemeKeys {
    public static final Set<String> FILTERED = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "android.theme.customization.color_source", "android.theme.customization.color_index",
            "android.theme.customization.color_both", "_applied_timestamp")));

    private ThemeKeys() {
    }
}
