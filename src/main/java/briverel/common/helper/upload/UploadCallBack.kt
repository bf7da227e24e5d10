/*
 * Callback through which UploadHelper hands back the attachments an upload produced.
 */
package briverel.common.helper.upload

import briverel.common.model.AttachModel

interface UploadCallBack {
    fun onAttachmentData(result: List<AttachModel>?)
}
