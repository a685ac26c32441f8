/*
 * A BaseSettings subclass with no members of its own; its constructor only forwards its arguments.
 */
package app.click;

public final class JalraRoLayer extends BaseSettings {
   public JalraRoLayer(int first, int second, String text) {
      super(first, second, text);
   }
}
