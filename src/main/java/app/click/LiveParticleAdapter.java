/*
 * Lists effect settings with an icon, a title, and a mark on the item whose key equals
 * selectedKey. A click on an item's container reads its position from the view tag and, for
 * WaveShader items, checks image-read permission first. On a new key it updates the selection,
 * redraws the list and, through the listener's target activity, switches the current effect and
 * reapplies it. For BreathLightEffect selections it also passes that effect's colors to the
 * activity, the renderer and the color grid.
 */
package app.click;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.marquee.BreathLightEffect;
import app.ui.TaggedDispatcher;
import app.wave.WaveShader;
import com.bumptech.glide.d_2;
import com.lib.jalraro.JalraRoSettingActivity;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public final class LiveParticleAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Must be an Activity, because WaveShader clicks cast it for the permission check.
     */
    public Context context;
    public ArrayList items;
    public TaggedDispatcher listener;
    /**
     * Key of the marked item; null marks nothing unless an item's key is also null, since
     * TextUtils.equals treats two nulls as equal.
     */
    public String selectedKey;

    public final int getItemCount() {
        return this.items.size();
    }


    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureEffectViewHolder effectHolder = (PictureEffectViewHolder) holder;
        effectHolder.icon.setImageResource(((BaseSettings) this.items.get(position)).icon);
        effectHolder.titleView.setText(((BaseSettings) this.items.get(position)).title);
        if (TextUtils.equals(this.selectedKey, ((BaseSettings) this.items.get(position)).key)) {
            effectHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            effectHolder.selectedMark.setVisibility(View.GONE);
        }

        // onClick uses this position tag to find the clicked item.
        effectHolder.container.setTag(position);
    }

    public final void onClick(View v) {
        if (v.getId() == R.id.fl_item) {
            int position = (int) (v.getTag());
            BaseSettings item = (BaseSettings) items.get(position);
            // WaveShader items are gated by d_2.canReadImages on the activity. When it returns false, an
            // image-read permission request with code 111 is made and the click ends without
            // selecting.
            if (item instanceof WaveShader) {
                Context ctx = context;
                if (!d_2.canReadImages((Activity) ctx)) {
                    Activity activity = (Activity) ctx;
                    if (!d_2.canReadImages(activity)) {
                        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
                        // The requested permission depends on d_2.isAtLeastTiramisu: media images
                        // when it returns true, external storage read otherwise.
                        activity.requestPermissions(d_2.isAtLeastTiramisu(activity)
                                ? new String[]{"android.permission.READ_MEDIA_IMAGES"} : permissions, 111);
                    }
                    return;
                }
            }
            // Clicking the item that is already selected does nothing.
            if (!TextUtils.equals(item.key, this.selectedKey)) {
                String key = this.selectedKey = item.key;
                // Redraws every row so the old mark clears and the new one shows.
                notifyDataSetChanged();
                TaggedDispatcher listener = this.listener;
                if (listener != null) {
                    // listener.target must be a JalraRoSettingActivity.
                    JalraRoSettingActivity activity = (JalraRoSettingActivity) listener.target;
                    activity.currentEffect = item;
                    activity.effectName = key;
                    // applyEffect runs after currentEffect and effectName are set, so it sees the
                    // new selection.
                    activity.applyEffect();
                    BaseSettings selected = activity.currentEffect;
                    if (selected instanceof BreathLightEffect) {
                        // Assigns the effect's array itself, not a copy.
                        activity.breathColors = ((BreathLightEffect) selected).colors;
                        activity.surfaceView.getBreathLightRenderer().setColors(activity.breathColors);
                        activity.populateColorGrid(activity.breathColors);
                    }
                }
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Rows are inflated without being attached, and the RecyclerView adds them itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.live_particle_item_vertical, parent, false);
        PictureEffectViewHolder holder = new PictureEffectViewHolder(itemView);
        holder.icon = (ImageView) itemView.findViewById(R.id.iv_item);
        holder.selectedMark = (ImageView) itemView.findViewById(R.id.iv_select);
        holder.titleView = (TextView) itemView.findViewById(R.id.tv_item);
        holder.container = itemView.findViewById(R.id.fl_item);
        // One adapter instance handles clicks for every row.
        holder.container.setOnClickListener(this);
        return holder;
    }
}
