package scheme;

/**
 * The theme styles a colour option can be built with; the name is what the colour config stores
 * under "android.theme.customization.theme_style".
 */
public enum ColorScheme {
    TONAL_SPOT,
    SPRITZ,
    VIBRANT,
    EXPRESSIVE,
    NEUTRAL
}
