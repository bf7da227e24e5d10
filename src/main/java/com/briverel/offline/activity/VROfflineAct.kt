/*
 * Edits the VR panorama images of one offline record. The stored list is loaded into
 * VROfflineAdapter and saved back through OfflineUtils. The record is fetched once, lazily, and
 * its vrContent JSON string is parsed into FileModel items. Saving serialises only the adapter
 * items that have a local path.
 */
package com.briverel.offline.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.AbsActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.offline.adapter.VROfflineAdapter
import com.briverel.offline.databinding.ActVrOfflineBinding
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.toJson
import briverel.common.model.FileModel
import briverel.common.sqlite.utils.OfflineUtils

class VROfflineAct : AbsActivity<ActVrOfflineBinding>() {

    companion object {
        fun start(act: Activity, offlineId: Long?) {
            act.startActivity<VROfflineAct>("offlineId" to offlineId)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("VR全景")
        //右侧保存按钮
        vAppBarWidget?.setTvRightBtn("保存"){
            // Items whose loacalurl is null or empty are dropped, so a list of three with one
            // empty path saves two entries. If none remain, the user is prompted and nothing is
            // written.
            val vrContent = mVROfflineAdapter.data.filter { !it?.loacalurl.isNullOrEmpty() }
            if(vrContent.isEmpty()) { ToastUtils.showToast("请上传图片"); return@setTvRightBtn }
            OfflineUtils.updateVrContent(offlineId, vrContent.toJson())
            ToastUtils.showToast("保存成功")
        }
        binding?.run {
            //Adapter
            vRvContent.addAdapter(mVROfflineAdapter)
            vRvContent.setAdapter()

            // Without a stored record the adapter keeps no items. This return exits initView
            // itself, not only the run block.
            if(offlineModel==null) return
            // An empty vrContent string becomes null instead of being parsed.
            val list: List<FileModel>? = offlineModel?.vrContent?.run {
                if(isNotEmpty()) JSON.parseArray(this,
                    FileModel::class.java)
                else null
            }
            mVROfflineAdapter.notifyData(list)
        }
    }

    private val offlineId by lazy { getLongExtra("offlineId") }

    /**
     * Loaded once, on first access in initView; later saves do not update this cached copy.
     */
    private val offlineModel by lazy { OfflineUtils.getDetailById(offlineId) }

    private val mVROfflineAdapter by lazy { VROfflineAdapter(this) }
}
