package picker;

/** Told when the user confirmed the dialog it opened. */
public interface ConfirmTarget {
    void onConfirm();
}
