/*
 * Pairs optional quote and pid CommentModel values with a mutable postLimit.
 */
package com.briverel.fortunebar.model

class ReplyDetModel(
    val quoteInfo: CommentModel? = null,
    val pidInfo: CommentModel? = null,
    var postLimit: Int? = null
) {
}
