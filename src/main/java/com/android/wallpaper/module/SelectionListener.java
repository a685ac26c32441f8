package com.android.wallpaper.module;

import java.util.Optional;

/** A choice made in a panel that is applied to the activity when the panel hides. */
public final class SelectionListener {
    public Optional<Object> pendingSelection = Optional.empty();
}
