package com.welrovan;

/** Gets an item back once its icon was loaded (IconCache.postIconLoad), to show the new icon. */
public interface IconBindable {
    void accept(ItemInfo info);
}
