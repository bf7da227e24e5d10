/*
 * Shows the user's list of workmates and lets them add a remark to, or delete, any entry. initView
 * wires the views and calls request, which asks MatePresenter for the list filtered by the launch
 * keyword. The presenter answers through onMateData, which stores the result, sets the title count
 * and add-button visibility, and binds the records. Tapping a row opens an operation dialog that
 * leads to a remark or delete dialog. Those call the presenter, and their success callbacks call
 * request again to reload. The stored SupMateEntity is shared between onMateData and the operation
 * dialog, which reads its manager flag.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.adapter.MateAdapter
import com.briverel.my.entity.MateEntity
import com.briverel.my.entity.SupMateEntity
import com.briverel.my.presenter.MatePresenter
import com.briverel.my.utils.PinYinUtils
import com.briverel.my.view.IMateView
import kotlinx.android.synthetic.main.activity_mate.*
import briverel.common.helper.db.DBConfig
import briverel.common.ui.activity.SearchActivity
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder

class MateActivity : BaseActivity<MatePresenter>(), IMateView, View.OnClickListener {

    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }
    /**
     * Null when the launching intent carries no "keyword" extra. The same value goes both to the
     * presenter's load and to the search screen opened by the add button.
     */
    private val mKeyword by lazy { intent.getStringExtra("keyword") }

    /**
     * Holds the records from the last non-null result and stays null until the first one arrives.
     */
    private var mContactData: List<MateEntity>? = null
    /**
     * Set only by onMateData. While it is still null, the operation dialog leaves the delete
     * button at the layout's own visibility.
     */
    private var mSupMateEntity: SupMateEntity? = null
    /**
     * Assigned in initRecyclerView. initView runs that before request, so the adapter exists
     * before any onMateData callback binds data to it.
     */
    private lateinit var mContactAdapter: MateAdapter

    override fun getLayoutId(): Int = R.layout.activity_mate
    override fun isUseHeader(): Boolean = false

    /**
     * Attaching this activity as the view routes the presenter's results to the on… callbacks
     * below.
     */
    override fun getPresenter(): MatePresenter = MatePresenter().attachView(this)

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("我的工友")
        initRecyclerView()
        vSearch.setOnClickListener(this)
        vMateAdd.setOnClickListener(this)
        setUiLoadLayout()
        // The first load happens here. Later reloads come from the success callbacks and from the
        // RxBus registration below.
        request()
        // reload the list when a mate operation event is posted
        RxBus.instance().registerRxBus(this, 12289) { request() }
    }

    override fun onClick(v: View?) {
        when (v) {
            vSearch -> {
            }
            vMateAdd -> {
                // Opens the shared search screen in mate-search mode, seeded with the keyword this
                // list was loaded with.
                SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_MATE, mKeyword, null)
            }
        }
    }

    override fun request() {
        mPresenter.getMateData(mKeyword)
    }

    private fun initRecyclerView() {
        vRecyclerView.apply {
            // The adapter passes the tapped row's entity to this lambda, so each dialog acts on
            // that exact entry.
            mContactAdapter = MateAdapter { entity ->
                showOperateDialog(entity)
            }
            addAdapter(mContactAdapter)
            setAdapter()
        }
    }

    /**
     * 工人操作弹窗
     * @param mate 该条工人实体类
     */
    private fun showOperateDialog(mate: MateEntity) {
        // The delete option is hidden when the last result's currentUserIsManager is "0" and shown
        // for any other value, so a non-manager can only add a remark. Each button dismisses this
        // dialog before opening the next one, so only one dialog is on screen at a time.
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_mate_operate)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val vDelete = holder.getView<TextView>(R.id.vDelete)
                    mSupMateEntity?.let {
                        if (it.currentUserIsManager == "0") {
                            vDelete.visibility = View.GONE
                        } else {
                            vDelete.visibility = View.VISIBLE
                        }
                    }
                    holder.setOnClickListener(R.id.vRemark) {
                        dialog.dismiss()
                        showRemarkDialog(mate)
                    }
                    vDelete.setOnClickListener {
                        dialog.dismiss()
                        showDeleteDialog(mate)
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(supportFragmentManager)
    }

    private fun showRemarkDialog(mate: MateEntity) {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_mate_remark)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val view = holder.getView<EditText>(R.id.vReason)
                    view.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }

                        // Caps the remark at 10 characters. For example, pasting 12 characters
                        // shows the toast, keeps the first 10 and moves the cursor to the end. The
                        // setText call fires this watcher again, but the length is then exactly
                        // 10, so it does not recurse.
                        override fun afterTextChanged(s: Editable?) {
                            if (s.toString().length > 10) {
                                ToastUtils.showToast("输入数字超过限制10个")
                                val newStr = s.toString().substring(0, 10)
                                view.setText(newStr)
                                view.setSelection(view.text.length)
                            }
                        }
                    })

                    holder.setOnClickListener(R.id.vConfirm) {
                        dialog.dismiss()
                        // The reason is trimmed before sending, so an all-blank entry goes out as
                        // an empty string. The contact id and the manager uid are taken from the
                        // row entity.
                        val reason = view.text.toString().trim()
                        mPresenter.getMateRemarkData(mate.userContactId.toString(), reason, mate.managerUid.toString())
                    }

                    holder.setOnClickListener(R.id.vCancel) {
                        dialog.dismiss()
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(supportFragmentManager)
    }

    private fun showDeleteDialog(mate: MateEntity) {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_mate_delete)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    holder.setOnClickListener(R.id.vConfirm) {
                        dialog.dismiss()
                        // Deletes by the row's userContactId. The list refreshes only when
                        // onMateDeleteData reports success.
                        mPresenter.getMateDeleteData(mate.userContactId.toString())
                    }

                    holder.setOnClickListener(R.id.vCancel) {
                        dialog.dismiss()
                    }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(supportFragmentManager)
    }

    private fun updateWord(words: String) {
        vWordNav.visibility = View.VISIBLE
        vWordNav.text = words
        Handler().postDelayed({ vWordNav.visibility = View.GONE }, 500)
    }

    private fun updateRecyclerView(words: String) {
        if (mContactData != null) {
            for ((i, entity) in mContactData!!.withIndex()) {
                val firstSpell = PinYinUtils.getPinyin(entity.name.toString()).substring(0, 1)
                if (firstSpell == words) {
                    moveToPosition(i)
                    return
                }
            }
        }
    }

    private fun moveToPosition(n: Int) {
        if (n >= mContactAdapter.itemCount) {
            return
        }
        vRecyclerView.stopScroll()
        val firstItem = (vRecyclerView.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastItem = (vRecyclerView.getLayoutManager() as LinearLayoutManager).findLastVisibleItemPosition()
        if (n <= firstItem) {
            vRecyclerView.scrollToPosition(n)
        } else if (n <= lastItem) {
            val top = vRecyclerView.getChildAt(n - firstItem).top
            vRecyclerView.scrollBy(0, top)
        } else {
            vRecyclerView.scrollToPosition(n)
        }
    }

    /******************************************* callback *******************************************/

    override fun onMateData(result: SupMateEntity?) {
        // A null result changes nothing: the previous list, title and add-button state stay as
        // they were.
        if (result != null) {
            mSupMateEntity = result
            mContactData = result.records
            // The count is added to the title only when StringUtils.isValue accepts it. Otherwise
            // the title set in initView or by an earlier load remains.
            if (StringUtils.isValue(result.count)) {
                mHeaderLayout.setIvTitle("我的工友(${result.count})")
            }
            // This is the same "0" manager rule the operation dialog applies to its delete button,
            // here used to hide the add button.
            if (result.currentUserIsManager == "0") {
                vMateAdd.visibility = View.GONE
            } else {
                vMateAdd.visibility = View.VISIBLE
            }
            // Binds the freshly loaded records, replacing what the list showed before.
            vRecyclerView.setAdapter(mContactAdapter, result.records)
        }
    }

    /**
     * The returned string is ignored. Reloading fetches the list again so the new remark appears.
     */
    override fun onMateRemarkData(result: String?) {
        ToastUtils.showToast("备注成功！")
        request()
    }

    /**
     * The returned string is ignored. Reloading drops the deleted entry and updates the title
     * count.
     */
    override fun onMateDeleteData(result: String?) {
        ToastUtils.showToast("删除成功！")
        request()
    }

    override fun onMateAddData(result: String?) {

    }

    override fun onMateSearchData(result: MateEntity?) {

    }

    override fun onMateSearchFailData(code: Int, msg: String?) {

    }

}
