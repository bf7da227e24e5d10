/*
 * Plain data holder for a question, its answer, and status and type codes kept as strings.
 */
package com.briverel.my.entity

data class QuestionModel (
    val id:String? = null,
    val question:String? = null,
    val realname:String? = null,
    val answer:String? = null,
    val status:String? = null, // 0 提问。1回复
    val type:String? = null,//0 职业生涯。1其它
    val updateTime:String? = null
)
