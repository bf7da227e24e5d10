/*
 * Collects optional user, thread and news search lists; threads and news share FortuneBarModel.
 */
package com.briverel.fortunebar.model

class SearchAllModel constructor(

val userRecords: List<UserRecordsModel>? = null,
val threadRecords: List<FortuneBarModel>? = null,
val newsRecords: List<FortuneBarModel>? = null
) {

}
