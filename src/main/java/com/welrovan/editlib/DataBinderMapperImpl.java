package com.welrovan.editlib;

/**
 * Data binding mapper of the icon and title edit module, which the launcher's mapper names among
 * its dependencies. Like the app selection list module, it has no binding layouts of its own.
 */
public class DataBinderMapperImpl extends com.welrovan.select.list.DataBinderMapperImpl {
}
