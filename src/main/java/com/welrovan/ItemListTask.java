package com.welrovan;

import java.util.ArrayList;

/** Kind 1: the items leave the model before it is loaded again, so each lets go of its views. */
public final class ItemListTask implements Runnable {
    public final ArrayList items;
    public final int kind;

    public ItemListTask(ArrayList items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object item : items) {
            ((ItemInfo2) item).onRemoved();
        }
    }
}
