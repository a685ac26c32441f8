/*
 * Creates one shared kind-0 PrefsStore, the layout that getOuid and ServiceBinding rely on.
 */
package app.service;

public abstract class ClientHolder {
    public static final PrefsStore instance = new PrefsStore(0);
}
