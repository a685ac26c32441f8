/*
 * Builds one of three section views by type, with a new view on each call. createView ignores the
 * view model, widget number and layout config, so the view starts in its default state. bind and
 * the private apply helpers make no change to the config or the view.
 */
package app.widget.config

import app.dispatch3.EditWidgetConfig
import androidx.fragment.app.FragmentActivity
import app.viewmodel.SectionViewModel
import com.collection.dalnorio.customview.DecorationView
import com.collection.dalnorio.customview.IslandColorView
import com.collection.dalnorio.customview.SectionView
import com.collection.dalnorio.customview.ShapeView

class ExtraSectionFactory(val type: Int) : SectionProvider {
    override fun bind(widgetConfig: EditWidgetConfig?) {
        when (type) {
        }
    }

    /**
     * Type 0 gives a decoration view and type 1 an island color view.
     */
    override fun createView(context: FragmentActivity, sectionViewModel: SectionViewModel, widgetInt: Int, layoutConfig: EditWidgetConfig): SectionView {
        when (type) {
            0 -> {
                return DecorationView(context, null)
            }

            1 -> {
                return IslandColorView(context, null)
            }

            else -> {
                // Type 2 and every value outside 0 and 1, negatives included, fall through to a
                // shape view.
                return ShapeView(context, null)
            }
        }
    }


    private fun applyDecoration(config: EditWidgetConfig) {
    }

    private fun applyIsland(config: EditWidgetConfig) {
    }

    private fun applyShape(config: EditWidgetConfig) {
    }
}
