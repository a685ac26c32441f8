package lines

import io.lines.LineIterator
import java.io.Reader

/**
 * The lines of a reader, read lazily by a [LineIterator] (kotlin.io's line sequence); the reader
 * must be a BufferedReader.
 */
class LineSource(@JvmField val reader: Reader) : Sequence<String> {
    override fun iterator(): Iterator<String> = LineIterator(this)
}
