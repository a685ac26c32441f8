package com.welrovan;

/** Told when a widget of the widget pages is held pressed. */
public interface WidgetPressListener {
    void onWidgetPressed(PagedViewWidget widget);
}
