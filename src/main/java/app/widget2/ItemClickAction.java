package app.widget2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.EditWidgetConfig;
import app.freestyle.ItemAdapter;
import app.widget.config.SectionBinder;

import com.collection.dalnorio.customview.FontColorSectionView;
import com.lib.request.Request;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.t.launcher.widget.flip.ItemViewHolder;
import com.t.launcher.widget.flip.WidgetListAdapter;
import com.weather.widget.WidgetWeatherActivity;

import java.io.File;

/**
 * One click listener for several lists; kind says what target and extra are:
 * 1 the font colour section's reset button (the colour list, the section): back to the default colour;
 * 3 a flip widget chooser row's delete image (the adapter, the row): the widget leaves the flip widget;
 * 4 a widget preview's weather button (the preview, its context): the weather place screen opens;
 * 10 a free style item of the style setting screen (the adapter, the item): the item, with its
 * downloaded background, is handed back to the screen that asked for a style.
 */
public final class ItemClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ItemClickAction(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                FontColorSectionView section = (FontColorSectionView) extra;
                int old = section.getSelectedIndex();
                section.setSelectedIndex(-1);
                if (section.getListener() != null) {
                    EditWidgetConfig config = (EditWidgetConfig) section.getListener().primary;
                    config.photoIndex = -1;
                    SectionBinder binder = (SectionBinder) section.getListener().secondary;
                    binder.viewModel.configLiveData().setValue(config);
                }
                RecyclerView list = (RecyclerView) target;
                if (list.getAdapter() != null && old >= 0) {
                    list.getAdapter().notifyItemChanged(old);
                }
                view.setVisibility(View.GONE);
                return;
            }
            case 3: {
                WidgetListAdapter adapter = (WidgetListAdapter) target;
                int position = ((ItemViewHolder) extra).getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    adapter.sheet.removeWidget(position);
                }
                return;
            }
            case 4:
                WidgetWeatherActivity.launch((Context) extra);
                return;
            default: {
                ItemAdapter adapter = (ItemAdapter) target;
                FreeStyleItemBean bean = (FreeStyleItemBean) extra;
                File file = Request.Companion.findLocalFile(view.getContext(), bean.getName(), bean.getIcon_url());
                if (file == null) {
                    return;
                }
                bean.setBgPath(file.getAbsolutePath());
                Activity activity = adapter.activity;
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_free_style_item", bean));
                activity.finish();
            }
        }
    }
}
