package shortcuts;

import android.content.Intent;
import android.content.pm.ShortcutInfo;

/**
 * An app's pinned (deep) shortcut, and the intent that starts it: the shortcut's activity with its
 * package and the shortcut id as extra.
 */
public final class ShortcutInfoCompat {
    public static final String INTENT_CATEGORY = "com.android.launcher3.DEEP_SHORTCUT";
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";

    public final ShortcutInfo info;

    public ShortcutInfoCompat(ShortcutInfo info) {
        this.info = info;
    }

    public Intent makeIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(INTENT_CATEGORY)
                .setComponent(info.getActivity())
                .setPackage(info.getPackage())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                .putExtra(EXTRA_SHORTCUT_ID, info.getId());
    }
}
