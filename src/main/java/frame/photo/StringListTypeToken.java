/*
 * Captures the generic type List<String> for Gson, which type erasure would otherwise lose.
 */
package frame.photo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
  public StringListTypeToken() {}
}
