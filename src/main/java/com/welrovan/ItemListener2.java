package com.welrovan;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface ItemListener2 {

    void accept(ItemInfo2 item);
}
