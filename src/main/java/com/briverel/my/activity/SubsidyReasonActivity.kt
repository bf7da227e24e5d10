/*
 * Lets the user pick or type a reason and hands it back to any RxBus listener. The edit field
 * starts with the "reason" extra. Tapping a ReasonAdapter row copies that row's text into the
 * field. Each text change sends the trimmed text to the presenter through getSubsidyInfoData, and
 * the presenter's onSubsidyReasonData answer refills the list. Close and confirm both finish the
 * activity and post event 8197: close posts null and confirm posts the trimmed field text.
 */
package com.briverel.my.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.adapter.ReasonAdapter
import com.briverel.my.presenter.SubsidyReasonPresenter
import com.briverel.my.view.ISubsidyReasonView
import briverel.common.utils.CommonUtils
import briverel.common.widget.recyclerview.SuperRecyclerView
import android.os.Bundle

class SubsidyReasonActivity : BaseActivity<SubsidyReasonPresenter>(), ISubsidyReasonView,
    View.OnClickListener {

    private val mReason by lazy { intent.getStringExtra(REASON) }
    private lateinit var mAdapter: ReasonAdapter

    override fun getPresenter() = SubsidyReasonPresenter().attachView(this)

    override fun getLayoutId() = R.layout.activity_subsidy_reason

    override fun isUseHeader() = false

    override fun initView(savedInstanceState: Bundle?) {
        // Runs before the TextWatcher is attached, so filling in the initial reason does not send
        // a presenter request.
        CommonUtils.setEditTextText(findViewById(R.id.vReason), mReason)
        initRecyclerView()
        findViewById<ImageView>(R.id.vClose).setOnClickListener(this)
        findViewById<TextView>(R.id.vConfirm).setOnClickListener(this)
        findViewById<EditText>(R.id.vReason).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so typing "  abc " queries "abc"; clearing the field still sends a
                // request with an empty string.
                val reason = s.toString().trim()
                mPresenter.getSubsidyInfoData(reason)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onClick(v: View?) {
        // Each click looks the views up again and compares them by reference with the clicked
        // view, so a click from any other view is ignored.
        if (v == findViewById<ImageView>(R.id.vClose)) {
            close()
        } else if (v == findViewById<TextView>(R.id.vConfirm)) {
            val reason = findViewById<EditText>(R.id.vReason).text.toString().trim()
            close(reason)
        }
    }

    // Finishes and posts the chosen reason (or null) on the RxBus event 8197
    private fun close(data: String? = null) {
        // The post follows finish in the same call, so listeners get the reason while this
        // activity is finishing.
        finish()
        RxBus.instance().post(8197, data)
    }

    private fun initRecyclerView() {
        val recyclerView = findViewById<SuperRecyclerView>(R.id.vRecyclerView)
        mAdapter = ReasonAdapter(this, {
            // A row click writes the row's text into the same field that the confirm button later
            // reads.
            CommonUtils.setEditTextText(findViewById(R.id.vReason), it)
        })
        recyclerView.addAdapter(mAdapter)
        recyclerView.setAdapter()
    }

    override fun onSubsidyReasonData(result: List<String>?) {
        // A null result leaves the current list as it was; otherwise the widget gets the adapter
        // together with the new rows.
        if (result != null) {
            val mRecyclerView = findViewById<SuperRecyclerView>(R.id.vRecyclerView)
            mRecyclerView.setAdapter(mAdapter, result)
        }
    }

    companion object {
        const val REASON = "reason"

        const val ID = "id"
        const val TYPE = "type"
    }
}
