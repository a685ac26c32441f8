package com.welrovan;

/**
 * Gets an item back once its icon was loaded (IconCache.postIconLoad), to show the new icon.
 * Single-method interface, so a lambda can implement it.
 */
public interface IconBindable {

    void accept(ItemInfo2 item);
}
