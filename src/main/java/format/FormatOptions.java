package format;

/**
 * The options a value is formatted or parsed with (AppUtils.appendValue and parseValue take them;
 * the defaults there ignore them).
 */
public class FormatOptions {
}
