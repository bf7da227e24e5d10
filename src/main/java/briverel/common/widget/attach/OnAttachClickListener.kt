/*
 * Receives add and delete clicks from AttachmentView, each with list size minus one.
 */
package briverel.common.widget.attach

interface OnAttachClickListener {
    fun onAttachAddClick(attachSize: Int)
    fun onAttachDeleteClick(attachSize: Int)
}
