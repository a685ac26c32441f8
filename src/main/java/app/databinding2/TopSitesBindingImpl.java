/*
 * Variable-free top-sites binding. Its one dirty flag is set by invalidateAll, which also requests
 * a rebind, cleared by executeBindings and read by hasPendingBindings, all under the instance
 * lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class TopSitesBindingImpl extends TopSitesBinding {
   /**
    * Only one view id is registered, at index 1.
    */
   public static final SparseIntArray viewIds;
   /**
    * Only ever 0 or 1.
    */
   public long pendingFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.top_sites_content, 1);
   }

   public TopSitesBindingImpl(Object bindingComponent, View view, LinearLayout topSitesContainer, RecyclerView topSitesList) {
      super(bindingComponent, view, topSitesContainer, topSitesList);
   }

   @Override // androidx.databinding.ViewDataBinding
   public final void executeBindings() {
      synchronized (this) {
         // Resetting the flag is all a rebind does here.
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

      // Requested outside the lock, once the flag is set.
      this.requestRebind();
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Always false, since nothing is observed.
      return false;
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean setVariable(int variableId, Object value) {
      // Claims every variable without storing it.
      return true;
   }
}
