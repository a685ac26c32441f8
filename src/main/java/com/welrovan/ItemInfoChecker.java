package com.welrovan;

/**
 * Checks on the loader thread that an item given to a view is the one the model holds under its
 * id (LauncherModel.checkItemInfo); the stack trace is of the caller that set it.
 */
public final class ItemInfoChecker implements Runnable {
    public final long itemId;
    public final ItemInfo2 item;
    public final StackTraceElement[] stackTrace;

    public ItemInfoChecker(long itemId, ItemInfo2 item, StackTraceElement[] stackTrace) {
        this.itemId = itemId;
        this.item = item;
        this.stackTrace = stackTrace;
    }

    @Override
    public final void run() {
        LauncherModel.checkItemInfo(itemId, item, stackTrace);
    }
}
