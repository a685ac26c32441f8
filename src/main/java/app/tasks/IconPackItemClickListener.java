package app.tasks;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import app.iconpack.IconInfo;
import app.iconpack.IconPackPickCallback;

/**
 * A tap on a row of the icon pack list: the list closes and the callback opens that pack's icons
 * (the row's IconInfo names the pack by package).
 */
public final class IconPackItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogInterface dialog;
    public final IconPackPickCallback callback;
    public final List<?> packs;

    public IconPackItemClickListener(DialogInterface dialog, IconPackPickCallback callback, List<?> packs) {
        this.dialog = dialog;
        this.callback = callback;
        this.packs = packs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        IconInfo pack = (IconInfo) packs.get(position);
        callback.onPackPicked(pack.resourceName, null);
    }
}
