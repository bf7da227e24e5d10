/*
 * Immutable data holder whose fields all default to null, nesting a FileModel under idPicVO beside
 * the numeric idPic.
 */
package briverel.common.model

data class CardDetailModel(
        val createTime:String?=null,
        val employeeId:String?=null,
        val id:Int?=null,
        val idNum:String?=null,
        val idPic:Int?=null,
        val idPicVO:FileModel?=null,
        val level:Int?=null,
        val levelName:String?=null,
        val mobile:String?=null,
        val realname:String?=null,
        val userId:Int?=null
)
