package com.collection.dalnorio;

/**
 * Data binding mapper of the widget editor module, which the launcher's mapper names among its
 * dependencies. The module's binding layouts (activity_edit, activity_prime_pro, new_edititem_theme
 * ...) are mapped by com.collection.widgetbox's mapper; like the app selection list module, this one
 * has none of its own.
 */
public class DataBinderMapperImpl extends com.welrovan.select.list.DataBinderMapperImpl {
}
