/*
 * Callback that receives an image's pixel size; WallpaperApplier treats null as an unknown size.
 */
package app.image;

import android.graphics.Point;

public interface SizeCallback {
  void onSizeReady(Point point);
}
