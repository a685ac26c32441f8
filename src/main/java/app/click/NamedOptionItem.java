/*
 * Passes its id, resource id and key unchanged to BaseSettings.
 */
package app.click;

public final class NamedOptionItem extends BaseSettings {
   public NamedOptionItem(int id, int resId, String key) {
      super(id, resId, key);
   }
}
