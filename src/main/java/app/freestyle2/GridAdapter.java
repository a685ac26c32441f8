/*
 * Contract for a widget's item source: counts and cap, a point per index on a circle, a view per
 * slot, and label and show-mode switches.
 */
package app.freestyle2;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public interface GridAdapter {

  int getCellCount();

  int getItemCount();

  int getMaxItems();

  Point2F getCirclePoint(int index);

  void hideView(ImageView areaIndicator);

  void setItemCount(int count);

  void setItems(List apps);

  void setShowLabels(boolean show);

  void switchToShowMode();

  View getItem(int stagger_);
}
