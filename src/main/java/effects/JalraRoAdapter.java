package effects;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jalraro.JalraRoSettingActivity;
import com.lib.jalraro.PictureEffectSettingActivity;
import com.lib.jalraro.bezierclock.ClockSettingActivity;
import com.t.launcher.cool.R;
import com.t.launcher.jalraro.JalraRoContainerView;

import java.util.ArrayList;

import app.click.BaseSettings;
import app.click.GlowEffectItem;
import app.click.JalraRoItem;
import app.click.LeavesEffectItem;
import app.click.JalraRoLayer;
import app.click.NamedOptionItem;
import app.click.ParticleEffectItem;
import app.click.PictureEffectViewHolder;
import app.service.PrefsStore;
import app.util.AppUtils;
import jalraro.clock.ClockSegment;

/**
 * The live effects of one page of the launcher's effect panel: mode 0 the home screen effects,
 * mode 1 the edge effects, mode 2 the picture effects. The current effect is marked. A tap on an
 * effect family (weather, flowers, leaves, animals, neon light, footprints) opens its settings, the
 * clock opens the clock settings and a picture effect its picture settings; any other effect is
 * chosen at once and the launcher told to change it.
 */
public final class JalraRoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final String ACTION_CHANGE = "action_change_live_effect_item";

    public final JalraRoContainerView container;
    public final Context context;
    public final ArrayList items;
    public final int mode;
    public String selectedKey;

    public JalraRoAdapter(JalraRoContainerView container, Context context, ArrayList items, int mode) {
        this.container = container;
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.selectedKey = currentKey();
    }

    /** The key of the effect now chosen for this page. */
    public String currentKey() {
        switch (mode) {
            case 0:
                return AppUtils.getJalraRoName(context);
            case 1:
                return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_edge_effect_name", "none");
            default:
                return AppUtils.getPhotoEffectName(context);
        }
    }

    /** A view holder of one effect, with the item layout of the effect lists. */
    public PictureEffectViewHolder createItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.live_particle_item_vertical, parent, false);
        PictureEffectViewHolder holder = new PictureEffectViewHolder(itemView);
        holder.icon = (ImageView) itemView.findViewById(R.id.iv_item);
        holder.selectedMark = (ImageView) itemView.findViewById(R.id.iv_select);
        holder.titleView = (TextView) itemView.findViewById(R.id.tv_item);
        holder.container = itemView.findViewById(R.id.fl_item);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureEffectViewHolder effectHolder = (PictureEffectViewHolder) holder;
        BaseSettings item = (BaseSettings) items.get(position);
        effectHolder.icon.setImageResource(item.icon);
        effectHolder.titleView.setText(item.title);
        effectHolder.selectedMark.setVisibility(TextUtils.equals(selectedKey, item.key) ? View.VISIBLE : View.GONE);
        effectHolder.container.setTag(position);
        effectHolder.container.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View view) {
        BaseSettings item = (BaseSettings) items.get((int) view.getTag());
        if (mode == 2) {
            if (TextUtils.equals(item.key, "none")) {
                PrefsStore.getInstance(context).putStringValue(PrefsStore.getPrefsName(context), "pref_photo_effect_name", "none");
                choose(item.key);
                return;
            }
            Intent intent = new Intent(context, PictureEffectSettingActivity.class);
            intent.putExtra("extra_picture_effect_name", item.key);
            context.startActivity(intent);
            return;
        }
        int family = familyOf(item);
        if (family >= 0) {
            JalraRoSettingActivity.start(context, family, 0);
            return;
        }
        if (item instanceof ClockSegment) {
            context.startActivity(new Intent(context, ClockSettingActivity.class));
            return;
        }
        if (mode == 1) {
            PrefsStore.getInstance(context).putStringValue(PrefsStore.getPrefsName(context), "pref_edge_effect_name", item.key);
        } else {
            AppUtils.setJalraRoName(context, item.key);
        }
        choose(item.key);
    }

    /** The JalraRoSettingActivity type of an effect family, or -1 for a single effect. */
    public static int familyOf(BaseSettings item) {
        if (item instanceof ParticleEffectItem) {
            return 0;
        } else if (item instanceof JalraRoLayer) {
            return 1;
        } else if (item instanceof LeavesEffectItem) {
            return 2;
        } else if (item instanceof JalraRoItem) {
            return 3;
        } else if (item instanceof NamedOptionItem) {
            return 4;
        } else if (item instanceof GlowEffectItem) {
            return 5;
        }
        return -1;
    }

    /** Marks key as chosen and tells the launcher to change its effect. */
    private void choose(String key) {
        selectedKey = key;
        notifyDataSetChanged();
        Intent intent = new Intent(ACTION_CHANGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_tab", 0);
        context.sendBroadcast(intent);
    }
}
