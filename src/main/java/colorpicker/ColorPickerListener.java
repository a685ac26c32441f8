/*
 * Callback that delivers one colour choice as a packed ARGB int.
 */
package colorpicker;

public interface ColorPickerListener {
  public void onColorChanged(int argb);
}
