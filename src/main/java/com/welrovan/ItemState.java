/*
 * Plain mutable holder for an item's label, selection, order, rank, expansion and child list.
 */
package com.welrovan;

import java.util.ArrayList;

public final class ItemState {

    public String label;

    public boolean selected;

    public ArrayList children;

    public int order;

    public int rank;

    public boolean expanded;
}
