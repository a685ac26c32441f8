/*
 * Implementation of ReorderableAdapter that adds no members of its own.
 */
package com.t.launcher.widget.flip;

import app.reorder.ReorderableAdapter;

public final class NoOpCallback implements ReorderableAdapter {
}
