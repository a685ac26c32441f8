/*
 * Holds one converter output unit; type 2 makes indexers use abbreviation, and any other type
 * makes them use pinyin.
 */
package app.pinyin;

public final class PinyinToken {
    public int type;
    public String pinyin;
    public String abbreviation;
}
