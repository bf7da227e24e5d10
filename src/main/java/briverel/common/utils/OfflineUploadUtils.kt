/*
 * Uploads FileModel images, one at a time or a whole list, and can add a watermark first. A list
 * goes to a recursive helper that handles one index at a time. Each item goes through startMark,
 * which watermarks and then calls startOne, or straight to startOne. startOne prepares the model
 * with OssUploadUtils.createUploadFileModel and then uploads it. The next index starts only inside
 * the previous item's callback, so uploads run in order. The list is changed in place and handed
 * back once the last index is done. startFile uses the same checks but goes through
 * OssUploadUtils.uploadVideo with a compression flag.
 */
package briverel.common.utils

import androidx.appcompat.app.AppCompatActivity
import briverel.common.model.FileModel
import briverel.common.widget.image.pictureselector.MeBitmapWatermarkEventListener

/**
 * 离线上传工具
 */
object OfflineUploadUtils {


    /*************************************  图片上传，（元素可能为null） */

    fun startListNull(act: AppCompatActivity,
                     orderId: String?,
                     picType: PicType,
                     list: MutableList<FileModel?>?,
                     isMark:Boolean=true,
                     callback: ( MutableList<FileModel?>) -> Unit) {
        // Recursion always starts at index 0; the same list object is filled in and returned
        // through callback.
        uploadFileModelListNull(act, orderId, picType,0, list,isMark, callback)

    }

    /**
     * 上传list 图片上传， 元素可能为null
     * @param len 当前上传的下标 list[0],默认第一个
     * @param callback 回调
     */
    private fun uploadFileModelListNull(act: AppCompatActivity,
                                    orderId: String?,
                                    picType: PicType,
                                    len: Int=0,
                                    list: MutableList<FileModel?>?,
                                    isMark:Boolean=true,
                                    callback: ( MutableList<FileModel?>) -> Unit) {

        // A null or empty list gives back a new empty list, not the caller's list.
        if (list.isNullOrEmpty()) return callback(mutableListOf())

        // len is only ever raised while len < list.size - 1, so it stays in range for a list that
        // isn't resized meanwhile.
        val model = list[len]

        if (isMark){
            startMark(act, orderId, picType, model) {
                // A null result keeps the original entry. For a 3-item list at len 2, 2 < 2 is
                // false, so callback(list) fires instead of recursing.
                it?.let { list[len] = it }
                if (len < list.size - 1) {
                    uploadFileModelListNull(act, orderId, picType,len+1, list, isMark,callback)
                } else {
                    callback(list)
                }
            }
        }else{
            startOne(act, orderId, picType, model) {
                it?.let { list[len] = it }
                if (len < list.size - 1) {
                    uploadFileModelListNull(act, orderId, picType,len+1, list, isMark,callback)
                } else {
                    callback(list)
                }
            }
        }

    }




    /*************************************  图片上传 */

    fun startList(act: AppCompatActivity,
                  orderId: String?,
                  picType: PicType,
                  list: MutableList<FileModel>?,
                  isMark:Boolean=true,
                  callback: ( MutableList<FileModel>) -> Unit) {
        uploadFileModelList(act, orderId, picType,0, list,isMark, callback)

    }

    /**
     * 上传list 图片上传
     * @param len 当前上传的下标 list[0],默认第一个
     * @param callback 回调
     */
    private fun uploadFileModelList(act: AppCompatActivity,
                                    orderId: String?,
                                    picType: PicType,
                                    len: Int=0,
                                    list: MutableList<FileModel>?,
                                    isMark:Boolean=true,
                                    callback: ( MutableList<FileModel>) -> Unit) {

        // As with the nullable variant, a null or empty list gives a fresh empty list.
        if (list.isNullOrEmpty()) return callback(mutableListOf())

        val model = list[len]

        if (isMark) {
            startMark(act, orderId, picType, model) {
                // Only a non-null result replaces list[len]; the last index ends the chain by
                // calling callback with the whole list.
                it?.let { list[len] = it }
                if (len < list.size - 1) {
                    uploadFileModelList(act, orderId, picType, len + 1, list, isMark, callback)
                } else {
                    callback(list)
                }
            }
        }else{
            startOne(act, orderId, picType, model) {
                it?.let { list[len] = it }
                if (len < list.size - 1) {
                    uploadFileModelList(act, orderId, picType, len + 1, list, isMark, callback)
                } else {
                    callback(list)
                }
            }
        }

    }



    /*************************************  图片上传，加水印 */


    /**
     * 当前控件上传model,增加水印
     * @param callback 有可能会null
     */
    fun startMark(act: AppCompatActivity,
                 orderId: String?,
                 picType: PicType,
                 model:FileModel?,
                 callback: (FileModel?) -> Unit){

        //判断url是否为空，以及路径为本地
        if (model == null) return callback(model)
        // A model that already has an id, or has no local path, is returned unchanged without
        // watermarking or uploading.
        if (model.id != null || model.loacalurl.isNullOrEmpty())
            return callback(model)

        // If a watermarked path is already stored, the watermark is not made again and the model
        // goes straight to upload.
        if (!model.markUrl.isNullOrEmpty()) {
            return startOne(act,orderId,picType, model, callback)
        }

        val listener = MeBitmapWatermarkEventListener.instance()
        // The listener comes from a shared instance, so this flag is reset before each watermark
        // request.
        listener.onLoadCleared = false
        // The watermarked path is saved in markUrl before uploading, so a later call for the same
        // model takes the early path above.
        listener.onAddBitmapWatermark(act, model.loacalurl, "image/jpeg") {
                path ,waterMarkPath->
            model.markUrl = waterMarkPath
            startOne(act,orderId,picType, model, callback)

        }
    }




    /*************************************  图片上传，直接调用 */

    /**
     * 当前控件上传model
     * @param callback 有可能会null
     */
    fun startFile(activity: AppCompatActivity,
                 isCompress:Boolean,
                 orderId: String?,
                 type: PicType,
                 model:FileModel?,
                 callback: (FileModel?) -> Unit){

        //判断url是否为空，以及路径为本地
        if (model == null) return callback(model)
        // Same guard as startOne: an id or a missing local path means the model is passed back as
        // is.
        if (model.id != null || model.loacalurl.isNullOrEmpty())
            return callback(model)

        // The upload model is prepared first; uploadVideo runs only inside that callback, with
        // isCompress passed on.
        OssUploadUtils.createUploadFileModel(activity, orderId, type, model) {
            OssUploadUtils.uploadVideo(activity, isCompress,model, callback)
        }

    }
    /**
     * 当前控件上传model
     * @param callback 有可能会null
     */
    fun startOne(act: AppCompatActivity,
                 orderId: String?,
                 type: PicType,
                 model:FileModel?,
                 callback: (FileModel?) -> Unit){

        //判断url是否为空，以及路径为本地
        if (model == null) return callback(model)
        if (model.id != null || model.loacalurl.isNullOrEmpty())
            return callback(model)

        if (model.id == null && !model.loacalurl.isNullOrEmpty()) {
            // upload runs inside the createUploadFileModel callback, so preparing the model always
            // comes before the upload.
            OssUploadUtils.createUploadFileModel(act, orderId, type, model) {
                OssUploadUtils.upload(act, model, callback)
            }
        } else {
            callback(model)
        }
    }


}
