/*
 * Callback that receives a chosen color as a packed int.
 */
package app.dialog;

public interface ColorSelectionListener {
    void onColorSelected(int i);
}
