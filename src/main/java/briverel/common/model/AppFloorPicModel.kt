/*
 * Pairs an id and piping name with a nullable list of pictures.
 */
package briverel.common.model

data class AppFloorPicModel(
        val id: String? = null,
        val piPingPics: List<PipingPicModel?>? = null,
        val pipingName: String? = null
)
