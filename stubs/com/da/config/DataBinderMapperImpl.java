// Stand-in for the data binding mapper of the ad library (com.da.config), which the app's mapper
// lists among its dependencies: the stand-in's screens use no data-binding layout, so, like the
// adapters library's mapper, it builds no binding and knows no layout tag.
package com.da.config;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
