/*
 * Mutable holder for one BubbleTextView reference, which starts out null.
 */
package com.welrovan;

public final class BubbleHolder {
    public BubbleTextView icon;
}
