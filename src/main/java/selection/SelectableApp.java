package selection;

/**
 * An app in a selection list; pending while it is picked but not yet saved.
 */
public class SelectableApp {
    public boolean pending;
}
