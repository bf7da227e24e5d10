/*
 * Screen that shows another user's profile and posts, or only their posts, depending on the "type"
 * extra. Type 0 stacks a header adapter and a post adapter and offers remark editing plus a
 * report/block popup. Any other type shows posts only, with load-more paging. request() asks the
 * presenter for data, and the presenter answers through getUserInfo, getInfo, blockUser or
 * onError. The model stored by getUserInfo is what the popup's block action later reads.
 */
package com.briverel.fortunebar.ui.userinfo

import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.adapter.MyPostAdapter
import com.briverel.fortunebar.adapter.UserInfoHeaderAdapter
import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.UserInfoModel
import com.briverel.fortunebar.ui.userinfo.presenter.IUserInfo
import com.briverel.fortunebar.ui.userinfo.presenter.UserInfoPresenter
import com.briverel.fortunebar.widget.ReportPopWindow
import com.briverel.fortunebar.widget.ReportSelectDialog
import kotlinx.android.synthetic.main.act_user_info.*
import briverel.common.helper.router.RouterHelper
import briverel.common.ui.application.CommonApp

/**
 * 简述：用户信息
 */
class UserInfoAct : BaseActivity<UserInfoPresenter>(), IUserInfo {

    companion object {

        /**
         * 通过id进入
         * @param id id
         * @param type  0   查看用户信息   1    查看他的帖子
         */
        fun startAct(ctx: AbsActivity, id: String?,type: Int) {

            // The intent is built and started only when the login callback reports true; otherwise
            // nothing opens.
            RouterHelper.buildLogin {
                if(it){
                    val intent = Intent(ctx, UserInfoAct::class.java)
                    intent.putExtra("id",id)
                    intent.putExtra("type",type)
                    ctx.startActivity(intent)
                }
            }

        }


    }

    /**
     * Stays null until the presenter returns a profile, so block actions before then do nothing.
     */
    var model:UserInfoModel? = null
    private val type by lazy { intent.getIntExtra("type", 0) }
    /**
     * 0 makes remark edits go through setRemark, any other value through setTrackRemark; it is
     * also handed to the header adapter.
     */
    private val enterType by lazy { intent.getIntExtra("enterType", 0) }
    private val id by lazy { intent.getStringExtra("id") }

    /**
     * 用户信息
     */
    private val mHeaderAdapter by lazy { UserInfoHeaderAdapter(this,id,enterType) }
    /**
     * 他的帖子
     */
    private val mMyPostAdapter: MyPostAdapter by lazy { MyPostAdapter(this, 2) }
    /**
     * 举报
     */
    private val mPopReport by lazy { ReportPopWindow(this) }
    /**
     * 举报内容选择
     */
    private val mDialogReportSelect by lazy { ReportSelectDialog(this) }
    override fun getPresenter() = UserInfoPresenter().attachView(this)
    override fun getLayoutId() = R.layout.act_user_info

    override fun initView(savedInstanceState: Bundle?) {

        if(type==0){
            mHeaderLayout?.setIvTitle("用户信息")
            mRvContent.addAdapter(mHeaderAdapter)
            // On success the screen reloads via request() and posts event 45 with value 1 on
            // RxBus.
            mHeaderAdapter.setRemarkClick {
                show()
                if(enterType==0){
                    mPresenter.setRemark(id,it) {
                        request()
                        RxBus.instance().post(45,1)
                    }
                }else{
                    mPresenter.setTrackRemark(id,it) {
                        request()
                        RxBus.instance().post(45,1)
                    }
                }

            }
            mRvContent.addAdapter(mMyPostAdapter)
            // Shown first; getUserInfo hides it again when the profile belongs to the logged-in
            // user.
            BaseUtils.setVisible(mIvMore,1)
            mIvMore.RxClick {
                mPopReport.setBlock(model?.isBlock)
                // The listener is set again on every click; the chosen value i reaches the
                // presenter and comes back through blockUser.
                mPopReport.setReportListener { i ->
                    model?.let {
                        show()
                        mPresenter.blockUser(it.id,i)
                    }
                }
                mPopReport.showAsDropDown(mHeaderLayout,0,0)
            }
            // The empty-state view is sized to half the screen height.
            mRvContent.noDataAdapter.setHeight(ScreenUtils.getScreenHeight()/2)
            mRvContent.setAdapter()
        }else{
            mHeaderLayout?.setIvTitle("Ta的帖子")
            mRvContent.addAdapter(mMyPostAdapter)
            BaseUtils.setVisible(mIvMore, -1)
            // Paging is wired only in posts-only mode.
            mRvContent.setOnLoadMoreListener {
                request()
            }
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        if(type==0){
            mPresenter.getUserInfo(id)
        }
        // Posts are fetched in both modes, using the list's current page number.
        mPresenter.getInfo(id,mRvContent.page)
    }

    override fun getUserInfo(model: UserInfoModel?) {
        this.model = model
        // Ids are compared with ==, so a null profile id with no logged-in user also counts as
        // equal and hides the menu.
        if (model?.id == CommonApp.getUser()?.id) {
            BaseUtils.setVisible(mIvMore, -1)
        } else {
            BaseUtils.setVisible(mIvMore, 1)
        }
        /**
         * 用户数据
         */
        mHeaderAdapter.clear()
        mHeaderAdapter.notifyItem(model)
    }

    override fun getInfo(list: List<FortuneBarModel>?) {
        // Type 0 always replaces the list; otherwise page 1 replaces it and later pages append.
        if(type==0){
            mRvContent.setAdapter(mMyPostAdapter,list)
        }else{
            if(mRvContent.page == 1){
                mRvContent.setAdapter(mMyPostAdapter,list)
            }else{
                mRvContent.setLoadMore(mMyPostAdapter,list)
            }
        }
    }

    override fun blockUser(i: Int) {
        // Event 34 is posted before the local block flag is updated to i.
        RxBus.instance().post(34,1)
        model?.isBlock = i
    }

    override fun onError() {
        // Uses IUserInfo's default onError rather than BaseActivity's, then marks the list load as
        // failed.
        super<IUserInfo>.onError()
        mRvContent?.loadFailed()
    }


}
