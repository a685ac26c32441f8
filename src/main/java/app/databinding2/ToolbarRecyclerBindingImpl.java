/*
 * Binding for the toolbar-and-list layout that binds no variables. invalidateAll sets a one-bit
 * dirty flag and requests a rebind, executeBindings clears the flag, and hasPendingBindings reads
 * it, all synchronized on the instance.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class ToolbarRecyclerBindingImpl extends ToolbarRecyclerBinding {
   /**
    * Registers the toolbar id at index 1 and the list id at index 2.
    */
   public static final SparseIntArray viewIds;
   /**
    * 0 when clean, 1 after invalidateAll.
    */
   public long pendingFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.toolbar, 1);
      ids.put(R.id.recyclerview, 2);
   }

   public ToolbarRecyclerBindingImpl(Object bindingComponent, View root, RecyclerView recyclerView, Toolbar toolbar) {
      super(bindingComponent, root, recyclerView, toolbar);
   }

   @Override // androidx.databinding.ViewDataBinding
   public final void executeBindings() {
      synchronized (this) {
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

      // Made after the lock is released, once the flag is already set.
      this.requestRebind();
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // There are no watched fields, so this is always false.
      return false;
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean setVariable(int variableId, Object value) {
      // Accepts any variable and ignores its value.
      return true;
   }
}
