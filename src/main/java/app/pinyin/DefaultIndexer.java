package app.pinyin;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Indexer for languages without a transliteration: the index letter is the lowercased first
 * character, and text transliterates to itself.
 */
public class DefaultIndexer {

    public String getIndexLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.substring(0, 1).toLowerCase(Locale.getDefault());
    }

    public String transliterate(String text) {
        return text;
    }
}
