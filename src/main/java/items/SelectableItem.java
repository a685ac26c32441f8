package items;

import model.ListItem;

/** A list entry the user can pick. */
public class SelectableItem extends ListItem {
    public boolean selected;

    public boolean isSelected() {
        return selected;
    }
}
