package rahmen;

/**
 * One frame of SelectRahmenActivity's list: the name stored for the widget (an entry of
 * photo_frame_value) and the preview drawable shown for it.
 */
public class RahmenItem {
    public String value;
    public int previewResId;
}
