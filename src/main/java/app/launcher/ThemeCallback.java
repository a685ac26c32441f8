package app.launcher;

/**
 * What a frame theme list hands a picked frame to: the section binder that redraws the preview
 * and the widget config being edited.
 */
public final class ThemeCallback {
    public Object binder;
    public Object config;
}
