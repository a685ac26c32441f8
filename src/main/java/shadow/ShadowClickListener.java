/*
 * Click handler for one shadow option row. It picks one of five shadow configurations by a fixed
 * index from the option currently selected in the adapter's controller, and passes it with the
 * clicked view to the adapter's onConfigSelected.
 */
package shadow;

import android.view.View;

import com.android.customization.model.shadow.IconShadowAdapter;

public final class ShadowClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; it chooses which shadow field is sent on every click.
     */
    public final int index;
    public final IconShadowAdapter owner;

    public ShadowClickListener(IconShadowAdapter iconShadowAdapter, int i) {
        this.index = i;
        this.owner = iconShadowAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The mapping does not follow field order: index 2 selects the custom shadow and 3 the
        // long one. Index 4 and above, and any negative index, fall through to the blur shadow.
        switch (this.index) {
            case 0: {
                IconShadowAdapter adapter = this.owner;
                // The selected option is read at click time, so a selection changed after this
                // listener was created is the one that gets used.
                adapter.onConfigSelected(view, adapter.controller.selectedOption.inShadow);
                break;
            }
            case 1: {
                IconShadowAdapter adapter = this.owner;
                adapter.onConfigSelected(view, adapter.controller.selectedOption.outShadow);
                break;
            }
            case 2: {
                IconShadowAdapter adapter = this.owner;
                adapter.onConfigSelected(view, adapter.controller.selectedOption.customShadow);
                break;
            }
            case 3: {
                IconShadowAdapter adapter = this.owner;
                adapter.onConfigSelected(view, adapter.controller.selectedOption.longShadow);
                break;
            }
            default: {
                IconShadowAdapter adapter = this.owner;
                adapter.onConfigSelected(view, adapter.controller.selectedOption.blurShadow);
                break;
            }
        }
    }
}
