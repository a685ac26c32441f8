/*
 * Turns text into pinyin through the converter returned by
 * com.bumptech.glide.f.getPinyinConverter(), whose f0 splits text into tokens. getIndexLetter
 * looks only at the first character. Digits return themselves, one character is mapped straight to
 * "a", and repeat lookups are answered from a per-character cache. Otherwise the tokens are joined
 * and the first letter is lowercased and cached. transliterate joins the tokens for the whole text
 * with single spaces. If the converter gives no tokens, both methods defer to DefaultIndexer.
 */
package app.pinyin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class PinyinIndexer extends DefaultIndexer {
    /**
     * Maps a first character to its index letter; only non-empty results are stored.
     */
    public final HashMap<String, String> cache;

    public PinyinIndexer() {
        cache = new HashMap<String, String>();
    }

    @Override
    public String getIndexLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // Only the first character decides the section, so "北京" and "北方" share one cache entry.
        String firstChar = text.substring(0, 1);
        if (firstChar.length() > 0 && Character.isDigit(Character.codePointAt(firstChar, 0))) {
            return firstChar;
        }

        // Returns before the converter and the cache are consulted.
        if (TextUtils.equals(firstChar, "爱")) {
            return "a";
        }

        if (!TextUtils.isEmpty(firstChar)) {
            String cached = cache.get(firstChar);
            if (!TextUtils.isEmpty(cached)) {
                return cached;
            }
        }

        ArrayList<PinyinToken> tokens = com.bumptech.glide.f.getPinyinConverter().f0(firstChar);
        if (tokens.size() > 0) {
            StringBuilder sb = new StringBuilder();

            for (PinyinToken token : tokens) {
                String value;
                // Type 2 tokens add their abbreviation and all others add their pinyin, with a
                // space between tokens; tokens "bei" and "jing" give "bei jing".
                if (2 == token.type) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    value = token.abbreviation;
                } else {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    value = token.pinyin;
                }
                sb.append(value);
            }

            // All tokens gave empty strings, so the default indexer's result is used, and it is
            // cached when non-empty.
            if (sb.toString().length() == 0) {
                String defaultResult = super.getIndexLetter(text);
                if (!TextUtils.isEmpty(defaultResult)) {
                    cache.put(firstChar, defaultResult);
                }
                return defaultResult;
            } else {
                // With "bei jing" from the join this gives "b".
                String result = sb.toString().substring(0, 1).toLowerCase();
                if (!TextUtils.isEmpty(result)) {
                    cache.put(firstChar, result);
                }
                return result;
            }
        } else {
            // This path does not fill the cache, so the converter is called again on every such
            // lookup.
            return super.getIndexLetter(text);
        }
    }

    @Override
    public String transliterate(String text) {
        ArrayList<PinyinToken> tokens = com.bumptech.glide.f.getPinyinConverter().f0(text);
        if (tokens.size() <= 0) {
            return super.transliterate(text);
        }

        StringBuilder sb = new StringBuilder();
        for (PinyinToken token : tokens) {
            String output;
            // Uses the same token rule as getIndexLetter, so tokens "ni" and "hao" give "ni hao".
            if (2 == token.type) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                output = token.abbreviation;
            } else {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                output = token.pinyin;
            }
            sb.append(output);
        }
        return sb.toString();
    }
}
