package androidx.databinding;

/**
 * The app's root data binding mapper, which DataBindingUtil asks for every layout: it joins the
 * mappers of the app's modules, and through their collectDependencies the mappers they name. The
 * modules' mappers are named rather than created so that a module whose classes are not built yet
 * only leaves its own layouts without bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.welrovan.DataBinderMapperImpl");
        addMapper("com.collection.widgetbox.DataBinderMapperImpl");
        addMapper("com.android.wallpaper.DataBinderMapperImpl");
        addMapper("com.lib.jalraro.DataBinderMapperImpl");
        addMapper("com.midelor.photoframe.DataBinderMapperImpl");
        addMapper("com.welrovan.lib.theme.DataBinderMapperImpl");
        addMapper("com.example.search.DataBinderMapperImpl");
    }
}
