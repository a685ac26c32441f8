/*
 * Variable-free binding for the news feed layout. A single long flag records whether a rebind is
 * pending: invalidateAll sets it to 1, executeBindings resets it to 0, and hasPendingBindings
 * reads it, each under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.t.slidingmenu.TaboolaNewsView;
import com.t.launcher.cool.R;
import com.taboola.android.TBLClassicUnit;

public final class TaboolaNewsBindingImpl extends TaboolaNewsBinding {
   /**
    * Maps five view ids to indexes 1 through 5. The fail_iv entry has no field in the base class.
    */
   public static final SparseIntArray viewIds;
   /**
    * Only 0 or 1 is ever stored here.
    */
   public long pendingFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.taboola_scrollview, 1);
      ids.put(R.id.taboola_view, 2);
      ids.put(R.id.progress_bar, 3);
      ids.put(R.id.loading_news_fail, 4);
      ids.put(R.id.fail_iv, 5);
   }

   public TaboolaNewsBindingImpl(Object bindingComponent, View root, RelativeLayout loadingNewsFail, TaboolaNewsView taboolaView,
   ProgressBar progressBar, NestedScrollView taboolaScrollView, TBLClassicUnit taboolaUnit) {
      super(bindingComponent, root, loadingNewsFail, taboolaView, progressBar, taboolaScrollView, taboolaUnit);
   }

   @Override // androidx.databinding.ViewDataBinding
   public final void executeBindings() {
      synchronized (this) {
         // There are no expressions, so executing bindings just marks the binding clean.
         this.pendingFlags = 0L;
      }
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean hasPendingBindings() {
      synchronized (this) {
         // True only between an invalidateAll and the next executeBindings.
         return this.pendingFlags != 0L;
      }
   }

   @Override // androidx.databinding.ViewDataBinding
   public final void invalidateAll() {
      synchronized (this) {
         this.pendingFlags = 1L;
      }

      // Issued after leaving the lock, so the rebind request does not run under this monitor.
      this.requestRebind();
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Field changes never dirty the binding.
      return false;
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean setVariable(int variableId, Object value) {
      // Returns true for any id and drops the value.
      return true;
   }
}
