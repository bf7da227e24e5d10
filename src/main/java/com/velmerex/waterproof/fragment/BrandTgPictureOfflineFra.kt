/*
 * Shows and edits the brand promotion photos of one offline record as a list, where row 0 is a
 * fixed notice-sticker entry and any later rows are brand entries. setData fills the adapter from
 * the record, addPicture appends brand rows, and save writes the rows back into that same record
 * before inserting it. The record passed to setData is kept in a field, so lazyLoad can redraw it
 * and save can write into it.
 */
package com.velmerex.waterproof.fragment

import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.waterproof.adapter.BrandTgPictureAdapter
import com.velmerex.waterproof.databinding.FraBrandTgPictureBinding
import com.velmerex.waterproof.model.BrandTgPictureModel
import com.velmerex.waterproof.viewmodel.PipServicePictureVM
import com.velmerex.waterproof.widget.AddPipInfoPopup
import com.briverel.base.utils.ToastUtils

import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.model.FileModel
import briverel.common.sqlite.model.PipServicePictureOfflineModel
import briverel.common.sqlite.utils.PipServicePictureOfflineUtils
import briverel.common.sqlite.utils.ServicePrepareUtils
import briverel.common.utils.DictUtils

class BrandTgPictureOfflineFra :
    LazyFragment<FraBrandTgPictureBinding, PipServicePictureVM>() {

    /**
     * Falls back to 0 when no offlineId extra is present.
     */
    private val offlineId by lazy {
        getLongExtra("offlineId", 0)
    }

    val mBrandTgPictureAdapter: BrandTgPictureAdapter by lazy {
        BrandTgPictureAdapter(mContext, offlineId.toString()) {

        }
    }

    /**
     * Looked up once by offlineId and used only as the fallback source of the notice picture.
     */
    private val servicePrepareModel by lazy {
        ServicePrepareUtils.getDetailByOfflineId(offlineId)
    }

    private var pipServicePictureOfflineModel: PipServicePictureOfflineModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            vRvContent.addAdapter(mBrandTgPictureAdapter)
            vRvContent.setAdapter()
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        setData(pipServicePictureOfflineModel)
    }

    /**
     * The record is stored even while the view is not ready, and the adapter is refilled only once
     * a binding exists.
     */
    fun setData(model: PipServicePictureOfflineModel?) {
        pipServicePictureOfflineModel = model
        // The record's own picture wins over the prepared one: if gentleContent is empty but the
        // prepared detail has gentleAttachmentVOStr, that attachment is shown instead.
        val good = pipServicePictureOfflineModel?.gentleContent.isNullOrEmpty()
        if (binding != null) {
            //推广照数据
            val brandTgPictureModel = BrandTgPictureModel().apply {
                this.name = "温馨提示贴"
            }

            //图片
            val servicePictureModel =
                (if (good) null else pipServicePictureOfflineModel?.gentleContent?.run { gson.fromJson(this, FileModel::class.java) })
                    ?: (if (servicePrepareModel?.gentleAttachmentVOStr.isNullOrEmpty()) null else servicePrepareModel?.gentleAttachmentVOStr?.run {
                        gson.fromJson(
                            this,
                            FileModel::class.java
                        )
                    })
            // Brand rows are parsed with fastjson and become null when the stored text is null or
            // empty.
            val list =
                if (!pipServicePictureOfflineModel?.brandTgListContent.isNullOrEmpty()) pipServicePictureOfflineModel?.brandTgListContent?.run {
                    JSON.parseArray(
                        this,
                        BrandTgPictureModel::class.java
                    )
                } else null
            // The notice row gets a one-picture list only when a picture was found.
            if (servicePictureModel != null) brandTgPictureModel.pics = mutableListOf(servicePictureModel)
            // Clearing before adding keeps the notice row at index 0, which save relies on.
            mBrandTgPictureAdapter.clear()
            mBrandTgPictureAdapter.add(brandTgPictureModel)
            mBrandTgPictureAdapter.notifyItems(list)
        }
    }

    fun addPicture() {
        // The chosen "brandType" value becomes the new row's name, with an empty picture list
        // ready for uploads.
        DictUtils.getDictListByCode(mContext as AbsActivity<*>, "brandType") { it ->
            AddPipInfoPopup.create(mContext)
                .setData(it)
                .setTitle("品牌推广照")
                .setOkClick {
                    BrandTgPictureModel().apply {
                        name = it
                        if (pics == null) pics = ArrayList()
                    }.run {
                        mBrandTgPictureAdapter.notifyItem(this)
                    }
                }
                .show()
        }
    }

    /**
     * submit shows the success toast by default, while save alone does not.
     */
    fun submit(isToast: Boolean = true) {
        save(isToast)
    }

    fun save(isToast: Boolean = false) {
        // Only the first picture of row 0 is stored; with no pictures there, gentleContent keeps
        // its old value.
        if (!mBrandTgPictureAdapter.data.isNullOrEmpty()) {

            //推广照图片
            mBrandTgPictureAdapter.data[0].pics?.run {
                if (this.isNotEmpty()) {
                    pipServicePictureOfflineModel?.gentleContent = this[0].toJson()
                }
            }

            //品牌推广照
            pipServicePictureOfflineModel?.brandTgListContent =
                (if (mBrandTgPictureAdapter.data.size > 1) mBrandTgPictureAdapter.data.filter { it.name != "温馨提示贴" }
                else null).toJson()
        }
        //插入数据
        val insertTg = PipServicePictureOfflineUtils.insertTg(pipServicePictureOfflineModel)
        // The insert runs even when no record was set, in which case the field writes above are
        // skipped.
        if (insertTg > 0 && isToast) ToastUtils.showToast("保存成功")
    }

    override fun initObserve() {
    }
}
