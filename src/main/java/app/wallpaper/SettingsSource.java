package app.wallpaper;

/**
 * Where a customization option's settings are stored; an option asks it whether it is the active
 * one.
 */
public interface SettingsSource {
}
