/*
 * Mutable registration fields that default to empty strings instead of null.
 */
package com.briverel.waterplus.model

class RegParamModel(var mobile: String = "", var vcode: String = "", var password: String = "",
                    var code: String = "")
