package picker;

/** A row of the picker lists that binds its data and shows whether it is chosen. */
public interface SelectableItem {
    void setSelected(boolean selected);

    void onBind();
}
