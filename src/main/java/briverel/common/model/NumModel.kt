/*
 * Holds five counts as nullable strings in read-only properties, so an instance cannot change once
 * built.
 */
package briverel.common.model

class NumModel(val waitOrderNum: String? = null,
               val servingNum: String? = null,
               val waitReviewNum: String? = null,
               val scoreRejectNum: String? = null,
               val scoreVerifyNum: String? = null
)
