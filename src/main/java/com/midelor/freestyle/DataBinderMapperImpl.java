package com.midelor.freestyle;

/**
 * Data binding mapper of the free-style widget module, as the app's mapper lists it: the module's
 * screens use no data-binding layout, so, like the app selection list module, it builds no binding
 * and knows no layout tag.
 */
public class DataBinderMapperImpl extends com.welrovan.select.list.DataBinderMapperImpl {
}
