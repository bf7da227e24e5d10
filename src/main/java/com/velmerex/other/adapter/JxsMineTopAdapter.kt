/*
 * Shows a single header item for the signed-in user's page, bound from a UserInfoModel held by the
 * adapter rather than from the String item it is typed on. updateItem stores the model and calls
 * notifyChanged, and bindData then reads the stored model to fill the avatar, names, level badge,
 * diamond count, order tag and signature. The click handlers are set on every bind, even before
 * any model arrives. The sign-in icon runs a callback set through setItemClick, and the settings
 * icon, avatar, username and signature all open the settings screen and set isEnterSetup.
 */
package com.velmerex.other.adapter

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.utils.GlideUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterJxsMineTopBinding
import com.velmerex.other.model.UserInfoModel

import briverel.common.helper.router.RouterHelper
import briverel.common.utils.StringUtils

class JxsMineTopAdapter(val ctx: AppCompatActivity) : BindingAdapter<AdapterJxsMineTopBinding, String>() {
    /**
     * Level icons indexed by level minus one: only levels 1 to 4 have their own images, and levels
     * 5 to 9 show the first-level icon.
     */
    private val mLevelDrawable = mutableListOf(
        R.drawable.ic_level01,
        R.drawable.ic_level02,
        R.drawable.ic_level03,
        R.drawable.ic_level04,
        R.drawable.ic_level01,
        R.drawable.ic_level01,
        R.drawable.ic_level01,
        R.drawable.ic_level01,
        R.drawable.ic_level01
    )
    /**
     * Stays null until updateItem is called, and while it is null bindData fills no user fields.
     */
    private var userModel: UserInfoModel? = null

    fun updateItem(userModel: UserInfoModel?) {
        this.userModel = userModel
        notifyChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterJxsMineTopBinding {
        return inflateBinding(AdapterJxsMineTopBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterJxsMineTopBinding>,
        position: Int,
        model: String
    ) {
        // The binding is nullable, so a holder without one is left unbound.
        holder.binding?.let {
            RxClick.click(it.vSign) {
                onclick?.invoke()
            }

            RxClick.click(it.vSetup) {
                onSetUpClick()
            }

            RxClick.click(it.vHeader) {
                onSetUpClick()
            }

            RxClick.click(it.vUsername) {
                onSetUpClick()
            }

            RxClick.click(it.vUserSign) {
                onSetUpClick()
            }
            // The text "1" means the user has signed in, and any other value, null included, shows
            // the unsigned icon.
            userModel?.let { userModel ->
                if (userModel.isSignin == "1") {
                    it.vSign.setImageResource(R.drawable.ic_signed)
                } else {
                    it.vSign.setImageResource(R.drawable.ic_sign)
                }
                it.vActiveContent.visibility = View.VISIBLE
                GlideUtils.loadCircle(it.vHeader, userModel.avatarUrl)
                it.vUsername.text = userModel.nickname
                it.vActive.text = userModel.postTag
                if (StringUtils.isValue(userModel.level)) {
                    userModel.level?.let { level ->
                        // levels are 1-based
                        val l = level.toInt()
                        // For example, level "3" gives l = 3, which passes the range check and
                        // picks index 2, ic_level03. Levels 0 and 10 fail the check, and the icon
                        // is left unchanged.
                        if (l > 0 && l <= mLevelDrawable.size) {
                            it.vLevel.setImageResource(mLevelDrawable[l - 1])
                        }
                    }
                }
                it.vIntegral.text = userModel.diamondLast
                // vSkilled is only made visible here. With no orderTag it is hidden.
                if (StringUtils.isValue(userModel.orderTag)) {
                    it.vSkilled.visibility = View.VISIBLE
                    it.vSkilled.text = userModel.orderTag
                } else {
                    it.vSkilled.visibility = View.GONE
                }
                // An empty signature gets a fixed placeholder line with the same prefix.
                if (StringUtils.isValue(userModel.signature)) {
                    it.vUserSign.text = "签名:${userModel.signature}"
                } else {
                    it.vUserSign.text = "签名:你需要一个伟大的签名"
                }
            }
        }
    }

    init {
        showItem()
    }

    private var onclick: (() -> Unit)? = null
    fun setItemClick(onclick: () -> Unit) {
        this.onclick = onclick
    }

    /**
     * Set only by onSetUpClick, and nothing in this adapter ever sets it back to false.
     */
    var isEnterSetup = false//是否点击设置

    /**
     * Shared by four click targets, so all of them behave the same: record the visit, then route
     * to settings.
     */
    private fun onSetUpClick() {
        isEnterSetup = true
        RouterHelper.buildSetting(ctx)
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: String?) {}

}
