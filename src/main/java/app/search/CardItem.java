/*
 * Holds one card entry: an id, its display text and whether it is shown.
 */
package app.search;

public final class CardItem {
    public String id;
    public String text;
    public boolean shown;
}
