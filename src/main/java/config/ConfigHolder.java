package config;

/**
 * The icon specification a handle can be built with; the handle keeps only the packages it names.
 */
public final class ConfigHolder {
}
