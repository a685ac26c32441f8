/*
 * Holds a toolbar and a list view, each stored once in the constructor. Zero observable fields are
 * passed to the base binding.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
   public final RecyclerView recyclerView;
   public final Toolbar toolbar;

   public ToolbarRecyclerBinding(Object bindingComponent, View view, RecyclerView recyclerView, Toolbar toolbar) {
      super(bindingComponent, view, 0);
      this.recyclerView = recyclerView;
      this.toolbar = toolbar;
   }
}
