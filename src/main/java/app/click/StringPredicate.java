/*
 * A single test that accepts or rejects a string value.
 */
package app.click;

public interface StringPredicate {
   boolean accept(String value);
}
