package app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.colorpicker.ColorPickerPreference;
import com.android.customization.model.stroke.IconStrokeOption;
import com.lib.jalraro.bezierclock.ClockSettingActivity;
import com.t.launcher.cool.R;

import app.data.store.TaskHolder;
import app.dispatch3.IndicatorAdapter;
import app.iconedit2.IconStrokeAdapter;
import app.iconedit2.SettingChangeListener;
import app.media.picker.PickerCallbacks;
import app.widget5.CollectionViewHolder;
import app.widget5.DateAdapter;
import collection.CollectionData;
import frame.photo.PhotoFrameView;

/**
 * One click listener for the rows of several lists; kind says what target is and what a tap on
 * the row at position does:
 * 0 a photo of the roll-photo preview (PhotoAdapter): the roll moves to it;
 * 1 a preset colour of the clock effect settings (ClockSettingActivity): the clock takes it;
 * 4 a date of the collection's date list (DateAdapter): its page is shown, the list closes;
 * 7 a dot of the editor's indicator (IndicatorAdapter): its widget is selected and shown;
 * 8 a stroke of the icon shape settings (IconStrokeAdapter): none, a preset colour, auto fit, or
 *   "More", a colour picker;
 * 10 a photo slot of a photo frame (PhotoFrameView): a photo is picked for it (TaskHolder 25);
 * 11 the collect button of a collection page (CollectionViewHolder): the content is collected
 *   or given back.
 */
public final class ActionClickListener implements View.OnClickListener {
    /** The preset stroke colours of the stroke list's rows 1 to 5. */
    static final int[] STROKE_COLORS = {0, -1996488705, -15494146, -6233050, -1027922, -65536};
    public final int position;
    public final int kind;
    public final Object target;

    public ActionClickListener(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    /** A collection page's collect button. */
    public ActionClickListener(int position, CollectionViewHolder holder) {
        this(position, 11, holder);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ViewParent parent = view.getParent();
                while (parent != null && !(parent instanceof RecyclerView)) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    ((RecyclerView) parent).smoothScrollToPosition(position);
                }
                return;
            }
            case 1: {
                ClockSettingActivity activity = (ClockSettingActivity) target;
                activity.colorIndex = ClockSettingActivity.presetColors[position];
                return;
            }
            case 4: {
                DateAdapter adapter = (DateAdapter) target;
                adapter.activity.viewPager.setCurrentItem(position, false);
                if (adapter.activity.dateDialog != null) {
                    adapter.activity.dateDialog.dismiss();
                }
                return;
            }
            case 7: {
                IndicatorAdapter adapter = (IndicatorAdapter) target;
                adapter.activity.selectedIndex = position;
                adapter.activity.scrollToItem(position);
                adapter.notifyDataSetChanged();
                return;
            }
            case 8: {
                IconStrokeAdapter adapter = (IconStrokeAdapter) target;
                IconStrokeOption option = adapter.state.strokeOption;
                if (position == adapter.strokeColors.length - 1) {
                    ColorPickerPreference picker = new ColorPickerPreference(adapter.context);
                    picker.alphaEnabled = false;
                    picker.hexEnabled = false;
                    picker.setInitialColor(option.strokeColor);
                    option.strokeEnabled = true;
                    option.customColor = false;
                    adapter.state.strokeIndex = position;
                    picker.setOnPreferenceChangeListener(new SettingChangeListener(0, this));
                    picker.showPickerDialog();
                } else {
                    option.strokeEnabled = position != 0;
                    option.customColor = position == 6;
                    int color = position > 0 && position < STROKE_COLORS.length ? STROKE_COLORS[position] : option.strokeColor;
                    adapter.state.strokeIndex = position;
                    new SettingChangeListener(0, this).onPreferenceChange(null, color);
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 10: {
                PhotoFrameView frameView = (PhotoFrameView) target;
                frameView.whichImage = position;
                Context context = frameView.context;
                if (context instanceof PickerCallbacks) {
                    ((PickerCallbacks) context).onPickerRequest(new TaskHolder(this, 25));
                }
                return;
            }
            default: {
                CollectionViewHolder holder = (CollectionViewHolder) target;
                String content = (String) CollectionData.contents.get(position);
                if (CollectionData.collectedContents.contains(content)) {
                    CollectionData.collectedContents.remove(content);
                    holder.collectButton.setImageResource(R.drawable.ic_collect);
                } else {
                    CollectionData.collectedContents.add(content);
                    holder.collectButton.setImageResource(R.drawable.ic_collected);
                }
                CollectionData.save(view.getContext());
            }
        }
    }
}
