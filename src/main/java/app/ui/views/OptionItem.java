package app.ui.views;

/**
 * One entry of the launcher's options popup, looked up by the view that shows it.
 */
public final class OptionItem {
}
