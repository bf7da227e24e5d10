/*
 * Describes one message piece with a type, text, image id and optional size.
 */
package com.briverel.fortunebar.model

data class MessageInfoModel (
    var messageType:Int?=null,
    var message:String?=null,
    var imageId:String?=null,
    var width:Int?=null,
    var height:Int?=null
){
    /**
     * Turns literal backslash-n pairs into real newlines, so "a\\nb" gives two lines; null gives
     * "".
     */
    val msg:String get(){
        return with(message?:""){
            replace("\\n","\n")
        }
    }
}
