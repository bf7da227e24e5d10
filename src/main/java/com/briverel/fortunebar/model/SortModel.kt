/*
 * Pairs an Int image value with a title; equality compares both.
 */
package com.briverel.fortunebar.model

data class SortModel(
    val image:Int,
    val title:String
)
