/*
 * Binds one forum post per row in a vlayout linear section, with rows 10dp apart. Each row shows
 * the author's avatar and nickname, a time, the subject, the message, an optional thumbnail, view,
 * like and reply counts, and a type label coloured by its name. Tapping the avatar runs the login
 * flow and, only if it succeeds, opens the author's profile. Tapping the row opens the post detail
 * for the model's tid.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.LinearLayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.GlideUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterMoneyBarPostBinding
import com.velmerex.other.model.MoneyBarPostModel
import com.briverel.base.utils.BaseUtils

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper

class MoneyBarPostAdapter(val ctx: Activity) : BindingAdapter<AdapterMoneyBarPostBinding, MoneyBarPostModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterMoneyBarPostBinding {
        return inflateBinding(AdapterMoneyBarPostBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterMoneyBarPostBinding>,
        position: Int,
        model: MoneyBarPostModel
    ) {
        holder.binding?.let {
            GlideHelper.instance()
                .loadCircle(it.avatarUrl, model.avatarUrl)
            it.avatarUrl.setOnClickListener {
                // The profile opens only from the login callback when it reports success, so a
                // cancelled or failed login leaves the user on the list.
                RouterHelper.buildLogin { isSuccess ->
                    if (isSuccess) {
                        RouterHelper.buildUserInfo(
                            ctx,
                            model.uid,
                            0
                        )
                    }
                }
            }
            it.nickname.text = model.nickname
            // Shows updateTime when createTime is null.
            it.createTime.text = model.createTime ?: model.updateTime
            it.subject.text = model.subject
            // The pattern "\\n" is a literal backslash followed by n, so escaped newline text such
            // as "a\nb" shows as "ab". Real line breaks are kept.
            it.message.text = model.message?.replace("\\n","")
            // A null or empty URL hides the thumbnail. Otherwise the URL is passed through
            // changeUrl with a 160 by 110 dp size and drawn with 6 dp rounded corners.
            if (model.imageUrl.isNullOrEmpty()) {
                it.imageUrl.gone()
            } else {
                it.imageUrl.visible()
                GlideUtils.loadCorners(
                    it.imageUrl, GlideHelper.instance()
                        .changeUrl(model.imageUrl, BaseUtils.getDimen(R.dimen.dp_160), BaseUtils.getDimen(R.dimen.dp_110)), BaseUtils.getDimen(R.dimen.dp_6)
                )
            }
            // Null counts show as "0", and only the view count gets the read suffix, so a null
            // views value shows "0阅读".
            it.views.text = "${model.views?.toString() ?: "0"}阅读"
            it.lauds.text = model.lauds?.toString() ?: "0"
            it.posts.text = model.posts?.toString() ?: "0"
            it.typeName.text = model.typeName
            // Five known type names set both the text colour and the stroke colour, and two of
            // them share the same purple. Any other name skips both colour changes.
            when (model.typeName) {
                "动态分享" -> {
                    BaseUtils.setTvColor(it.typeName, R.color.cl_F39090)
                    it.typeName.shapeDrawableBuilder.setStrokeColor(CommonUtils.getColor(R.color.cl_F39090))
                }
                "来找事做" -> {
                    BaseUtils.setTvColor(it.typeName, R.color.cl_BD90F0)
                    it.typeName.shapeDrawableBuilder.setStrokeColor(CommonUtils.getColor(R.color.cl_BD90F0))
                }
                "问题咨询" -> {
                    BaseUtils.setTvColor(it.typeName, R.color.cl_7295D0)
                    it.typeName.shapeDrawableBuilder.setStrokeColor(CommonUtils.getColor(R.color.cl_7295D0))
                }
                "寻找工友" -> {
                    BaseUtils.setTvColor(it.typeName, R.color.cl_75C89D)
                    it.typeName.shapeDrawableBuilder.setStrokeColor(CommonUtils.getColor(R.color.cl_75C89D))
                }
                "工艺展示" -> {
                    BaseUtils.setTvColor(it.typeName, R.color.cl_BD90F0)
                    it.typeName.shapeDrawableBuilder.setStrokeColor(CommonUtils.getColor(R.color.cl_BD90F0))
                }
            }
            // Applied after the when block so that a stroke colour set there is built into the
            // label's background.
            it.typeName.shapeDrawableBuilder.intoBackground()
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: MoneyBarPostModel?) {
        // The model is nullable here, so a null model passes a null tid to the router.
        RouterHelper.buildpostDet(ctx, model?.tid)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper().apply {
            setDividerHeight(BaseUtils.getDimen(R.dimen.dp_10))
        }
    }
}
