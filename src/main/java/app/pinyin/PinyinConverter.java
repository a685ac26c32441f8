package app.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;

/**
 * Splits text into pinyin tokens (com.bumptech.glide.f.getPinyinConverter()): each Chinese character is one token
 * of type 2 whose abbreviation is its reading in capitals without tone ("中" gives "ZHONG"); a run
 * of Latin letters and digits is one token of type 1, and any other run one of type 3, both
 * keeping the text as pinyin. Spaces only separate tokens. The readings come from pinyin4j.
 */
public final class PinyinConverter {
    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    /** The capital letters a type-2 token's abbreviation starts with. */
    public static final String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /** The one instance (AppUtils.getChineseSorter makes it when the Collator knows Chinese). */
    public static PinyinConverter sChineseSorter;
    /** Without a Chinese collator every Chinese character is a token of type 3. */
    public final boolean hasChineseCollator;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public PinyinConverter(boolean hasChineseCollator) {
        this.hasChineseCollator = hasChineseCollator;
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized PinyinConverter getInstance() {
        if (sChineseSorter == null) {
            sChineseSorter = new PinyinConverter(true);
        }
        return sChineseSorter;
    }

    /** The tokens of text, in order; empty for null or blank text. */
    public ArrayList<PinyinToken> f0(String text) {
        ArrayList<PinyinToken> tokens = new ArrayList<>();
        if (text == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = LATIN;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                addToken(tokens, run, runType);
                continue;
            }
            String reading = c < 128 ? null : reading(c);
            if (reading != null) {
                addToken(tokens, run, runType);
                PinyinToken token = new PinyinToken();
                token.type = PINYIN;
                token.pinyin = String.valueOf(c);
                token.abbreviation = reading;
                tokens.add(token);
                continue;
            }
            int type = c < 128 ? LATIN : UNKNOWN;
            if (run.length() > 0 && type != runType) {
                addToken(tokens, run, runType);
            }
            runType = type;
            run.append(c);
        }
        addToken(tokens, run, runType);
        return tokens;
    }

    private String reading(char c) {
        if (!hasChineseCollator) {
            return null;
        }
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (Exception e) {
            return null;
        }
    }

    private static void addToken(ArrayList<PinyinToken> tokens, StringBuilder run, int type) {
        if (run.length() == 0) {
            return;
        }
        PinyinToken token = new PinyinToken();
        token.type = type;
        token.pinyin = run.toString();
        token.abbreviation = token.pinyin;
        tokens.add(token);
        run.setLength(0);
    }
}
