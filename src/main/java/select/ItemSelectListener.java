package select;

/**
 * What a background picked in the background section goes to: the section's binder (its view
 * model publishes the change) and the widget's config it is written into.
 */
public final class ItemSelectListener {
    public final Object binder;
    public final Object config;

    public ItemSelectListener(Object binder, Object config) {
        this.binder = binder;
        this.config = config;
    }
}
