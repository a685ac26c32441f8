/*
 * Holds the five strings that describe a drawer item, plus a display summary built once in the
 * constructor. toString returns that summary, while buildKey flattens the fields into one
 * semicolon-separated string. Only summary can be reassigned after construction, so later changes
 * to it are not reflected in buildKey.
 */
package app.data;

public final class DrawerKey {
    public final String detail;
    public final String category;
    public final String id;
    public final String owner;
    public final String subtitle;
    public String summary = null;

    public DrawerKey(String id, String category, String owner, String subtitle, String detail) {
        this.id = id;   this.category = category;   this.owner = owner;
        this.subtitle = subtitle;   this.detail = detail;
        // The summary is subtitle and detail joined by two spaces when both exist, either one
        // alone when only one exists, and an empty string when both are null.
        StringBuffer stringBuffer = new StringBuffer();
        if (this.subtitle != null) stringBuffer.append(this.subtitle);
        if (this.subtitle != null && this.detail != null) stringBuffer.append("  ");
        if (this.detail != null) stringBuffer.append(this.detail);
        summary = stringBuffer.toString();
    }

    @Override
    public final String toString() {
        return summary;
    }

    /**
     * Each part ends with a semicolon. A null subtitle leaves its separator in place, a null
     * detail is appended as "null", and a null category drops both itself and its separator. For
     * example, subtitle "A", detail "B", no category, id "1" and owner "o" gives "A;B;1;o;".
     */
    public final String buildKey() {
        StringBuffer keys = new StringBuffer();
        if (this.subtitle != null)
        keys.append(this.subtitle);
        keys.append(";");
        keys.append(this.detail);
        if (this.category != null) {
            keys.append(";");
            keys.append(this.category);
        }
        keys.append(";");
        keys.append(this.id);
        keys.append(";");
        keys.append(this.owner);
        keys.append(";");
        return keys.toString();
    }
}
