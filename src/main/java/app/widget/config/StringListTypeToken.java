/*
 * Subclassing TypeToken keeps List<String> as the type at runtime, letting Gson build a typed
 * string list.
 */
package app.widget.config;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {}
}
