/*
 * Edits the other-notes text of a BaseInfoOtherModel, writing each change back into the model
 * passed to setData.
 */
package com.velmerex.waterproof.fragment

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.waterproof.databinding.FraOtherInstructionBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM

class OtherInstructionFra : LazyFragment<FraOtherInstructionBinding, BaseInfoAddVM>() {

    override fun initView(savedInstanceState: Bundle?) {
        // With no model set, edits are dropped.
        binding?.otherNotes?.setTextChange(mContext as Activity) {
            params?.otherNotes = it
        }
    }

    override fun initObserve() {

    }

    /**
     * 传递进来的参数
     */
    private var params: BaseInfoOtherModel? = null

    /**
     * 接收参数
     */
    fun setData(model: BaseInfoOtherModel? = null) {
        this.params = model
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // setData must run before lazyLoad, or the stored notes are not shown here.
        binding?.otherNotes?.setContent(params?.otherNotes)
    }
}
