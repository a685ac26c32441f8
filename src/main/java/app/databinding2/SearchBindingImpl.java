/*
 * Search binding with no variables. Like the other bindings, it keeps one dirty flag:
 * invalidateAll sets it before requesting a rebind, executeBindings clears it, and
 * hasPendingBindings checks it, all synchronized on the instance.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.t.launcher.cool.R;

public final class SearchBindingImpl extends SearchBinding {
   /**
    * Registers thirteen view ids at indexes 2 through 14, leaving indexes 0 and 1 unused. Several
    * of these ids, such as home, bottom and search_dark, have no matching field in the base class.
    */
   public static final SparseIntArray viewIds;
   /**
    * 0 means up to date, and invalidateAll writes 1.
    */
   public long pendingFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.search_engine, 2);
      ids.put(R.id.search_result, 3);
      ids.put(R.id.home, 4);
      ids.put(R.id.card_container, 5);
      ids.put(R.id.search_layout, 6);
      ids.put(R.id.top_search_style, 7);
      ids.put(R.id.top_content, 8);
      ids.put(R.id.helper_view, 9);
      ids.put(R.id.top_search_delete, 10);
      ids.put(R.id.top_search, 11);
      ids.put(R.id.top_search_setting, 12);
      ids.put(R.id.bottom, 13);
      ids.put(R.id.search_dark, 14);
   }

   public SearchBindingImpl(Object bindingComponent, View view, View searchEngine, View searchResult, FrameLayout cardContainer, RelativeLayout searchLayout, FrameLayout topContent, View helperView, View topSearch) {
      super(bindingComponent, view, searchEngine, searchResult, cardContainer, searchLayout, topContent, helperView, topSearch);
   }

   @Override // androidx.databinding.ViewDataBinding
   public final void executeBindings() {
      synchronized (this) {
         // Nothing is bound, so a rebind only resets the flag.
         this.pendingFlags = 0L;
      }
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return this.pendingFlags != 0L;
      }
   }

   @Override // androidx.databinding.ViewDataBinding
   public final void invalidateAll() {
      synchronized (this) {
         this.pendingFlags = 1L;
      }

      // Kept outside the lock so the base class can schedule the rebind without this monitor held.
      this.requestRebind();
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Returns false for any field, so observable changes never trigger a rebind.
      return false;
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean setVariable(int variableId, Object value) {
      // Reports success for every variable while ignoring the value.
      return true;
   }
}
