/*
 * Mutable detail of one pressure test: intelligent and manual images and pass values, the raw test
 * data, three pressure readings as strings, and the service address.
 */
package com.velmerex.other.model

import briverel.common.model.PressureTestDataModel

class PressureTestDetailModel(
    var intelligentPressureImage: SmartModel? = null,
    var orderServiceType: Int? = null,
    var manualPressureImage: SmartModel? = null,
    var passPressureTest: Int? = null,
    var manualPassPressureTest: Int? = null,
    var isIntelligentTest: Int? = null,
    var pressureTestData: PressureTestDataModel? = null,
    var enterPress: String? = null,
    var startPress: String? = null,
    var endPress: String? = null,
    var serviceAddr: String? = null,
)
