package app.enums

/**
 * The entries of an enum class as a list, in the order they are declared (index = ordinal).
 */
interface EnumEntries<E : Enum<E>> : List<E>
