/*
 * Holds one shared IntSet of the key codes -201 and -200, built once when the interface is
 * initialised by writing them straight into the set's backing list.
 */
package com.welrovan;

import app.launcher.util.IntArrayList;
import app.launcher.util.IntSet;

import java.util.Arrays;

public interface KeyCodes {
    IntSet keyCodes = createKeyCodes();

    static IntSet createKeyCodes() {
        IntSet keyCodes = new IntSet();
        int[] codes = new int[] {-201, -200};
        IntArrayList keys = keyCodes.backing;
        keys.ensureCapacity(codes.length);
        // Copies the codes after any existing entries, then sorts the used range, which puts -201
        // before -200.
        System.arraycopy(codes, 0, keys.values, keys.size, codes.length);
        keys.size += codes.length;
        Arrays.sort(keys.values, 0, keys.size);
        return keyCodes;
    }
}
