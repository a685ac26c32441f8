/*
 * Defers one of two item jobs, the constructor used deciding which. The first calls
 * LauncherModel.checkItemInfo with the captured stack trace while holding LauncherModel.sLock. The
 * second sends an unread-update broadcast for an ItemInfo whose given id is -100 or -101.
 */
package com.welrovan;

import android.content.Context;
import android.content.Intent;

public final class DeferredTask implements Runnable {
    public final long itemId;
    public final ItemInfo2 itemInfo;
    /**
     * Holds the stack trace in mode 0 and the Context in mode 1; run casts it back according to
     * the mode.
     */
    public final Object payload;
    public final int mode;

    public DeferredTask(long itemId, ItemInfo2 payload, StackTraceElement[] stack) {
        mode = 0;
        this.itemId = itemId;
        this.itemInfo = payload;
        this.payload = stack;
    }

    public DeferredTask(ItemInfo2 itemInfo, long itemId, Context context) {
        mode = 1;
        this.itemInfo = itemInfo;
        this.itemId = itemId;
        payload = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                synchronized (LauncherModel.sLock) {
                    LauncherModel.checkItemInfo(itemId, itemInfo, (StackTraceElement[]) payload);
                }
                break;
            default:
                if (itemInfo instanceof ItemInfo) {
                    long id = itemId;
                    if (id == -100 || id == -101) {
                        Intent intent = new Intent("com.t.launcher.ACTION_UNREAD_UPDATE_APP");
                        // Passes the component as package name and class name joined by a
                        // semicolon, e.g. "a.b;a.b.Main".
                        intent.putExtra("extra_app_componentname",
                                ((ItemInfo) itemInfo).getPackageName() + ";" + ((ItemInfo) itemInfo).getClassName());
                        // Limiting the broadcast to one package keeps other apps from receiving
                        // it.
                        intent.setPackage("com.t.launcher.cool");
                        ((Context) payload).sendBroadcast(intent);
                    }
                }
        }
    }
}
