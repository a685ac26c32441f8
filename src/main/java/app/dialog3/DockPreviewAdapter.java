/*
 * Shows preview icons in a grid, one cell per entry in iconDrawables, keyed by adapter position.
 * Positions flagged true in topMarginFlags show their drawable as an image background, with a top
 * margin computed from 0 dp. All other positions show it above a text view.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;
import com.welrovan.LauncherConfig;

import java.util.Map;

public final class DockPreviewAdapter extends RecyclerView.Adapter {
    public Context context;
    public Map iconDrawables;
    /**
     * Positions missing from this map count as false.
     */
    public Map topMarginFlags;

    @Override
    public final int getItemCount() {
        // The count comes from the map size, so keys are expected to run from 0 to size-1; a
        // missing key yields a null drawable.
        return this.iconDrawables.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DockPreviewViewHolder dockPreviewViewHolder = (DockPreviewViewHolder) viewHolder;
        if (this.topMarginFlags.containsKey(i) && ((Boolean) this.topMarginFlags.get(i)).booleanValue()) {
            // The cast holds only when content's layout params were made by a GridLayoutManager.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) dockPreviewViewHolder.content.getLayoutParams();
            layoutParams.topMargin = LauncherConfig.pxFromDp(0.0f, this.context.getResources().getDisplayMetrics());
            dockPreviewViewHolder.content.setLayoutParams(layoutParams);
            dockPreviewViewHolder.imageView.setBackgroundDrawable((Drawable) this.iconDrawables.get(i));
            return;
        }
        // setCompoundDrawables uses the drawable's existing bounds, so the icon shows only if its
        // bounds were set beforehand.
        dockPreviewViewHolder.textView.setCompoundDrawables(null, (Drawable) this.iconDrawables.get(i), null, null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.dock_preview_item, viewGroup, false);
        DockPreviewViewHolder dockPreviewViewHolder = new DockPreviewViewHolder(inflate);
        dockPreviewViewHolder.textView = (TextView) inflate.findViewById(R.id.dock_preview_text_icon);
        dockPreviewViewHolder.imageView = (ImageView) inflate.findViewById(R.id.dock_preview_icon);
        dockPreviewViewHolder.content = (FrameLayout) inflate.findViewById(R.id.dock_preview_item_content);
        return dockPreviewViewHolder;
    }
}
