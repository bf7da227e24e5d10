/*
 * Immutable data holder of five nullable strings, each defaulting to null.
 */
package briverel.common.model

data class CommentModel(
        val id: String? = null,
        val star: String? = null,
        val label: String? = null,
        val createTime: String? = null,
        val remark: String? = null

)
