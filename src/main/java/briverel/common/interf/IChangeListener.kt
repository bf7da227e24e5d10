/*
 * Single-method callback contract that hands its implementer one string.
 */
package briverel.common.interf

interface IChangeListener {
    fun change(context: String)
}
