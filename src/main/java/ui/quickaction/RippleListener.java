/*
 * Callback with one method that receives the clicked RippleView.
 */
package ui.quickaction;

import com.example.search.view.RippleView;

public interface RippleListener {
  void onRippleClick(RippleView rippleView);
}
