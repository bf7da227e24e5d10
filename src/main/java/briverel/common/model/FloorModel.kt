/*
 * Floor entry extending DictModel whose getValue returns pipingName, or an empty string when that
 * is null.
 */
package briverel.common.model

class FloorModel(var pipingPicList: MutableList<PipServicePictureModel>? = null, var id: String? = null,
                 var flagId: String? = null, var pipingName: String? = null, var servicePic: String? = null) : DictModel() {
    override fun getValue(): String {
        return pipingName ?: ""
    }
}
