/*
 * Holds optional full and tamper pictures with their texts; any may be null.
 */
package briverel.common.model

class AntiFakeModel(var allPic: FileModel? = null,var tamperPic: FileModel? = null,var tamperStr:String? = null
,var pipeTamperPic: FileModel? = null,var pipeTamperStr:String? = null)
