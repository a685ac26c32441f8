/*
 * Recent-apps binding with no bound variables. Its single dirty flag is set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings, all under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class RecentAppsBindingImpl extends RecentAppsBinding {
   /**
    * Registers three view ids at indexes 1 to 3, with a separate entry for each of the two content
    * ids.
    */
   public static final SparseIntArray viewIds;
   /**
    * Holds 0 when the binding is clean and 1 after invalidateAll.
    */
   public long pendingFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.more_icon, 1);
      ids.put(R.id.recent_apps_content, 2);
      ids.put(R.id.recent_apps_content2, 3);
   }

   public RecentAppsBindingImpl(Object bindingComponent, View view, AppCompatImageView moreIcon, LinearLayout recentAppsContainer,
   RecyclerView recentAppsList, RecyclerView recentAppsList2) {
      super(bindingComponent, view, moreIcon, recentAppsContainer, recentAppsList, recentAppsList2);
   }

   @Override // androidx.databinding.ViewDataBinding
   public final void executeBindings() {
      synchronized (this) {
         // Clears the flag without touching any view, since there are no expressions to evaluate.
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

      // Requested outside the synchronized block, after the flag is already visible as set.
      this.requestRebind();
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing is observed, so this never reports a change.
      return false;
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean setVariable(int variableId, Object value) {
      // Accepts any variable id without storing the value.
      return true;
   }
}
