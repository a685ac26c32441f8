package shadow;

import android.view.View;

import com.android.customization.model.shadow.IconShadowAdapter;

/**
 * Click handler bound to one list position. The index picks which of the controller's option slots
 * gets selected.
 */
public final class ShadowClickListener implements View.OnClickListener {
    public final int index;
    public final IconShadowAdapter owner;

    public ShadowClickListener(IconShadowAdapter iconShadowAdapter, int i) {
        this.index = i;
        this.owner = iconShadowAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The mapping does not follow field order: index 2 selects fifth and 3 selects third.
        // Index 4 and above, and any negative index, fall through to fourth.
        switch (this.index) {
            case 0: {
                IconShadowAdapter adapter = this.owner;
                adapter.onConfigSelected(view, adapter.controller.options.first);
                break;
            }
            case 1: {
                IconShadowAdapter adapter = this.owner;
                adapter.onConfigSelected(view, adapter.controller.options.second);
                break;
            }
            case 2: {
                IconShadowAdapter adapter = this.owner;
                adapter.onConfigSelected(view, adapter.controller.options.fifth);
                break;
            }
            case 3: {
                IconShadowAdapter adapter = this.owner;
                adapter.onConfigSelected(view, adapter.controller.options.third);
                break;
            }
            default: {
                IconShadowAdapter adapter = this.owner;
                adapter.onConfigSelected(view, adapter.controller.options.fourth);
                break;
            }
        }
    }
}
