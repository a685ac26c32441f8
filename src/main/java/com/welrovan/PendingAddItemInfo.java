package com.welrovan;

import android.content.ComponentName;

/** An item picked to be added (a widget or a shortcut of an app), not yet placed. */
public class PendingAddItemInfo extends ItemInfo2 {

    /** The app component that makes the item. */
    public ComponentName componentName;
}
