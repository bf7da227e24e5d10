/*
 * Shows a list of tracked users that FriendPresenter fetches, filtered by an optional keyword
 * taken from the launching intent. initView builds the list, wires the search icon, makes the
 * first request and subscribes to the bus, whose events re-run the same request. The presenter
 * answers through onTrackUserList, which pushes the rows into the shared adapter. Searching opens
 * SearchActivity with the current keyword and closes this screen.
 */
package com.briverel.my.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.adapter.FriendAdapter
import com.briverel.my.entity.FriendEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.FriendPresenter
import com.briverel.my.view.IFriendView

import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.RouterHelper
import briverel.common.ui.activity.SearchActivity
import briverel.common.widget.recyclerview.SuperRecyclerView

class TrackUserAct : BaseActivity<FriendPresenter>(), IFriendView, View.OnClickListener {

    companion object {
        /**
         * No "keyword" extra is added here, so screens opened through start request with a null
         * keyword; a keyword is present only when another caller sets that extra.
         */
        fun start(act: Activity) {
            val intent = Intent(act, TrackUserAct::class.java)
            act.startActivity(intent)
        }
    }

    /**
     * Read lazily because the intent is only available once the activity is running; it stays null
     * when the extra is absent.
     */
    private val mKeyword: String? by lazy { intent.getStringExtra("keyword") }
    /**
     * Assigned in initRecyclerView, which initView runs before request, so the adapter exists
     * before any list callback can use it.
     */
    private lateinit var mAdapter: FriendAdapter

    override fun getPresenter(): FriendPresenter = FriendPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_tract_user

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("跟踪人员")
        initRecyclerView()
        findViewById<ImageView>(R.id.vSearch).setOnClickListener(this)
        setUiLoadLayout()
        // The first load happens here; later reloads come only from the bus subscription
        // registered next.
        request()
        setRxBus()
    }

    // Reload the list whenever bus event 45 arrives
    private fun setRxBus() {
        RxBus.instance()
            .registerRxBus(this, 45) {
                request()
            }
    }

    override fun request() {
        mPresenter.getTrackUserList(mKeyword)
    }

    override fun isUseHeader(): Boolean = false

    override fun onClick(v: View?) {
        when (v) {
            // The clicked view is compared against a fresh lookup of the same id, so only the
            // search icon matches this branch.
            findViewById<ImageView>(R.id.vSearch) -> {
                SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_TRACT_USER, mKeyword, null)
                // Finishing after opening search removes this list from the back stack, so going
                // back from search does not return to it.
                finish()
            }
        }
    }

    private fun initRecyclerView() {
        val vRvContent = findViewById<SuperRecyclerView>(R.id.vRvContent)
        // Tapping a row opens the user info route for that row's id.
        mAdapter = FriendAdapter(1) {
            RouterHelper.buildUserInfo(this, it.id, 1)
        }
        vRvContent.addAdapter(mAdapter)
        vRvContent.setAdapter()
    }

    override fun onTrackUserList(list: List<FriendEntity>?) {
        // The list is passed through as is, even when null; SuperRecyclerView decides how a null
        // list is shown.
        findViewById<SuperRecyclerView>(R.id.vRvContent).setAdapter(mAdapter, list)
    }

    /**
     * Required by IFriendView but not used by this screen.
     */
    override fun onUserInfoData(result: UserEntity?) {
    }

}
