package app.pinyin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chinese app names index and sort by their pinyin: the index letter is the first reading's
 * initial, digits and Latin names keep their own first character.
 */
@RunWith(RobolectricTestRunner.class)
public class PinyinIndexerTest {

    @Test
    public void indexesChineseByPinyin() {
        PinyinIndexer indexer = new PinyinIndexer();
        assertEquals("z", indexer.getIndexLetter("中国"));
        assertEquals("ZHONG GUO", indexer.transliterate("中国"));
        assertEquals("WEI Xin", indexer.transliterate("微 Xin"));
        assertEquals("a", indexer.getIndexLetter("爱奇艺"));
        assertEquals("7", indexer.getIndexLetter("7zip"));
        assertEquals("m", indexer.getIndexLetter("Maps"));
        assertEquals("", indexer.getIndexLetter(""));
    }
}
