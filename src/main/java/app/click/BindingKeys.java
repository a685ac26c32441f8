/*
 * Static lookup table with one entry, mapping binding id 0 to the name "_all".
 */
package app.click;

import android.util.SparseArray;

public abstract class BindingKeys {
   public static final SparseArray bindingKeys;

   static {
      SparseArray keys = new SparseArray(1);
      bindingKeys = keys;
      keys.put(0, "_all");
   }
}
