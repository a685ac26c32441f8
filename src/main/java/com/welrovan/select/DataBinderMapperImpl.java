package com.welrovan.select;

/**
 * Data binding mapper of the app selection module, which the launcher's mapper names among its
 * dependencies. Like its list module, it has no binding layouts of its own.
 */
public class DataBinderMapperImpl extends com.welrovan.select.list.DataBinderMapperImpl {
}
