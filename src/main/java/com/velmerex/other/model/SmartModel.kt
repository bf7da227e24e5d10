/*
 * Holds ids and file lists for five image slots: device, pipe, start pressure, start test and end
 * test. The companion's get fills only the id strings from a file list, leaving every FileModel
 * list null.
 */
package com.velmerex.other.model

import briverel.common.model.FileModel

data class SmartModel(
    var deviceImageIds: String? = null,
    var pipeImageIds: String? = null,
    var startPressureImageIds: String? = null,
    var startTestImageIds: String? = null,
    var endTestImageIds: String? = null,
    var deviceImage: List<FileModel>? = null,
    var pipeImage: List<FileModel>? = null,
    var startPressureImage: List<FileModel>? = null,
    var startTestImage: List<FileModel>? = null,
    var endTestImage: List<FileModel>? = null
) {
    companion object {
        /**
         * Builds the image ids from four files in the order start pressure, start test, device, end test;
         * a missing id or "-1" becomes an empty string.
         */
        fun get(data: List<FileModel>): SmartModel {
            val smartModel = SmartModel()
            // With any list size other than four, nothing is set and every field stays null.
            if (data.size == 4) {
                smartModel.run {
                    // No input file maps to the pipe slot, so it is set blank.
                    pipeImageIds = ""
                    startPressureImageIds = if (data[0].id != null) if (data[0].id == "-1") "" else data[0].id else ""
                    startTestImageIds = if (data[1].id != null) if (data[1].id == "-1") "" else data[1].id else ""
                    deviceImageIds = if (data[2].id != null) if (data[2].id == "-1") "" else data[2].id else ""
                    endTestImageIds = if (data[3].id != "-1") if (data[3].id != null) data[3].id else "" else ""
                }
            }
            return smartModel
        }
    }
}
