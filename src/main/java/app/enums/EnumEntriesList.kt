package app.enums

import java.io.Serializable

/**
 * Lookups take constant time because entries[i].ordinal equals i for every entry.
 */
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        element as? Enum<*> ?: return false // allows to call contains with an arbitrary type
        if(element.ordinal < 0 || element.ordinal > entries.size - 1) return false
        return entries[element.ordinal] == element  // Uses fact that elements are ordered by their ordinals.
    }

    override fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        element as? Enum<*> ?: return -1 // allows to call indexOf with an arbitrary type
        if(element.ordinal < 0 || element.ordinal > entries.size - 1) return -1
        return if(entries[element.ordinal] == element) element.ordinal else -1 // Uses fact that elements are ordered by their ordinals.
    }

    /**
     * Each entry occurs once, so the last index equals the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
