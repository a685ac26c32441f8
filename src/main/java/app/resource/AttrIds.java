/*
 * Exposes one public static array holding three fixed integer identifiers.
 */
package app.resource;

public abstract class AttrIds {
    public static final int[] ids = {2130969556, 2130969713, 2130969894};
}
