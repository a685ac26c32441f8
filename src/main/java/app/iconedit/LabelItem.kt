/*
 * Named preview entry; being a plain class, it compares by identity.
 */
package app.iconedit

open class LabelItem(val name: String)
