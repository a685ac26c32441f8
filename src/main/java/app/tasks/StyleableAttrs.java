package app.tasks;

import com.t.launcher.cool.R;

/** Styled attribute sets of the icon editor's views. */
public final class StyleableAttrs {
    /** Index 0: icons per row (iconColumns), 1: the row layout (iconItemLayout). */
    public static final int[] ICON_SINGLE_LIST_ITEM_VIEW = R.styleable.IconSingleListItemView;

    private StyleableAttrs() {
    }
}
