/*
 * Uploads local images and videos to OSS object storage using short-lived STS credentials, then
 * registers each uploaded file with the backend through a saveFile request. The public entry
 * points turn LocalMedia items into FileModel records whose otherFileName holds an object key
 * built by createObjectkey; for order types they first look up and cache an order number. Lists
 * upload one item at a time by recursion. Each item goes through init, which reuses one OSSClient
 * until its credentials expire, then the put, then the save call. The object holds shared mutable
 * state: the client, the credential model, the order-number cache and the isBackList flag, which
 * the next list to finish consumes and resets. Progress and dialog-closing events go out on RxBus
 * only to activities whose simple class name appears in actNameList.
 */
package briverel.common.utils

import android.media.MediaMetadataRetriever

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.signer.SignVersion
import com.hw.videoprocessor.VideoProcessor
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.application.BaseApplication
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.compose.SubscribeOnTransformer
import com.luck.picture.lib.entity.LocalMedia
import com.rxjava.rxlife.life
import com.briverel.base.Config
import com.briverel.base.https.fileload.FileLoadModel
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer

import java.io.File

import org.json.JSONObject

import briverel.common.kotlin.isEmptyUrl
import briverel.common.kotlin.otherFileName
import briverel.common.kotlin.postJ
import briverel.common.kotlin.toJson
import briverel.common.model.FileModel
import briverel.common.model.StsCredentialModel
import briverel.common.ui.application.CommonApp

object OssUploadUtils {

    /**
     * One-shot switch set by backAllPic. When true, the next list to finish is handed back whole,
     * including items that got no URL. reset clears it after that callback.
     */
    private var isBackList = false

    /**
     * Credentials from the last successful fetch. Its expirationLong drives isCredentialsExpired,
     * and setting it to null makes the next init fetch again.
     */
    private var mStsCredentialModel: StsCredentialModel? = null

    /**
     * Client built from mStsCredentialModel. init reuses it while those credentials stay valid,
     * and destroy drops it.
     */
    private var oss: OSSClient? = null

    /**
     * Only affects a list upload that completes after this call, because uploadFileModelList and
     * uploadVideoFileModelList reset the flag once they report.
     */
    fun backAllPic() {
        isBackList = true
    }

    //订单编号
    private val orderNumber by lazy {
        // Keyed by orderId, with "1" standing in for a null id. getOrderNum and putOrderNum fill
        // it, and destroy clears it.
        hashMapOf<String, String>()
    }

    //接收上传进度与结果的页面
    private val actNameList by lazy {
        // Compared against the simple class name of the owner, so an activity with a matching name
        // in any package gets the events.
        listOf(
            "PostAct",
            "CommentAct",
            "InfoEntryEditAct",
            "UploadPipeImageAct",
            "CancelOrderAct"
        )
    }

    /**
     * 根据订单编号为文件生成上传用的对象key
     */
    fun createUploadFileModel(
        owner: LifecycleOwner,
        orderId: String?,
        type: PicType,
        model: FileModel?,
        callback: () -> Unit,
    ) {
        // Order keys embed the order number, so it is looked up or fetched first, and the caller's
        // callback runs inside that lookup.
        getOrderNum(owner, orderId) { orderNum ->
            val list: List<String>? = model?.name?.split(".")
            var fileName: String? = model?.name//文件名称
            // A name that does not split into exactly two parts at dots gets the extension
            // appended. For example, "photo" with no ext becomes "photo.jpg", and "a.b.png" with
            // ext "png" becomes "a.b.png.png". The key built from it then overwrites
            // otherFileName.
            if (list?.size != 2) {
                fileName = "$fileName.${model?.ext ?: "jpg"}"
            }
            model?.otherFileName = createObjectkey(type, fileName, model?.otherFileName, orderNum)
            callback()
        }
    }

    // 凭证是否过期，过期时间在获取凭证时已提前5分钟
    private val isCredentialsExpired: Boolean
        get() = (mStsCredentialModel?.let {
            (it.expirationLong
                ?: 0) - System.currentTimeMillis()
        } ?: -1) < 0

    private fun init(owner: LifecycleOwner, callback: (OSSClient?) -> Unit) {
        // Credentials count as expired when none are held, or when expirationLong is null (0 minus
        // now is negative). For example, an expirationLong 1,000 ms ahead of now gives a positive
        // difference, so the cached client is returned without a request.
        if (oss != null && !isCredentialsExpired) {
            callback(oss)
            return
        }
        val req = Params()
        // Each result path ends in one callback call. It passes the new client on success, and
        // null when the response lacks data or an access key id, or when the request errors or
        // fails.
        owner.postJ("v1/app/attachment/getStsCredentials", req, object :
            ReqSubscriber<StsCredentialModel>() {
            override fun onSuccess(data: StsCredentialModel?) {
                val accessKeyId = data?.accessKeyId
                if (data == null || accessKeyId.isNullOrEmpty()) {
                    callback(null)
                    return
                }
                var region = data.region
                if (region.isNullOrEmpty()) {
                    region = "cn-hangzhou"
                }
                // The expiry text is parsed with a literal 'Z' pattern, then moved 5 minutes
                // earlier so the client is replaced before its token runs out. If parsing yields
                // 0, the expiry is set to now, which makes the next init fetch new credentials.
                val expiration =
                    CustomerUtils.dateFormat2Stamp(data.expiration, "yyyy-MM-dd'T'HH:mm:ss'Z'")
                data.expirationLong =
                    if (expiration == 0L) System.currentTimeMillis() else expiration - 5 * 60 * 1000

                val provider = OSSStsTokenCredentialProvider(
                    accessKeyId, data.accessKeySecret, data.securityToken
                )
                val conf = ClientConfiguration()
                conf.setSignVersion(SignVersion.V4)

                // upload later reads ossBucket and fileSystem from this stored model, not from the
                // client.
                mStsCredentialModel = data
                oss = OSSClient(
                    BaseApplication.app,
                    data.endpoint,
                    provider,
                    conf
                )
                oss?.setRegion(region)
                callback(oss)
            }

            override fun onError(e: Throwable?, info: String?) {
                super.onError(e, info)
                callback(null)
            }

            override fun onFailed(code: Int, msg: String?) {
                super.onFailed(code, msg)
                callback(null)
            }
        })
    }

    private fun getOrderNum(owner: LifecycleOwner, orderId: String?, callback: (String) -> Unit) {
        // A missing or empty cached entry triggers a request. An empty orderNum from the server is
        // cached as empty, so that order is queried again next time.
        val orderNum = orderNumber.get(orderId ?: "1")
        if (!orderNum.isNullOrEmpty()) {
            callback(orderNum)
            return
        }
        val req = Params()
        req.put("id", orderId)
        owner.postJ("v1/app/order/QueryOrderNum", req, object :
            ReqSubscriber<JSONObject>() {
            override fun onSuccess(data: JSONObject?) {
                // optString gives an empty string when orderNum is absent, while a null body
                // yields "1". Either value is cached and passed on.
                val num = data?.optString("orderNum") ?: "1"
                orderNumber[orderId ?: "1"] = num
                callback(num)
            }

            override fun onError(e: Throwable?, info: String?) {
                super.onError(e, info)
                sendMessage(owner, 1)//弹出框消失
            }

            override fun onFailed(code: Int, msg: String?) {
                super.onFailed(code, msg)
                sendMessage(owner, 1)//弹出框消失
            }
        })
    }

    /**
     * 创建上传对象key（文件存放路径）
     */
    private fun createObjectkey(
        type: PicType,
        name: String?,
        otherName: String?,
        orderNumber: String?
    ): String {
        // Keys start with "<millis>_<name without spaces>" and then get a prefix by type. For
        // example, article type, user id 42, name "my pic.jpg" and time 1000 give
        // "user/article/42/1000_mypic.jpg". A missing user id or order number is replaced with
        // "1".
        val userId = CommonApp.user?.id ?: "1"
        val fileName = name?.replace(" ", "")
        var fileKey = ""
        fileKey = "${System.currentTimeMillis()}_${fileName ?: ""}"

        if (type == PicType.article) {
            fileKey = "user/article/$userId/$fileKey"
        } else if (type == PicType.identity) {
            fileKey = "user/identity/$userId/$fileKey"
        } else if (type == PicType.avatar) {
            fileKey = "user/avatar/$userId/$fileKey"
        } else if (type == PicType.feedback) {
            fileKey = "user/feedback/$userId/$fileKey"
        } else if (type == PicType.order) {
            // For the order type, a non-empty otherName goes in front with an underscore:
            // otherName "front" yields "order/N/pic/front_1000_mypic.jpg".
            var oName = ""
            if (!otherName.isNullOrEmpty()) {
                oName = "${otherName}_"
            }
            fileKey = "order/${orderNumber ?: "1"}/pic/$oName$fileKey"
        } else if (type == PicType.orderV1 || type == PicType.orderV2) {
            val userType = if (type == PicType.orderV1) "vr1" else "vr2"
            var oName = ""
            if (!otherName.isNullOrEmpty()) {
                oName = "${otherName}_"
            }
            //v2的文件名做md5编码
            if (type == PicType.orderV2) {
                // The v2 key has no timestamp. With "front" and "mypic.jpg", the digest of
                // "front_mypic" gives "order/N/vr2/<digest>.jpg", so the same inputs always map to
                // the same key. For a name without a dot, the whole name is taken as ext.
                val ext = fileName?.substringAfterLast(".")
                val file = oName + (fileName?.substringBeforeLast(".") ?: "")
                fileKey = "order/${orderNumber ?: "1"}/$userType/${Md5Utils.md5Digest(file)}.${ext ?: "jpg"}"
            } else {
                fileKey = "order/${orderNumber ?: "1"}/$userType/$oName$fileKey"
            }
        } else if (type == PicType.subsidy) {
            // Subsidy keys use the order number slot but no user id.
            fileKey = "subsidy/${orderNumber ?: "1"}/$fileKey"
        } else {
            fileKey = "general/$fileKey"
        }
        return fileKey
    }

    /**
     * 创建上传对象key（文件存放路径）
     */
    private fun createObjectkey(type: PicType, model: LocalMedia): String {
        // customData fills the order number slot here. uploadList and uploadVideoList set it on
        // each LocalMedia before conversion; otherwise it keeps whatever the item already held.
        return createObjectkey(
            type,
            model.fileName,
            model.otherFileName,
            model.customData
        )
    }

    fun uploadList(
        owner: LifecycleOwner,
        type: PicType,
        list: List<LocalMedia>?,
        callback: (List<FileModel>) -> Unit
    ) {
        // Passes a null orderId, so order types skip the order-number lookup and build keys from
        // customData as it stands.
        uploadList(owner, null, type, list, callback)
    }

    fun uploadList(
        owner: LifecycleOwner,
        orderId: String?,
        type: PicType,
        list: List<LocalMedia>?,
        callback: (List<FileModel>) -> Unit
    ) {
        // Only order types with a non-empty orderId wait for the order number; other types convert
        // and upload at once. A null list maps to null and ends as an empty result.
        if ((type == PicType.order || type == PicType.orderV1 || type == PicType.orderV2) && !orderId.isNullOrEmpty()) {
            getOrderNum(owner, orderId) { orderNum ->
                val models = list?.map {
                    it.customData = orderNum
                    localMedia2FileModel(it, type)
                }?.toMutableList()
                uploadFileModelList(owner, 0, models, callback)
            }
        } else {
            val models = list?.map {
                localMedia2FileModel(it, type)
            }?.toMutableList()
            uploadFileModelList(owner, 0, models, callback)
        }
    }

    private fun uploadFileModelList(
        owner: LifecycleOwner,
        len: Int = 0,
        list: List<FileModel>?,
        callback: (List<FileModel>) -> Unit
    ) {
        // The loading dialog is shown for both activity base classes on every step, including each
        // recursive call.
        if (owner is AbsActivity<*>) owner.show()
        if (owner is com.briverel.base.base.activity.AbsActivity) {
            owner.show()
        }
        // Null or empty input closes the dialog with event type 1, returns an empty list and
        // clears isBackList.
        if (list == null || list.isNullOrEmpty()) {
            sendMessage(owner, 1)//弹出框消失
            callback(ArrayList<FileModel>())
            reset()
            return
        }

        // Items go strictly in order. The next upload starts only inside the previous item's
        // callback, so len is the index in progress: with 3 items the calls use len 0, 1 and 2,
        // and the result is built after index 2. Failed items still advance, because upload calls
        // back on its failure paths too.
        upload(owner, list[len]) {
            if (len < list.size - 1) {
                uploadFileModelList(owner, len + 1, list, callback)
            } else {
                // Unless backAllPic was called, items for which isEmptyUrl is true are left out.
                val arrayList =
                    if (isBackList) list else list.filter { !it.isEmptyUrl() }
                callback(arrayList)
                reset()
                sendMessage(owner, 0)//弹出框消失
            }
        }
    }

    private fun reset() {
        isBackList = false
    }

    fun upload(
        owner: LifecycleOwner,
        type: PicType,
        model: LocalMedia,
        callback: (FileModel?) -> Unit,
    ) {
        upload(owner, localMedia2FileModel(model, type), callback)
    }

    fun upload(
        owner: LifecycleOwner,
        model: FileModel?,
        callback: (FileModel?) -> Unit,
    ) {
        // The flow is credentials, then the OSS put scheduled through SubscribeOnTransformer, then
        // saveFile. The callback receives the same model instance: with the server's url and id
        // after a successful save, and with both set to null when saving fails.
        init(owner) { oss ->
            if (oss != null && model != null) {
                val observable =
                    Observable.create<FileModel> { emitter ->
                        val filekey =
                            if (!model.otherFileName.isNullOrEmpty()) model.otherFileName else "${System.currentTimeMillis()}_${model.name ?: ""}"
                        // The object key is the prepared otherFileName, or "<millis>_<name>" when
                        // none was set.
                        val put = PutObjectRequest(
                            mStsCredentialModel?.ossBucket,
                            filekey,
                            model.loacalurl
                        )
                        put.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
                            override fun onProgress(
                                request: PutObjectRequest?,
                                currentSize: Long,
                                totalSize: Long
                            ) {
                                sendProgress(owner, currentSize, totalSize)
                            }
                        }
                        oss.asyncPutObject(put, object :
                            OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                                // The URL is first built from fileSystem and the object key. A
                                // null result still sets this URL, but the emitter then reports an
                                // error.
                                model.url = "${mStsCredentialModel?.fileSystem}/${request?.objectKey}"
                                if (result != null) {
                                    emitter.onNext(model)
                                } else {
                                    emitter.onError(Throwable("上传失败，无结果返回"))
                                }
                            }

                            override fun onFailure(
                                request: PutObjectRequest?,
                                oe: ClientException?,
                                se: ServiceException?
                            ) {
                                // A service exception with an error code drops the credentials, so
                                // the next init treats them as expired and fetches a new set.
                                // Client-side errors keep them.
                                if (!se?.errorCode.isNullOrEmpty()) {
                                    mStsCredentialModel = null
                                }
                                emitter.onError(Throwable("上传失败，无结果返回"))
                            }
                        })
                    }.compose(SubscribeOnTransformer())
                observable.life(owner).subscribe(Consumer {
                    // After a successful put, the model is serialized with toJson and its fields
                    // become the saveFile request body.
                    val params = it.toJson()
                    val req =
                        Params()
                    if (params != null) {
                        req.putJSONObject(JSONObject(params))
                    }
                    owner.postJ("v1/app/attachment/saveFile", req, object :
                        ReqSubscriber<FileModel>() {
                        override fun onSuccess(data: FileModel?) {
                            // The server's url and id replace the locally built URL.
                            model.url = data?.url
                            model.id = data?.id
                            callback(model)
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            super.onFailed(code, msg)
                            model.url = null
                            model.id = null
                            callback(model)
                            sendMessage(owner, 1)//弹出框消失
                        }

                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            model.url = null
                            model.id = null
                            callback(model)
                            sendMessage(owner, 1)//弹出框消失
                        }
                    })
                }, Consumer {
                    //失败
                    callback(model)
                    sendMessage(owner, 1)//弹出框消失
                })
            } else {
                // Reached when no client could be built or the model is null; the model goes back
                // unchanged.
                callback(model)
                sendMessage(owner, 1)//弹出框消失
            }
        }
    }

    private fun sendProgress(
        owner: LifecycleOwner,
        currentSize: Long,
        totalSize: Long
    ) {
        // Only classes named in actNameList get progress. The done flag is true when currentSize
        // equals totalSize, for example 500 of 500 bytes.
        val actName = owner.javaClass.name.substringAfterLast(".")
        if (actNameList.contains(actName)) {
            var progress = FileLoadModel(
                currentSize,
                totalSize,
                currentSize == totalSize
            )
            RxBus.instance().post(progress)
        }
    }

    private fun sendMessage(owner: LifecycleOwner, type: Int) {
        // Closes the dialog of either activity base class, then posts code 5000 with type to
        // listed activities. This object sends 0 after a list finishes and 1 in the other cases.
        if (owner is com.briverel.base.base.activity.AbsActivity) {
            owner.dismiss()
        }
        if (owner is AbsActivity<*>) owner.dismissDialog()
        val actName = owner.javaClass.name.substringAfterLast(".")
        if (actNameList.contains(actName)) {
            RxBus.instance().post(5000, type)
        }
    }

    fun localMedia2FileModel(model: LocalMedia, type: PicType = PicType.none, isCreate: Boolean = true) =
        FileModel().apply {
            // With isCreate, the key is built now, so for order types customData must already hold
            // the order number. Without it, the plain file name becomes the key.
            otherFileName = if (isCreate) createObjectkey(type, model) else model.fileName
            filesize = model.size.toInt()
            loacalurl = model.realPath
            imageHeight = model.height
            imageWidth = model.width
            // ext is everything after the first dot, so "clip.final.mp4" gives "final.mp4" and a
            // name without a dot gives the whole name. imageType copies it.
            ext = model.fileName.substringAfter(".")
            name = model.fileName
            imageType = ext
            mimeType = model.mimeType
        }

    fun updateFileModel(to: FileModel?, form: FileModel?) {
        // Copies each listed field from form into to, nulls included. A null form clears them and
        // sets isCompress to 0; a null to does nothing.
        to?.id = form?.id
        to?.otherFileName = form?.otherFileName
        to?.filesize = form?.filesize
        to?.loacalurl = form?.loacalurl
        to?.imageHeight = form?.imageHeight
        to?.imageWidth = form?.imageWidth
        to?.ext = form?.ext
        to?.name = form?.name
        to?.remark = form?.remark
        to?.url = form?.url
        to?.isCompress = form?.isCompress ?: 0
        to?.markUrl = form?.markUrl
        to?.createTime = form?.createTime
        to?.imageType = form?.imageType
        to?.filekey = form?.filekey
        to?.mimeType = form?.mimeType
    }

    fun putOrderNum(orderId: String?, orderNum: String?) {
        // Seeds the cache so getOrderNum skips its request. Empty numbers are ignored, and a null
        // orderId is stored under "1".
        if (!orderNum.isNullOrEmpty()) {
            orderNumber.put(orderId ?: "1", orderNum)
        }
    }

    fun destroy() {
        // The credential model is kept, but with oss null the next init still fetches new
        // credentials and builds a client.
        orderNumber.clear()
        oss = null
        isBackList = false
    }


    fun uploadVideoList(
        owner: AppCompatActivity,
        orderId: String?,
        isCompress: Boolean,
        type: PicType,
        list: List<LocalMedia>?,
        callback: (List<FileModel>) -> Unit
    ) {
        // Same order-number branching as uploadList, with isCompress passed through for every
        // item.
        if ((type == PicType.order || type == PicType.orderV1  || type == PicType.orderV2) && !orderId.isNullOrEmpty()) {
            getOrderNum(owner, orderId) { orderNum ->
                val models = list?.map {
                    it.customData = orderNum
                    localMedia2FileModel(it, type)
                }?.toMutableList()
                uploadVideoFileModelList(owner, isCompress, 0, models, callback)
            }
        } else {
            val models = list?.map {
                localMedia2FileModel(it, type)
            }?.toMutableList()
            uploadVideoFileModelList(owner, isCompress, 0, models, callback)
        }
    }

    private fun uploadVideoFileModelList(
        owner: AppCompatActivity,
        isCompress: Boolean,
        len: Int = 0,
        list: List<FileModel>?,
        callback: (List<FileModel>) -> Unit
    ) {
        if (owner is AbsActivity<*>) owner.show()
        if (owner is com.briverel.base.base.activity.AbsActivity) {
            owner.show()
        }
        if (list == null || list.isNullOrEmpty()) {
            sendMessage(owner, 1)//弹出框消失
            callback(ArrayList<FileModel>())
            reset()
            return
        }

        // Mirrors uploadFileModelList step by step, except that each item goes through
        // uploadVideo, so compression happens per item before its upload.
        uploadVideo(owner, isCompress, list[len]) {
            if (len < list.size - 1) {
                uploadVideoFileModelList(owner, isCompress, len + 1, list, callback)
            } else {
                val arrayList =
                    if (isBackList) list else list.filter { !it.isEmptyUrl() }
                callback(arrayList)
                reset()
                sendMessage(owner, 0)//弹出框消失
            }
        }
    }

    fun uploadVideo(
        owner: AppCompatActivity,
        isCompress: Boolean,
        type: PicType,
        model: LocalMedia,
        callback: (FileModel?) -> Unit,
    ) {
        uploadVideo(owner, isCompress, localMedia2FileModel(model, type), callback)
    }

    /**
     * 上传视频，可压缩
     */
    fun uploadVideo(
        owner: AppCompatActivity,
        isCompress: Boolean,
        model: FileModel?,
        callback: (FileModel?) -> Unit
    ) {
        // Without compression, the file goes straight to upload.
        if (!isCompress) {
            upload(owner, model, callback)
            return
        }
        videoCompress(owner, model?.loacalurl) { file ->
            if (!file.exists()) return@videoCompress
            val size = file.length()
            // Size is counted in whole megabytes by integer division. So 150.9 MB gives 150 and
            // passes, while 151 MB is refused with a toast and event type 1.
            val length = size / 1024 / 1024
            Logger.error("length = $length MB")
            if (length > 150) {//150M
                val content = "当前视频大小为：${length}MB,上传视频不能超过150MB"
                if (Config.isTestDev)
                    // Test builds also post the message with code 46.
                    RxBus.instance().post(46, content)
                ToastUtils.showToast(content)
                sendMessage(owner, 1)//弹出框消失
                return@videoCompress
            }
            // From here the model points at the compressed file, and isCompress 1 records that it
            // was compressed.
            model?.filesize = size.toInt()
            model?.loacalurl = file.path
            model?.isCompress = 1
            ToastUtils.showToast("视频压缩成功,视频上传中,上传大小为${length} MB")
            upload(owner, model, callback)
        }
    }

    fun videoCompress(owner: AppCompatActivity, path: String?, callback: (File) -> Unit) {
        if (path.isNullOrEmpty() || !File(path).exists()) {
            ToastUtils.showToast("文件不存在")
            if (owner is com.briverel.base.base.activity.AbsActivity) {
                owner.dismiss()
            }
            if (owner is AbsActivity<*>) owner.dismissDialog()
            return
        }
        // Output goes to Config.path followed by the current millis and ".mp4".
        var outputPath = Config.path + System.currentTimeMillis() + ".mp4"
        ToastUtils.showToast("视频压缩中,请勿退出")
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            var flag = false
            try {
                var retriever = MediaMetadataRetriever();
                var width: String? = null
                var height: String? = null
                var bitrate: String? = null
                try {
                    retriever.setDataSource(path);
                    width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                } finally {
                    retriever.release()
                }
                // Missing or unreadable metadata becomes 0 for width, height and bitrate.
                var outWidth = width?.toIntOrNull()
                var outHeight = height?.toIntOrNull()
                var videoBitrate = bitrate?.toIntOrNull()
                outWidth = outWidth ?: 0
                outHeight = outHeight ?: 0
                videoBitrate = videoBitrate ?: 0

                // Targets are half the width, half the height and one ninth of the bitrate. For
                // example, 1920x1080 at 9,000,000 bps gives 960x540 at 1,000,000.
                videoBitrate = videoBitrate / 9
                outWidth = outWidth / 2
                outHeight = outHeight / 2

                VideoProcessor.processor(owner)
                    .input(path)
                    .output(outputPath)
                    .outWidth(outWidth) //输出视频宽度
                    .outHeight(outHeight) // 输出视频高度
                    .bitrate(videoBitrate)// 输出视频码率
                    .process()

                flag = true
            } catch (e: Exception) {
                // Any exception leaves flag false; the emitted flag is not read by the subscriber.
                e.printStackTrace()
            }
            emitter.onNext(flag)
        }).compose(SubscribeOnTransformer()).life(owner).subscribe(Consumer {
            // The file is chosen by whether the output exists. If compression produced nothing,
            // the original file at path is passed on, so callers may receive the uncompressed
            // video.
            var mp4 = File(outputPath)
            if (!mp4.exists()) mp4 = File(path)
            callback(mp4)
        })
    }
}
