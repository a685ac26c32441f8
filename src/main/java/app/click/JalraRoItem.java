/*
 * A BaseSettings subclass that adds nothing; it passes its two ints and text upward.
 */
package app.click;

public final class JalraRoItem extends BaseSettings {
    public JalraRoItem(int first, int second, String text) {
        super(first, second, text);
    }
}
