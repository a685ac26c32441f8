/*
 * Binding for the hotword layout that binds no variables, so its only state is a dirty flag.
 * invalidateAll sets the flag and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. Each of these runs under the instance lock, so the three agree
 * across threads.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class HotwordLayoutBindingImpl extends HotwordLayoutBinding {
   /**
    * Maps layout view ids to small indexes. Four views are registered, numbered 1 to 4, and none
    * uses 0.
    */
   public static final SparseIntArray viewIds;
   /**
    * Zero means there is nothing to rebind, and 1 is the only other value this class writes.
    */
   public long pendingFlags;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIds = ids;
      ids.put(R.id.hotword_refresh_content, 1);
      ids.put(R.id.hotword_refresh, 2);
      ids.put(R.id.hotword_loading, 3);
      ids.put(R.id.hotword, 4);
   }

   public HotwordLayoutBindingImpl(Object bindingComponent, View root, RecyclerView recyclerView, LinearLayout loadingLayout, ImageView hotwordImage,
   ImageButton refreshButton, FrameLayout contentLayout) {
      super(bindingComponent, root, recyclerView, loadingLayout, hotwordImage, refreshButton, contentLayout);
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

      // Called after the lock is released, so the rebind request never runs while this instance's
      // monitor is held.
      this.requestRebind();
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Always false because no observable field is watched, so field changes never mark the
      // binding dirty.
      return false;
   }

   @Override // androidx.databinding.ViewDataBinding
   public final boolean setVariable(int variableId, Object value) {
      // Reports every variable id as accepted but stores nothing, so setting a variable has no
      // effect on the views.
      return true;
   }
}
