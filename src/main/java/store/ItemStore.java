package store;

import java.util.ArrayList;

/** Holds a list of items shared by a loader and its screens. */
public final class ItemStore {
    public final ArrayList items = new ArrayList();
}
