/*
 * Holds a key name, value and id as nullable strings.
 */
package briverel.common.model

class RoomModel(
    var keyName: String? = null,
    var keyValue: String? = null,
    var keyId: String? = null
)
