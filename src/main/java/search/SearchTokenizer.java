package search;

import java.util.ArrayList;
import java.util.Locale;

/** Splits an app's name (its pinyin for Chinese names) into the tokens the search index keeps. */
public final class SearchTokenizer {

    private SearchTokenizer() {
    }

    /**
     * One token per word: the name from that word to its end, lower case and without spaces, so
     * "Wei Xin" gives "weixin" and "xin" and a search may start at any word.
     */
    public static ArrayList<String> tokenize(String name) {
        ArrayList<String> tokens = new ArrayList<>();
        if (name == null) {
            return tokens;
        }
        String[] words = name.trim().toLowerCase(Locale.ROOT).split("\\s+");
        StringBuilder tail = new StringBuilder();
        for (int i = words.length - 1; i >= 0; i--) {
            if (words[i].isEmpty()) {
                continue;
            }
            tail.insert(0, words[i]);
            tokens.add(0, tail.toString());
        }
        return tokens;
    }
}
