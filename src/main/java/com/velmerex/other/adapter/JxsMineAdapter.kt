/*
 * Shows a "mine" card on a vlayout page as one outer row whose content is a nested list of
 * icon-and-title entries. A constructor type of 1 gives the three service entries, and any other
 * value gives only the invite entry; that list is added once at init. Each outer bind builds a
 * JxsMineItemAdapter over the list, and taps on entries dispatch by title text to router screens
 * or bottom dialogs. The phone-query dialog reads userModel, so setUser must run before that entry
 * is tapped for it to show anything.
 */
package com.velmerex.other.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.LinearLayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.GlideUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterJxsMineBinding
import com.velmerex.other.databinding.AdapterJxsMineItemBinding
import com.velmerex.other.model.UserInfoModel
import com.briverel.base.utils.BaseUtils
import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.RouterHelper
import briverel.common.model.ItemModel
import briverel.common.utils.PhoneUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BottomDialog

class JxsMineAdapter(
    val ctx: AppCompatActivity,
    val type: Int
) : BindingAdapter<AdapterJxsMineBinding, List<ItemModel>>(false) {

    /**
     * Stays null until setUser is called, and while it is null the phone-query option does
     * nothing.
     */
    private var userModel: UserInfoModel? = null


    /**
     * Built on first access, so this list is created only when type is 1. Its titles must match
     * the strings in the inner adapter's click dispatch.
     */
    private val data1 by lazy {
        val list = mutableListOf<ItemModel>()
        list.add(
            ItemModel(
                "管路图下载",
                R.drawable.ic_jxs_gltxz
            )
        )
        list.add(ItemModel("防伪查询", R.drawable.ic_jxs_fwcx))
        list.add(ItemModel("常见问题", R.drawable.ic_jxs_cjwt))
        list
    }

    fun setUser(userModel: UserInfoModel?) {
        this.userModel = userModel
    }

    /**
     * Used for every type other than 1, for example 0 or 2.
     */
    private val data2 by lazy {
        val list = mutableListOf<ItemModel>()
        list.add(ItemModel("邀请好友", R.drawable.ic_jxs_invite))
        list
    }

    /**
     * Adds the whole list as a single outer item, so the outer adapter has exactly one row.
     */
    init {
        if (type == 1) add(data1)
        else add(data2)
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterJxsMineBinding {
        return inflateBinding(AdapterJxsMineBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterJxsMineBinding>,
        position: Int,
        model: List<ItemModel>
    ) {
        holder.binding?.run {
            // Creates a new inner adapter on each bind; it keeps the activity for routing and
            // dialogs.
            val adapter = JxsMineItemAdapter(ctx)
            adapter.addAll(model)
            vRvContent.adapter = adapter
        }
    }

    /**
     * Clicks on the outer row do nothing; each entry handles its own clicks in the inner adapter.
     */
    override fun onItemClickListener(itemView: View, pos: Int, model: List<ItemModel>) {

    }

    inner class JxsMineItemAdapter(val ctx: AppCompatActivity) :
        BindingAdapter<AdapterJxsMineItemBinding, ItemModel>() {
        override fun onCreateViewBinding(parent: ViewGroup): AdapterJxsMineItemBinding {
            return inflateBinding(AdapterJxsMineItemBinding::inflate, parent)
        }

        /**
         * Created when first used and then reused on later taps. The first dialog offers the query
         * method, and the second lists phone numbers.
         */
        private val mDialogBottom by lazy {
            BottomDialog()
        }
        private val mDialogBottom2 by lazy {
            BottomDialog()
        }

        override fun bindData(
            holder: BindingVH<AdapterJxsMineItemBinding>,
            position: Int,
            model: ItemModel
        ) {
            holder.binding?.run {
                GlideUtils.loadRes(
                    vIvIcon,
                    model.type
                )
                vTvTitle.text = model.title
            }
        }

        override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel) {
            // Matches the literal title text, so a title renamed in data1 or data2 but not here
            // falls through to the empty else branch.
            when (model.title) {
                "管路图下载" -> {
                    RouterHelper.buildCommonSearchAct(
                        ctx,
                        DBConfig.TYPE_SEARCH_DIAGRAM
                    )
                }

                "防伪查询" -> {
                    // Option order sets the positions: position 0 is the phone query and position
                    // 1 is the code query.
                    mDialogBottom.setDatas(arrayOf("电话查询", "防伪码查询"))
                    mDialogBottom.setonItemClickListener { view, position, title ->
                        when (position) {
                            0 -> {
                                userModel?.run {
                                    val antifakePhone = this.antifakePhone
                                    if(antifakePhone != null){
                                        mDialogBottom2.setDatas(
                                            StringUtils.getListByString(
                                                antifakePhone
                                            )
                                        )
                                        // The tapped entry's text is passed to PhoneUtils.call as
                                        // the number.
                                        mDialogBottom2.setonItemClickListener { view, position, title ->
                                            PhoneUtils.call(ctx, title)
                                        }
                                        // Both dialogs are shown with the same tag on the
                                        // activity's fragment manager.
                                        mDialogBottom2.show(ctx.supportFragmentManager, "dialog")
                                    }
                                }
                            }
                            1 -> {
                                RouterHelper.buildCommonSearchAct(ctx, DBConfig.TYPE_SEARCH_CODE_SECURITY)
                            }
                        }
                    }
                    mDialogBottom.show(ctx.supportFragmentManager, "dialog")
                }
                "邀请好友" -> {
                    RouterHelper.buildFriendAct(ctx)
                }
                "常见问题" -> {
                    RouterHelper.buildCommonQuestionAct(ctx)
                }
                else -> {}
            }
        }
    }

    /**
     * Sets the dp_10 dimension as the left, right and top margin, with no bottom margin.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        val linearLayoutHelper = LinearLayoutHelper()
        linearLayoutHelper.apply {
            marginLeft = BaseUtils.getDimen(R.dimen.dp_10)
            marginRight = BaseUtils.getDimen(R.dimen.dp_10)
            marginTop = BaseUtils.getDimen(R.dimen.dp_10)
        }
        return linearLayoutHelper
    }
}
