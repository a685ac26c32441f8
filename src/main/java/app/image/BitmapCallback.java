/*
 * Callback through which a decoded Bitmap is handed back to whoever requested it.
 */
package app.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
  void onBitmapDecoded(Bitmap bitmap);
}
