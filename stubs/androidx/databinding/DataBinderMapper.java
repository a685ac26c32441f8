// Stand-in for androidx.databinding.DataBinderMapper of the data binding runtime, which no
// registry serves: the type of the app's DataBinderMapperImpl classes, each of which turns the
// root view of one of its layouts into that layout's binding class.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    /** The layout id for a root tag "layout/NAME_0", or 0 when the tag is not one of this mapper's. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the modules whose layouts this one leaves to them. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
