/*
 * Edits the picture, video and exit-photo record of one order's pipe service, optionally split
 * into floor tabs, and saves it through the view model after every change. Loading runs request()
 * into the work-site observer, then reqDetailInfo() into the detail observer, which sets isInit
 * and may merge locally stored offline data. The save observer, isFirst, isSubmit and addFloor
 * together decide whether a save result also starts submitOffline(), a success toast or a floor
 * reload. submitOffline() uploads local files in sequence, sends them to the server, and then
 * stores the offline record with saveOffline(1).
 */
package com.velmerex.waterproof.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.prisavel.base.utils.JsonUtils
import com.prisavel.base.utils.ScreenUtils
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.PipServicePictureAdapter
import com.velmerex.waterproof.databinding.FraPipServicePictureBinding
import com.velmerex.waterproof.model.PipServicePictureDetailModel
import com.velmerex.waterproof.model.WorkSiteDetailModel
import com.velmerex.waterproof.model.WorkSiteModel
import com.velmerex.waterproof.viewmodel.PipServicePictureVM
import com.velmerex.waterproof.widget.AddPipInfoPopup
import com.briverel.base.Config
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.toJson
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.model.FloorModel
import briverel.common.model.PipServicePictureModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.PipServicePictureOfflineUtils
import briverel.common.ui.activity.ImageActivity
import briverel.common.ui.adapter.CustomerVideoAdapter
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.utils.DictUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.OfflineUploadUtils
import briverel.common.utils.PicType
import briverel.common.widget.dialog.PromptDialog

class PipServicePictureFra : LazyFragment<FraPipServicePictureBinding, PipServicePictureVM>() {

    /**
     * Set to true only in the detail observer; addPicture() and submit() do nothing until the
     * first detail result has arrived.
     */
    private var isInit = false
    /**
     * Marks a user-started submission; the save observer and saveOffline() each show their toast
     * only while it is true, then reset it to false.
     */
    internal var isSubmit = false
    internal val orderId: String? by lazy { getStringExtra("orderId") }
    /**
     * Floor tabs: items are WorkSiteModel for floors from the server and FloorModel for floors
     * restored from offline storage.
     */
    internal val mOptionItemAdapter: OptionItemAdapter by lazy {
        OptionItemAdapter(mContext, 3, 2) {
            isChange = true
        }
    }
    internal var isChange = false
    /**
     * Every edit in this list sets isChange and calls save() at once, so each picture change is
     * sent to the server straight away.
     */
    internal val mPipServicePictureAdapter: PipServicePictureAdapter by
    lazy {
        PipServicePictureAdapter(
            mContext as AbsActivity<*>, Config.offlineFlag
        ) {
            isChange = true
            save()
        }.setModify(true).setPicType(PicType.order, orderId)
    }
    /**
     * Like the picture adapter, every video change triggers save() immediately.
     */
    internal val mVideoAdapter: CustomerVideoAdapter by
    lazy {
        CustomerVideoAdapter(mContext) {
            isChange = true
            save()
        }.setPicType(
            PicType.order,
            orderId,
            "视频说明"
        )
    }
    /**
     * The selected floor. setFloorInfo() sets it, and the save observer overwrites pipingId with
     * the id the server returns, so later saves target that same floor.
     */
    internal var pipingId: String? = null
    internal var pipingName: String? = null
    /**
     * Reused buffer for the save payload; it is cleared before each build so entries from an
     * earlier save never remain.
     */
    internal var list = ArrayList<PipServicePictureModel>()
    /**
     * The first save result never starts submitOffline(); every later result does, and
     * submitOffline() itself returns early unless the offline record still needs syncing.
     */
    internal var isFirst = true
    private var workSiteDetailModel: WorkSiteDetailModel? = null
    /**
     * Stays true from adding a floor until its save result arrives. While it is true, save sends
     * an empty picture list, and the result reloads the work site.
     */
    internal var addFloor = false
    /**
     * Lazily looks up the offline record for this order on first use.
     */
    private val offlineModel by lazy {
        OfflineUtils.getDetailByOrderId(orderId)
    }
    private val offlineDetModel by lazy {
        PipServicePictureOfflineUtils.getDetailByOfflineId(offlineModel?.id)
    }
    /**
     * Floors parsed from the stored offline JSON, or null when that content is null or empty.
     * Being lazy, it is parsed once, so later changes to flagId or pipingPicList alter the same
     * objects that saveOffline() serializes.
     */
    internal val servicePicList by lazy {
        if (offlineDetModel?.servicePicListContent.isNullOrEmpty()) {
            null
        } else {
            JsonUtils.formFastJsonArray(
                offlineDetModel?.servicePicListContent,
                FloorModel::class.java
            )
        }
    }

    /**
     * True when the work-site type is "2" or "3". Because it is lazy, it is fixed at first read,
     * which in this flow happens after the work-site observer assigns workSiteDetailModel. A later
     * work-site reload does not change it.
     */
    private val hasFloor by lazy {
        workSiteDetailModel?.workSite == "2" || workSiteDetailModel?.workSite == "3"
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            vRvFloor.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            vRvFloor.adapter = mOptionItemAdapter
            // A server floor is selected and its pictures fetched from the network; an offline
            // floor shows the pictures it already holds, with no request.
            mOptionItemAdapter.setItemClick {
                if (it is WorkSiteModel) {
                    setFloorInfo(it.id, it.pipingName)
                    show()
                    reqDetailInfo(it.id)
                } else if (it is FloorModel) {
                    setFloorInfo(it.id, it.pipingName)
                    mPipServicePictureAdapter.clear()
                    mPipServicePictureAdapter.notifyItems(it.pipingPicList)
                }
            }
            // After the floor is deleted, request() reloads the work site, and its observer
            // selects the first remaining floor.
            vTvDelFloor.click {
                PromptDialog(mContext)
                    .setContent("确定删除该楼层吗？")
                    .setLeft("取消")
                    .setRight("确定")
                    .setRightListener {
                        show()
                        mViewModel?.deleteFloor(pipingId) {
                            request()
                        }
                    }
                    .show()
            }
            vTvAddFloor.click {
                AddPipInfoPopup.create(mContext)
                    .setTitle("添加楼层")
                    .setOkClick {
                        // The new tab's code is the tab count before adding, for example "2" when
                        // two floors exist. A null pipingId plus addFloor makes the next save
                        // create the floor with no pictures.
                        val model = WorkSiteModel()
                        model.pipingName = it
                        model.code = mOptionItemAdapter.data.size.toString()
                        mOptionItemAdapter.notifyItem(model)
                        setFloorInfo(null, it)
                        addFloor = true
                        save()
                    }
                    .show()

            }
            vRvContent.adapter = mPipServicePictureAdapter
            vRvVideo.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            vRvVideo.adapter = mVideoAdapter
            // The exit-photo widget saves the record whenever its content changes.
            vWidgetLczp.setPicType(PicType.order, orderId, "离场照片")
            vWidgetLczp.setOnModify {
                save()
            }
        }
        setUiLoadLayout()
    }

    /**
     * The id is always replaced, even with null, but the label only changes for a non-empty name,
     * so setFloorInfo(null, null) leaves the old name on screen.
     */
    internal fun setFloorInfo(pipingId: String?, pipingName: String?) {
        this.pipingName = pipingName
        this.pipingId = pipingId
        binding?.apply {
            if (!pipingName.isNullOrEmpty()) {
                vTvFloorName.text = pipingName
            }

        }
    }

    /**
     * Starts the load chain; the work-site result decides whether floors are shown and then
     * requests the details.
     */
    override fun request() {
        mViewModel?.getWorkSite(orderId)
    }

    /**
     * Picture group names come from the "houseType1" dictionary. When the floor section is
     * visible, at least one floor tab must exist before a group can be added.
     */
    fun addPicture() {
        if (!isInit) return
        DictUtils.getDictListByCode(mContext as AbsActivity<*>, "houseType1") {
            AddPipInfoPopup.create(mContext)
                .setData(it)
                .setTitle("添加")
                .setOkClick {
                    if (binding?.vWidgetFloor?.isVisible() == true) {
                        val data = mOptionItemAdapter.data
                        if (data.isNullOrEmpty()) {
                            ToastUtils.show("请添加楼层")
                            return@setOkClick
                        }
                    }
                    val model = PipServicePictureModel()
                    model.name = it
                    model.deleteFlag = 1
                    model.required = 2
                    // An empty, mutable picture list lets the adapter add photos to the new group.
                    if (model.pics == null) {
                        model.pics = mutableListOf()
                    }
                    mPipServicePictureAdapter.notifyItem(model)
                    save()
                }
                .show()


        }
    }

    /**
     * Offline user data goes through the upload-and-sync path; otherwise a plain save runs, and
     * isSubmit turns its result into a success toast.
     */
    fun submit() {
        if (!isInit) {
            return
        }
        isSubmit = true
        if (OfflineUtils.isUserOfflineData(offlineDetModel)) {
            submitOffline()
        } else {
            save()
        }
    }

    /**
     * Each group is copied and keeps only the pictures that have a url, so pictures still held
     * only locally are not sent and adapter items stay untouched. Videos with a url are joined by
     * id, for example "a" and "b" give "a,b"; with none, null is sent. When addFloor is true the
     * picture list stays empty.
     */
    internal fun save() {
        list.clear()
        if (!addFloor) {
            mPipServicePictureAdapter.data.forEach { item ->
                val model = item.copy()
                model.pics = item.pics?.filter { !it?.url.isNullOrEmpty() }?.toMutableList()
                list.add(model)
            }
        }
        val videoId = mutableListOf<String?>().apply {
            mVideoAdapter.data.filter { !it?.url.isNullOrEmpty() }.forEach {
                add(it.id)
            }
        }.let {
            if (it.isNullOrEmpty()) null else TextUtils.join(",", it)
        }
        val lczp = binding?.vWidgetLczp?.getFileModel()?.id
        mViewModel?.savePip(
            orderId,
            list,
            pipingId,
            pipingName,
            videoId,
            lczp,
            workSiteDetailModel?.workSite,
            addFloor,
        )

    }

    /**
     * A null floor id is used for sites without floors, or when no floors exist yet.
     */
    private fun reqDetailInfo(pipId: String? = null) {
        mViewModel?.getDetailInfo(orderId, 1, pipId, workSiteDetailModel?.workSite)
    }

    override fun initObserve() {
        // The submitOffline() check runs before isFirst is cleared, so only results after the
        // first one trigger it. A result of "100" only clears addFloor. Any other result becomes
        // pipingId, and if a floor was just added, the work site is reloaded to pick up the new
        // tab.
        liveDataObserve(mViewModel?.saveLiveData) {
            if (!isFirst) {
                submitOffline()
            }
            isFirst = false
            if (it == "100") {
                addFloor = false
                return@liveDataObserve
            }
            pipingId = it
            if (isSubmit) {
                ToastUtils.show("提交成功")
                isSubmit = false
            }
            if (addFloor) {
                request()
                addFloor = false
            }
        }

        // For a floor site, the floor section is shown. With server floors, the first one is
        // selected and loaded; with none, tabs and pictures are cleared and the details are
        // fetched without a floor. For other sites, every floor view is hidden and the details are
        // fetched directly.
        liveDataObserve(mViewModel?.workSiteLiveData) {
            workSiteDetailModel = it
            if (hasFloor) {
                binding?.apply {
                    vLine1.visible()
                    vWidgetFloor.visible()
                }
                if (!it?.pipingNameList.isNullOrEmpty()) {
                    binding?.apply {
                        vWidgetFloorName.visible()
                        vLine.visible()
                    }
                    val model = it?.pipingNameList?.get(0)
                    // Tab codes follow list order, so three floors get "0", "1" and "2", and the
                    // first floor becomes the selection.
                    it?.pipingNameList?.forEachIndexed { index, workSiteModel ->
                        workSiteModel.code = index.toString()
                        if (index == 0) {
                            setFloorInfo(workSiteModel.id, workSiteModel.pipingName)
                        }
                    }
                    mOptionItemAdapter.clear()
                    mOptionItemAdapter.notifyItems(it?.pipingNameList)
                    mOptionItemAdapter.setSelected(0)
                    reqDetailInfo(model?.id)
                } else {
                    binding?.apply {
                        vLine1.gone()
                        vWidgetFloorName.gone()
                        vLine.gone()
                    }
                    mOptionItemAdapter.notifyClear()
                    setFloorInfo(null, null)
                    mPipServicePictureAdapter.notifyClear()
                    reqDetailInfo()
                }
            } else {
                binding?.apply {
                    vLine1.gone()
                    vWidgetFloor.gone()
                    vWidgetFloorName.gone()
                    vLine.gone()
                }
                reqDetailInfo()
            }
        }

        // The server lists replace the current pictures and videos. The exit widget and door image
        // show only the first entry of their lists. The door thumbnail is requested at a quarter
        // of the screen width, and tapping it opens every door url starting at index 0.
        liveDataObserve(mViewModel?.detailInfoLiveData) { model ->
            mPipServicePictureAdapter.clear()
            mPipServicePictureAdapter.notifyItems(model?.pipingPicList)
            mVideoAdapter.clear()
            mVideoAdapter.notifyData(model?.videoAttachIdVOList.orEmpty())
            binding?.apply {
                if (!model?.exitIdsVOList.isNullOrEmpty()) {
                    vWidgetLczp.setData(model?.exitIdsVOList?.get(0))
                }
                if (!model?.doorAttachmentVOList.isNullOrEmpty()) {
                    GlideUtils.loadCorners(
                        vIvJmz,
                        GlideHelper.instance()
                            .changeUrl(model?.doorAttachmentVOList?.get(0)?.url, ScreenUtils.getWidth() / 4),
                        BaseUtils.getDimen(R.dimen.dp_6)
                    )
                    vIvJmz.click {
                        ImageActivity.startImageActivity(
                            mContext,
                            vIvJmz,
                            model?.doorAttachmentVOList?.map { it.url },
                            null,
                            0
                        )
                    }
                }
                isInit = true
                // For a floor site with no server floor, an immediate save creates one; since that
                // is the first save, its result skips submitOffline(). In every other case isFirst
                // is cleared, so the next save result syncs. Offline data is merged afterwards.
                loadOnce {
                    if (hasFloor) {
                        if (pipingId.isNullOrEmpty()) {
                            save()
                        } else {
                            isFirst = false
                        }
                    } else {
                        isFirst = false
                    }
                    setOfflineDataToOnline(model)
                }
            }

        }
    }

    /**
     * Runs only while the offline record still needs syncing. Offline floors without an id are
     * added after the server tabs, with codes continuing from the tab count: with two server tabs,
     * two local floors get "2" and "3". Without a selected floor, tab 0 is selected and its local
     * pictures are shown if it is an offline floor.
     */
    internal fun setOfflineDataToOnline(xModel: PipServicePictureDetailModel?) {
        if (!OfflineUtils.isNoSyncOnline(offlineDetModel)) return
        binding?.apply {
            if (hasFloor) {
                if (!servicePicList.isNullOrEmpty()) {
                    var index = mOptionItemAdapter.data.size
                    servicePicList?.filter { it.id.isNullOrEmpty() }?.forEach {
                        it.code = index.toString()
                        index++
                    }
                    mOptionItemAdapter.notifyItems(servicePicList?.filter {
                        it.id.isNullOrEmpty()
                    })
                }

                if (pipingId == null) {
                    mOptionItemAdapter.setSelectedIndex(0) {
                        if (it is FloorModel) {
                            mPipServicePictureAdapter.clear()
                            mPipServicePictureAdapter.notifyItems(it.pipingPicList)
                        }
                    }
                }
            } else {
                // For a site without floors, the first stored floor's pictures replace the server
                // ones, but only when that list is non-empty.
                if (!servicePicList.isNullOrEmpty()) {
                    val model = servicePicList?.get(0)
                    if (!model?.pipingPicList.isNullOrEmpty()) {
                        mPipServicePictureAdapter.clear()
                        mPipServicePictureAdapter.notifyItems(model?.pipingPicList)
                    }
                }
            }
            // Stored videos and the stored exit photo replace the server ones only when their JSON
            // parses to a non-empty list.
            val videoList = if (offlineDetModel?.videoContent.isNullOrEmpty()) {
                null
            } else {
                JsonUtils.formFastJsonArray(
                    offlineDetModel?.videoContent,
                    FileModel::class.java
                )
            }
            if (!videoList.isNullOrEmpty()) {
                mVideoAdapter.clear()
                mVideoAdapter.notifyData(videoList)
            }
            val lczpList = if (offlineDetModel?.exitIdsVOContent.isNullOrEmpty()) {
                null
            } else {
                JsonUtils.formFastJsonArray(
                    offlineDetModel?.exitIdsVOContent,
                    FileModel::class.java
                )
            }
            if (!lczpList.isNullOrEmpty()) {
                vWidgetLczp.setData(lczpList[0])
            }
            // Accepting the upload prompt runs submitOffline() as a user submission, so the
            // success toast follows.
            OfflineUtils.showPromptUpload(mContext, offlineDetModel) {
                isSubmit = true
                submitOffline()
            }
        }
    }


    /**
     * Floor sites upload the pictures of each new floor, then the exit photos, then the first
     * video, then batch-save every stored floor. Other sites upload the adapter's pictures, exit
     * photo and video, then save as save() does. Both paths end with saveOffline(1).
     */
    private fun submitOffline() {
        if (!OfflineUtils.isNoSyncOnline(offlineDetModel)) return
        show()
        if (hasFloor) {
            startLenList(servicePicList, 0) {
                // After the upload, the selected offline floor is redisplayed so its now-uploaded
                // pictures show.
                val selectModel = mOptionItemAdapter.selectedModel
                if (selectModel != null && selectModel is FloorModel) {
                    mPipServicePictureAdapter.clear()
                    mPipServicePictureAdapter.notifyItems(selectModel.pipingPicList)
                }
                binding?.vWidgetLczp?.uploadMore(mContext) {
                    // Only the first non-null video is labelled and uploaded; when the upload
                    // returns a file, the video list is replaced by that single file.
                    mVideoAdapter.data.filterNotNull().firstOrNull()
                        ?.otherFileName = "视频说明"
                    OfflineUploadUtils.startFile(
                        mContext,
                        false,
                        orderId,
                        PicType.order,
                        mVideoAdapter.data.filterNotNull().firstOrNull()
                    ) { file ->
                        if (file != null) {
                            mVideoAdapter.clear()
                            mVideoAdapter.notifyData(listOf(file))
                        }
                        show()
                        val videoId = mutableListOf<String?>().apply {
                            mVideoAdapter.data.filter { !it?.url.isNullOrEmpty() }.forEach {
                                add(it.id)
                            }
                        }.let {
                            if (it.isNullOrEmpty()) null else TextUtils.join(",", it)
                        }
                        val lczp = binding?.vWidgetLczp?.getFileModel()?.id
                        mViewModel?.batchSave(
                            orderId,
                            workSiteDetailModel?.workSite,
                            servicePicList,
                            videoId,
                            lczp,
                        ) {
                            isSubmit = true
                            saveOffline(1)
                        }
                    }
                }
            }
        } else {
            uploadPics(mPipServicePictureAdapter.data) {
                mPipServicePictureAdapter.notifyChanged()
                binding?.vWidgetLczp?.uploadMore(mContext, "离场照片") {
                    mVideoAdapter.data.filterNotNull().firstOrNull()
                        ?.otherFileName = "视频说明"
                    OfflineUploadUtils.startFile(
                        mContext,
                        false,
                        orderId,
                        PicType.order,
                        mVideoAdapter.data.filterNotNull().firstOrNull()
                    ) { file ->

                        if (file != null) {
                            mVideoAdapter.clear()
                            mVideoAdapter.notifyData(listOf(file))
                        }
                        show()
                        // Builds the same payload as save(): copied groups with only the pictures
                        // that have a url.
                        list.clear()
                        if (!addFloor) {
                            mPipServicePictureAdapter.data.forEach { item ->
                                val model = item.copy()
                                model.pics =
                                    item.pics?.filter {
                                        !it?.url.isNullOrEmpty()
                                    }?.toMutableList()
                                list.add(model)
                            }
                        }
                        val videoId = mutableListOf<String?>().apply {
                            mVideoAdapter.data.filter { !it?.url.isNullOrEmpty() }.forEach {
                                add(it.id)
                            }
                        }.let {
                            if (it.isNullOrEmpty()) null else TextUtils.join(",", it)
                        }
                        val lczp = binding?.vWidgetLczp?.getFileModel()?.id
                        mViewModel?.savePip(
                            orderId,
                            list,
                            pipingId,
                            pipingName,
                            videoId,
                            lczp,
                            workSiteDetailModel?.workSite,
                            addFloor,
                        ) {
                            // On success, the first stored floor is flagged "1" before the offline
                            // record is written back.
                            servicePicList?.let {
                                if (!it.isNullOrEmpty()) {
                                    it[0].flagId = "1"
                                }
                            }
                            isSubmit = true
                            saveOffline(1)
                        }
                    }
                }
            }
        }


    }

    // Uploads the pictures of every floor without an id, one floor after another
    internal fun startLenList(
        list: List<FloorModel>?, len: Int, callback: (List<FloorModel>) -> Unit
    ) {
        // An empty or null list still calls back, with a new empty list instead of the input.
        if (list.isNullOrEmpty()) {
            callback(ArrayList())
            return
        }
        // Walks the list by index. With three floors where only the second has an id, index 0
        // uploads, index 1 is skipped, index 2 uploads, and then the callback receives the whole
        // list. Each step recurses, so stack depth grows with the floor count.
        val model = list[len]
        if (!model.id.isNullOrEmpty()) {

            if (len < (list.size - 1)) {
                startLenList(list, len + 1, callback)
            } else {
                callback(list)
            }
            return
        }
        uploadPics(model.pipingPicList) {
            if (len < (list.size - 1)) {
                startLenList(list, len + 1, callback)
            } else {
                callback(list)
            }
        }
    }

    internal fun uploadPics(
        roomPicList: MutableList<PipServicePictureModel>?,
        len: Int = 0,
        callback: () -> Unit
    ) {
        // Walks the groups by index: groups with no pictures are skipped, and the callback runs
        // once, after the last group.
        if (roomPicList.isNullOrEmpty()) {
            callback()
            return
        }
        val model = roomPicList[len]
        val pics = model.pics
        if (pics.isNullOrEmpty()) {
            if (len < (roomPicList.size - 1)) {
                uploadPics(roomPicList, len + 1, callback)
            } else {
                callback()
            }
            return
        }
        // Each picture gets its group's name as its file label before upload.
        pics.forEach {
            it?.otherFileName = model.name
        }
        OfflineUploadUtils.startListNull(
            mContext,
            orderId,
            PicType.order,
            pics,
        ) {
            if (len < (roomPicList.size - 1)) {
                uploadPics(roomPicList, len + 1, callback)
            } else {
                callback()
            }
        }
    }

    /**
     * Does nothing unless the record is user offline data. For a site without floors, the
     * adapter's current pictures become the first stored floor's list. Null pictures are removed
     * from every floor before the floors are serialized back into the record.
     */
    internal fun saveOffline(isSyncOnline: Int = 0) {
        if (!OfflineUtils.isUserOfflineData(offlineDetModel)) return
        offlineDetModel?.offlineId = offlineModel?.id
        if (!hasFloor) {
            if (!servicePicList.isNullOrEmpty()) {
                val model = servicePicList?.get(0)
                model?.pipingPicList = mPipServicePictureAdapter.data
            }
        }
        servicePicList?.forEach { floor ->
            floor.pipingPicList?.forEach {
                it.pics = it.pics?.filterNotNull()?.toMutableList()
            }
        }
        offlineDetModel?.servicePicListContent = servicePicList.toJson()
        binding?.apply {
            val videos = mVideoAdapter.data.filterNotNull()
            // Videos are stored only when there are some, and the exit photo only when it has a
            // local url, so earlier stored content is otherwise kept.
            if (videos.isNotEmpty()) {
                offlineDetModel?.videoContent = videos.toJson()
            }
            vWidgetLczp.getFileModel()?.let {
                if (!it.loacalurl.isNullOrEmpty()) {
                    offlineDetModel?.exitIdsVOContent = listOf(it).toJson()
                }
            }
        }
        // A value of 0 writes through insertTg; any other value goes to insert together with that
        // value. A positive result shows the toast only during a submission, and isSubmit is reset
        // either way.
        val listener = if (isSyncOnline == 0) {
            PipServicePictureOfflineUtils.insertTg(
                offlineDetModel
            )
        } else {
            PipServicePictureOfflineUtils.insert(offlineDetModel, isSyncOnline)
        }
        if (listener > 0 && isSubmit) {
            ToastUtils.show("保存成功")
        }
        isSubmit = false
    }
}
