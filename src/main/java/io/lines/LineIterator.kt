/*
 * Iterates the lines of a LineSource's reader, reading at most one line ahead. hasNext fetches and
 * caches that line, and next hands it over and clears the cache.
 */
package io.lines

import lines.LineSource
import java.io.BufferedReader
import java.util.NoSuchElementException

class LineIterator(@JvmField val source: LineSource) : MutableIterator<String> {

    @JvmField
    var nextLine: String? = null

    @JvmField
    var reachedEnd = false

    override fun hasNext(): Boolean {
        return when {
            nextLine != null -> true
            // Once readLine has returned null, the reader is never read again.
            reachedEnd -> false
            else -> {
                // source.reader must be a BufferedReader or this cast throws.
                nextLine = (source.reader as BufferedReader).readLine()
                reachedEnd = nextLine == null

                nextLine != null
            }
        }
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()

        val line = nextLine
        nextLine = null
        return line!!
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
