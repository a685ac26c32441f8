package dialog;

/**
 * Gives the colour AppUtils.resolveThemeColor falls back to when the theme leaves the attribute
 * unset (a Number).
 */
public interface DefaultColorProvider {
    Object invoke();
}
