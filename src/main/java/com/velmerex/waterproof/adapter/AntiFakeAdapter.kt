/*
 * Shows a list of anti-counterfeit rows. Each row holds three picture widgets and two code inputs,
 * and every edit is written straight back into the row's AntiFakeModel and reported through
 * onModify. A bind with a non-empty payload is used as a trigger that uploads the three pictures
 * in a fixed order and then runs the optional upload callback. update merges data from outside
 * into the first row only.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterAntiFakeBinding
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.AntiFakeModel
import briverel.common.utils.PicType

/**
 * onModify runs after every picture change, text edit, add click or remove click in any row.
 */
class AntiFakeAdapter(val ctx: AbsActivity<*>, val orderId:String?,val onModify: () -> Unit) :
    BindingAdapter<AdapterAntiFakeBinding, AntiFakeModel>() {

    /**
     * Runs once the last of the three chained uploads completes; while it is null the chain still
     * runs but nothing is signalled.
     */
    private var uploadCallback :(() -> Unit)? = null

    fun setUploadCallback(uploadCallback: (() -> Unit)? = null) {
        this.uploadCallback = uploadCallback
    }


    override fun onCreateViewBinding(parent: ViewGroup): AdapterAntiFakeBinding {
        return inflateBinding(AdapterAntiFakeBinding::inflate,parent);
    }

    override fun onBindViewHolder(
        holder: BindingVH<AdapterAntiFakeBinding>,
        position: Int,
        item: AntiFakeModel?,
        payloads: MutableList<Any>?
    ) {
        super.onBindViewHolder(holder, position, item, payloads)
        var binding = holder.getBinding()
        binding ?: return
        // A full bind (empty payloads) only does the base binding, while any non-empty payload
        // starts the uploads.
        if (payloads.isNullOrEmpty()) {
            return
        }
        // Upload the three picture widgets one after another
        binding.vWidgetQjz.uploadMore(ctx as AppCompatActivity) {
            // Each upload starts only inside the previous widget's completion lambda, so if one
            // widget never calls back, the later uploads and uploadCallback never run.
            binding.vWidgetFwm.uploadMore(ctx as AppCompatActivity) {
                binding.vWidgetPipeTamperPic.uploadMore(ctx as AppCompatActivity) {
                    uploadCallback?.invoke()
                }
            }
        }
    }


    override fun onItemClickListener(itemView: View, position: Int, model: AntiFakeModel?) {

    }

    override fun bindData(holder: BindingVH<AdapterAntiFakeBinding>, position: Int, model: AntiFakeModel) {

        var binding =holder.getBinding()
        binding ?: return

        binding.apply {
            vTvOption.gone()

            // Row 0 has no divider line and acts as the add row; later rows act as remove rows,
            // which isSelected mirrors further down.
            if (position==0){
                vLine.gone()
                vTvOption.text= "添加"
            }else{
                vLine.visible()
                vTvOption.text= "删除"
            }


            model.allPic?.name= "管材类型规格照"
            vWidgetQjz.setData(model.allPic)
            binding.vWidgetQjz.setPicType(PicType.order,orderId)
            binding.vWidgetQjz.setOnModify(ctx){
                // The widget's current file model replaces the field, and the name is nulled when
                // the widget is empty, so a non-null name marks that a picture is present.
                model.allPic= vWidgetQjz.getFileModel()
                model.allPic?.name= if (binding.vWidgetQjz.isEmpty())null else "管材类型规格照"
                onModify()
            }

            model.tamperPic?.name= "管材防伪防串码照片"
            vWidgetFwm.setData(model.tamperPic)
            vWidgetFwm.setPicType(PicType.order,orderId)
            binding.vWidgetFwm.setOnModify(ctx){
                model.tamperPic= vWidgetFwm.getFileModel()
                model.tamperPic?.name=  if (binding.vWidgetFwm.isEmpty())null else "管材防伪防串码照片"
                onModify()
            }

            vWidgetFwmInput.setContent(model.tamperStr)
            // Each text change is stored in the model and pushed to the scan view, so the scan
            // button and the input share one code.
            vWidgetFwmInput.setTextChange(ctx as Activity) {
                model.tamperStr= it
                vTvScan.setFwmCode(model.tamperStr)
                onModify()
            }

            vTvOption.isSelected= position>0

            // position is captured when the row is bound, so the add or remove choice follows the
            // row's place at that time.
            vTvOption.click {
                if (position==0){
                    notifyItem(model)
                }else{
                    notifyRemove(model)
                }
                onModify()
            }

            vTvScan.setClick(ctx as AppCompatActivity, model.tamperStr)

            model.pipeTamperPic?.name= "管件防伪防串码照片"
            vWidgetPipeTamperPic.setData(model.pipeTamperPic)
            vWidgetPipeTamperPic.setPicType(PicType.order,orderId)
            binding.vWidgetPipeTamperPic.setOnModify(ctx){
                model.pipeTamperPic= vWidgetPipeTamperPic.getFileModel()
                model.pipeTamperPic?.name=  if (binding.vWidgetPipeTamperPic.isEmpty())null else "管件防伪防串码照片"
                onModify()
            }

            vTvScan1.setClick(ctx as AppCompatActivity, model.pipeTamperStr)

            vWidgetPipeTamperStr.setContent(model.pipeTamperStr)
            vWidgetPipeTamperStr.setTextChange(ctx as Activity) {
                model.pipeTamperStr= it
                vTvScan1.setFwmCode(model.pipeTamperStr)
                onModify()
            }
        }

    }


    // Merges the non-empty fields of upModel into the first item, or adds it when the list is empty
    fun update(upModel: AntiFakeModel?) {
        upModel ?: return

        // With no rows, upModel becomes the only item.
        if (data.isNullOrEmpty()) {
            clear()
            notifyItem(upModel)
        } else {
            var target = data[0]

            // Pictures are copied only when their loacalurl is non-empty, and strings only when
            // non-empty, so blank fields never erase data[0]; an upModel with only tamperStr set
            // changes just that string.
            if (!upModel.allPic?.loacalurl.isNullOrEmpty())
                target.allPic = upModel.allPic

            if (!upModel.tamperPic?.loacalurl.isNullOrEmpty())
                target.tamperPic = upModel.tamperPic

            if (!upModel.tamperStr.isNullOrEmpty())
                target.tamperStr = upModel.tamperStr


            if (!upModel.pipeTamperPic?.loacalurl.isNullOrEmpty())
                target.pipeTamperPic = upModel.pipeTamperPic

            if (!upModel.pipeTamperStr.isNullOrEmpty())
                target.pipeTamperStr = upModel.pipeTamperStr

            // Only data[0] is merged and refreshed; other rows stay untouched.
            updateItem(target)
        }
    }

}
