/*
 * Edits the pipe service pictures of one offline record, which is looked up by the "offlineId"
 * extra, and writes them back to the local database. Picture groups are kept per floor in a lazily
 * built list. When the prepare record's workSite is "2" or "3", a floor picker lets the user
 * choose, add or delete floors, and the picture adapter shows the chosen floor. Otherwise only the
 * first floor's pictures are shown. Videos and a single extra file widget are also edited here,
 * and save serializes the floors, videos and that file as JSON into the record before inserting
 * it.
 */
package com.velmerex.waterproof.fragment

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.PipServicePictureAdapter
import com.velmerex.waterproof.databinding.FraPipServicePictureOfflineBinding
import com.velmerex.waterproof.viewmodel.PipServicePictureVM
import com.velmerex.waterproof.widget.AddPipInfoPopup
import com.briverel.base.Config
import com.briverel.base.utils.ToastUtils
import briverel.common.kotlin.click
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.model.FloorModel
import briverel.common.model.PipServicePictureModel
import briverel.common.sqlite.model.PipServicePictureOfflineModel
import briverel.common.sqlite.utils.PipServicePictureOfflineUtils
import briverel.common.sqlite.utils.ServicePrepareUtils
import briverel.common.sqlite.utils.TemplateUtils
import briverel.common.ui.adapter.CustomerVideoAdapter
import briverel.common.utils.DictUtils
import briverel.common.widget.dialog.PromptDialog

class PipServicePictureOfflineFra : LazyFragment<FraPipServicePictureOfflineBinding, PipServicePictureVM>() {
    private val offlineId by lazy { getLongExtra("offlineId") }
    /**
     * Set in initView, so addPicture and submit do nothing until the view has been built.
     */
    private var isInit = false

    private val mPipServicePictureAdapter: PipServicePictureAdapter by lazy {
        // Shares one adapter across all floors, and setCurrentFloor swaps its data whenever the
        // selection changes.
        PipServicePictureAdapter(mContext as AbsActivity<*>, Config.offlineFlag) { }.setModify(true)
    }

    private val mVideoAdapter: CustomerVideoAdapter by lazy {
        // Each change in the video list copies the videos that have a local path into the record
        // through setVideo.
        CustomerVideoAdapter(mContext) {
            setVideo()
        }
    }

    private val servicePrepareModel by lazy {
        ServicePrepareUtils.getDetailByOfflineId(offlineId)
    }

    /**
     * True only when workSite is exactly "2" or "3", and false when the prepare record is missing.
     */
    private val isBsjd: Boolean by lazy {
        servicePrepareModel?.workSite == "2" || servicePrepareModel?.workSite == "3"
    }

    /**
     * Reads pipServicePictureOfflineModel the first time it is accessed, so setData must assign
     * the model before anything touches this list, or the saved floors are ignored.
     */
    private val servicePicList: MutableList<FloorModel> by lazy {
        var picList: List<FloorModel>? = pipServicePictureOfflineModel?.servicePicListContent?.takeIf { it.isNotEmpty() }
            ?.let { JSON.parseArray(it, FloorModel::class.java) }
        // A null or empty saved string is skipped by takeIf, so a record with no floors still gets
        // one default floor, named "楼层1" with code "1", filled from the template's pipe list.
        if (picList.isNullOrEmpty()) {
            // No saved floors: start with one default floor built from the template
            val submitFloorModel = FloorModel().apply {
                pipingName = "楼层1"
                code = "1"
                pipingPicList = TemplateUtils.getDetail()?.pipeList?.takeIf { it.isNotEmpty() }
                    ?.let { JSON.parseArray(it, PipServicePictureModel::class.java) }
            }
            picList = listOf(submitFloorModel)
        }
        picList.toMutableList()
    }

    internal var pipServicePictureOfflineModel: PipServicePictureOfflineModel? = null


    /**
     * Writes JSON only when at least one video has a non-empty loacalurl, and leaves the record
     * unchanged otherwise.
     */
    private fun setVideo() {
        val data = mVideoAdapter.data
        val videoList = data.filter { !it?.loacalurl.isNullOrEmpty() }
        if (videoList.isNotEmpty()) {
            pipServicePictureOfflineModel?.videoContent = videoList.toJson()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        isInit = true

        binding?.apply {
            vTvAddFloor.click {
                // A new floor gets the popup's text as its name and a fresh copy of the template
                // pipes, is appended, and is then selected by that name.
                AddPipInfoPopup.create(mContext as Activity).setTitle("添加楼层").setOkClick {
                    val submitFloorModel = FloorModel().apply {
                        pipingName = it
                        pipingPicList = TemplateUtils.getDetail()?.pipeList?.takeIf { it.isNotEmpty() }
                            ?.let { JSON.parseArray(it, PipServicePictureModel::class.java) }
                    }
                    servicePicList.add(submitFloorModel)
                    vRvFloor.setData(servicePicList)
                    vRvFloor.setSelectedName(it)
                    setCurrentFloor()
                }.show()
            }

            vTvDelFloor.click {
                PromptDialog(mContext).setContent("确定删除该楼层吗？").setLeft("取消").setRight("确定").apply {
                    setRightListener {
                        // Floors are matched by pipingName, so if two floors share a name, only
                        // the first match is removed.
                        val key = vRvFloor.selected()?.value
                        val floorModel = servicePicList.firstOrNull { it.pipingName == key }
                        floorModel?.also {
                            servicePicList.remove(it)
                            vRvFloor.setData(servicePicList)
                            // After a removal the first remaining floor is selected, or nothing is
                            // selected when the list is empty, which makes setCurrentFloor clear
                            // the pictures.
                            if (servicePicList.isNotEmpty()) {
                                vRvFloor.setSelectedName(servicePicList[0].pipingName)
                            } else {
                                vRvFloor.setSelectedName(null)
                            }
                            setCurrentFloor()
                        }
                    }
                }.show()
            }
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Called once the fragment is first shown, and passes back whatever model the host has
        // already assigned.
        setData(pipServicePictureOfflineModel)
    }

    fun setData(model: PipServicePictureOfflineModel?) {
        pipServicePictureOfflineModel = model
        binding?.apply {
            // With workSite "2" the floor widgets are shown and the first floor is selected, while
            // with "1" they are hidden and servicePicList[0] feeds the adapter directly.
            if (isBsjd) {
                vWidgetFloor.visible()
                vWidgetFloorName.visible()
                vLine1.visible()
                vRvFloor.setData(servicePicList)
                vRvFloor.setSelectedName(servicePicList.firstOrNull()?.pipingName)
                vRvFloor.setItemClick {
                    setCurrentFloor()
                }
                setCurrentFloor()
            } else {
                vWidgetFloor.gone()
                vWidgetFloorName.gone()
                vLine1.gone()
                mPipServicePictureAdapter.setData(servicePicList[0].pipingPicList)
                mPipServicePictureAdapter.notifyChanged()

            }

            vRvContent.setAdapter(mPipServicePictureAdapter)
            // 视频
            vRvVideo.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
            vRvVideo.setAdapter(mVideoAdapter)
            val videoList = pipServicePictureOfflineModel?.videoContent?.takeIf { it.isNotEmpty() }
                ?.let { JSON.parseArray(it, FileModel::class.java) }
            // Clearing before notifyData keeps videos from an earlier setData call from piling up.
            mVideoAdapter.clear()
            mVideoAdapter.notifyData(videoList.orEmpty())
            val files = pipServicePictureOfflineModel?.exitIdsVOContent?.takeIf { it.isNotEmpty() }
                ?.let { JSON.parseArray(it, FileModel::class.java) }
            vWidgetLczp.apply {
                // Only the first parsed file is shown, and the widget's modify callback stores its
                // file back into the record only when it has a local path.
                if (!files.isNullOrEmpty())
                    setData(files[0])
                setOnModify {
                    val file = vWidgetLczp.getFileModel()
                    if (!file?.loacalurl.isNullOrEmpty())
                        pipServicePictureOfflineModel?.exitIdsVOContent = listOf(file).toJson()
                }
            }
            // The door picture is parsed as a single FileModel, and its first local URL is loaded
            // with rounded corners.
            val os = servicePrepareModel?.doorPicVOStr?.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, FileModel::class.java) }
            GlideUtils.loadCorners(vIvJmz, os?.firstLocalurl, BaseUtils.getDimen(R.dimen.dp_6))
        }
    }

    internal fun setCurrentFloor() {
        binding?.apply {
            // The cast turns a selection that is not a FloorModel into null, which then takes the
            // empty branch.
            val floorModel = vRvFloor.selected() as? FloorModel
            if (floorModel != null) {
                vTvFloorName.setText(floorModel.pipingName ?: "")
                mPipServicePictureAdapter.setData(floorModel.pipingPicList)
                mPipServicePictureAdapter.notifyChanged()
                vWidgetFloorName.visible()
                vLine1.visible()
            } else {
                mPipServicePictureAdapter.clear()
                mPipServicePictureAdapter.notifyChanged()
                vWidgetFloorName.gone()
                vLine1.gone()
            }
        }
    }

    override fun initObserve() {
    }

    /**
     * 添加
     */
    fun addPicture() {
        if (isInit) {
            DictUtils.getDictListByCode(mContext as AbsActivity<*>, "houseType1") { dictList ->
                AddPipInfoPopup.create(mContext as Activity).setData(dictList).setTitle("添加")
                        .setOkClick {
                            // Each added picture group takes its name from the popup, has
                            // deleteFlag 1 and required 2, and starts with an empty pics list
                            // rather than null.
                            mPipServicePictureAdapter.notifyItem(PipServicePictureModel().apply {
                                this.name = it
                                this.deleteFlag = 1
                                this.required = 2
                                if (this.pics == null) {
                                    this.pics = mutableListOf()
                                }
                            })
                        }.show()
            }
        }
    }

    /**
     * Shows a toast by default, unlike save, and is ignored before initView has run.
     */
    fun submit(isToast: Boolean = true) {
        if (isInit)
            save(isToast)
    }

    fun save(isToast: Boolean = false, callback: (() -> Unit)? = null) {
        // Runs through servicePicList, so if this is the first access, the floors are built from
        // the current model at this point.
        pipServicePictureOfflineModel?.offlineId = offlineId
        servicePicList.forEach {
            // Null entries are removed from each pics list before serializing, so the stored JSON
            // holds only real pictures.
            it.pipingPicList?.forEach { model ->
                model.pics = model.pics?.filterNotNull()?.toMutableList()
            }
        }
        pipServicePictureOfflineModel?.servicePicListContent = servicePicList.toJson()
        binding?.apply {
            //视频
            val data = mVideoAdapter.data
            val videoList = data.filter { !it?.loacalurl.isNullOrEmpty() }
            if (videoList.isNotEmpty()) {
                pipServicePictureOfflineModel?.videoContent = videoList.toJson()
            }
            val file = vWidgetLczp.getFileModel()
            if (!file?.loacalurl.isNullOrEmpty())
                pipServicePictureOfflineModel?.exitIdsVOContent = listOf(file).toJson()
        }

        // The toast appears only when the insert result is positive and isToast is set, while the
        // callback runs in every case.
        if (PipServicePictureOfflineUtils.insert(pipServicePictureOfflineModel, 0) > 0 && isToast) {
            ToastUtils.showToast("保存成功")
        }
        callback?.invoke()
    }

}
