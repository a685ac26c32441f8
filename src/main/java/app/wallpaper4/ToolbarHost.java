/*
 * Implemented by the activity a ToolbarFragment attaches to, supplying its back-arrow policy.
 */
package app.wallpaper4;

public interface ToolbarHost {
    boolean shouldShowBack();

    void onBackClicked();
}
