/*
 * Holds one shared HashMap created empty with initial capacity zero.
 */
package app.tasks;

public abstract class EmptyMapHolder {

    public static final java.util.HashMap emptyMap = new java.util.HashMap(0);

}
