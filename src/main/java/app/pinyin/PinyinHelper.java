/*
 * Gives out a single shared helper that turns text into an index letter or a full transliteration,
 * using an indexer chosen by language. getIndexer builds one PinyinIndexer per matching language
 * code and caches it; any other code gets the shared fallback DefaultIndexer. Every text method
 * resolves its indexer from the system language, which is read once when the helper is built, so
 * later locale changes are not seen. getPinyin, getSection and toIndexKey all return the index
 * letter, while toPinyin, convert and format all return the full transliteration.
 */
package app.pinyin;

import java.util.HashMap;
import java.util.Locale;

public final class PinyinHelper {
    public static PinyinHelper instance;
    public final HashMap<String, DefaultIndexer> cache;
    public final DefaultIndexer fallback;
    public final String systemLanguage = Locale.getDefault().getLanguage().toLowerCase();
    public final static String CHINESE_LANGUAGE = Locale.CHINESE.getLanguage().toLowerCase();

    public PinyinHelper() {
        cache = new HashMap<String, DefaultIndexer>();
        fallback = new DefaultIndexer();
    }

    /**
     * Synchronized so that concurrent first calls build only one helper.
     */
    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * Synchronized because the HashMap cache is read and written here without other locking.
     */
    public final synchronized DefaultIndexer getIndexer(String language) {
        DefaultIndexer indexer = cache.get(language);
        if (indexer == null) {
            // The first test matches the exact lowercase code, while the rest ignore case, so "ZH"
            // still matches through CHINA, whose language is also zh; Japanese and English codes
            // get the same PinyinIndexer.
            if (CHINESE_LANGUAGE.equals(language) ||
                    Locale.CHINA.getLanguage().equalsIgnoreCase(language) ||
                    Locale.TRADITIONAL_CHINESE.getLanguage().equalsIgnoreCase(language) ||
                    Locale.ENGLISH.getLanguage().equalsIgnoreCase(language) ||
                    Locale.JAPAN.getLanguage().equalsIgnoreCase(language) ||
                    Locale.JAPANESE.getLanguage().equalsIgnoreCase(language) ||
                    Locale.SIMPLIFIED_CHINESE.getLanguage().equalsIgnoreCase(language)) {
                indexer = new PinyinIndexer();
                cache.put(language, indexer);
            }
        }
        // Unmatched languages are not cached, so each call repeats the comparisons and returns the
        // fallback.
        return indexer == null ? fallback : indexer;
    }

    public final String getPinyin(String text) {
        DefaultIndexer indexer = getIndexer(systemLanguage);
        return indexer.getIndexLetter(text);
    }

    public final String toPinyin(String text) {
        return getIndexer(systemLanguage).transliterate(text);
    }

    public final String convert(String text) {
        return toPinyin(text);
    }

    /** The drawer section (index letter) of an app label. */
    public final String getSection(CharSequence title) {
        return getPinyin(title.toString());
    }

    /** The index key of a label, to compare where two labels fall in the alphabet. */
    public final String toIndexKey(String text) {
        return getPinyin(text);
    }

    public final String format(String text) {
        return toPinyin(text);
    }
}
