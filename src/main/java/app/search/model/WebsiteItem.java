package app.search.model;

/**
 * One top site from the content server: its name, address and icon address.
 */
public final class WebsiteItem {
    public String name;
    public String url;
    public String icon;
}
