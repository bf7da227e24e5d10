/*
 * Shows the logged-in user's invite code and lets them copy it or share an invite link. initView
 * wires the click handlers and calls request, which asks FriendPresenter for user info by the
 * current user's id. onUserInfoData then fills the code view and stores the invite URL in
 * mLinkData. The share dialog and shareWeChat both read mLinkData, so until user info arrives the
 * QR and WeChat options only dismiss the dialog. The header's cancel action opens
 * FriendListActivity.
 */
package com.briverel.my.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.haiqi.wechat.WxShareHelper
import com.haiqi.wechat.model.WShareModel
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.adapter.ShareAdapter
import com.briverel.my.entity.ShareEntity
import com.briverel.my.entity.SupFriendEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.FriendPresenter
import com.briverel.my.view.IFriendView

import kotlinx.android.synthetic.main.activity_friend.*

import org.jetbrains.anko.startActivity

import briverel.common.ui.application.CommonApp
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.recyclerview.SuperRecyclerView

class FriendActivity : BaseActivity<FriendPresenter>(), IFriendView, View.OnClickListener {

    /**
     * Looked up lazily, so the system service is fetched only on the first copy.
     */
    private val mClipboard by lazy { getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    /**
     * Holds the invite URL from the latest non-null user-info result. It stays null until then,
     * and every share path checks it first.
     */
    private var mLinkData: String? = null

    /**
     * The first argument is the id that showShareDialog's when matches on. List order sets the
     * order of the cells in the share grid.
     */
    val shareData: List<ShareEntity> = listOf(
            ShareEntity(2, "二维码", R.drawable.ic_qr_code),
            ShareEntity(1, "微信", R.drawable.ic_wx),
            ShareEntity(0, "朋友圈", R.drawable.ic_wechat_friend)
    )

    override fun getPresenter(): FriendPresenter = FriendPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_friend

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("邀请好友")
        mHeaderLayout.setTvCancel("已邀好友")
        vShare.setOnClickListener(this)
        vInviteCopy.setOnClickListener(this)
        request()
    }

    override fun request() {
        // If no user is logged in, no request is sent and the screen keeps its layout defaults.
        CommonApp.user?.let {
            mPresenter.getUserInfoData(it.id.toString())
        }
    }

    override fun onClick(v: View?) {
        if (v == vShare) {
            showShareDialog()
        } else if (v == vInviteCopy) {
            // Copies whatever the code view currently shows, trimmed. Before user info arrives,
            // that is the layout's initial text.
            val code = vInviteCode.text.toString().trim()
            val clip = ClipData.newPlainText("code", code)
            mClipboard.primaryClip = clip
            ToastUtils.showToast("复制成功")
        }
    }

    override fun onTvCancelClick() {
        startActivity<FriendListActivity>()
    }

    private fun showShareDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_friend_share)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        holder.getView<SuperRecyclerView>(R.id.vRecyclerView).apply {
                            // Three columns place the three share entries in a single row.
                            layoutManager = GridLayoutManager(this@FriendActivity, 3)
                            adapter = ShareAdapter(shareData) {
                                when (it.id) {
                                    2 -> {
                                        // 生成二维码
                                        mLinkData?.let {
                                            startActivity<ShareActivity>(
                                                    "url" to it)
                                        }
                                    }
                                    // The id and the style do not match: id 1 passes style 0 and
                                    // id 0 passes style 1. The style value goes unchanged to
                                    // WxShareHelper.shareWx.
                                    1 -> {
                                        shareWeChat(0)
                                    }
                                    0 -> {
                                        shareWeChat(1)
                                    }
                                }
                                // Runs for every tapped entry, including when mLinkData is null
                                // and nothing else happened.
                                dialog.dismiss()
                            }
                        }
                        holder.setOnClickListener(R.id.vCancel) {
                            dialog.dismiss()
                        }
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .show(supportFragmentManager)
    }

    /**
     * Does nothing when mLinkData is null. Otherwise it builds a share model from fixed title and
     * description text, the invite URL and an empty fourth argument.
     */
    internal fun shareWeChat(style: Int) {
        mLinkData?.let {
            val model = WShareModel("【预约试压，补贴“推荐分”一起發】", "邀请好友即可获得推荐分，多邀多得",
                    it, "")
            WxShareHelper.get().shareWx(this, model, style)
        }
    }

    override fun onUserInfoData(result: UserEntity?) {
        // A null result leaves the previously shown code and stored link unchanged.
        result?.let {
            vInviteCode.text = it.code
            mLinkData = it.inviteUrl
        }
    }

    /**
     * Left empty because this screen only requests user info.
     */
    override fun onFriendData(model: SupFriendEntity) {

    }
}
