/*
 * Runs a worker search for the keyword passed in the intent and hands a found entry on to the
 * details screen. initView shows the keyword, wires the two buttons, sets up the list and load
 * layout, then calls request, which asks MatePresenter for the search. A returned MateEntity is
 * passed to MateInfoActivity and this screen finishes, while a failure message is written into
 * vContent. Tapping the search box reopens SearchActivity with the same keyword and closes this
 * screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.adapter.MateAdapter
import com.briverel.my.entity.MateEntity
import com.briverel.my.entity.SupMateEntity
import com.briverel.my.presenter.MatePresenter
import com.briverel.my.view.IMateView

import kotlinx.android.synthetic.main.activity_mate_search.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.db.DBConfig
import briverel.common.ui.activity.SearchActivity

class MateSearchActivity : BaseActivity<MatePresenter>(), IMateView, View.OnClickListener {
    companion object {
        const val TYPE = "type"
        const val ID = "id"
    }

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }
    /**
     * Read from the extra keyed by the literal "keyword" rather than a companion constant; the
     * same value is both displayed and searched.
     */
    private val mKeyword by lazy { intent.getStringExtra("keyword") }
    private lateinit var mContactAdapter: MateAdapter

    override fun getPresenter(): MatePresenter {
        return MatePresenter().attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_mate_search

    override fun initView(savedInstanceState: Bundle?) {
        vSearch.text = mKeyword
        vSearchContent.setOnClickListener(this)
        vCancel.setOnClickListener(this)
        initRecyclerView()
        setUiLoadLayout()
        request()
    }

    override fun onClick(v: View?) {
        when (v) {
            vSearchContent -> {
                SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_MATE, mKeyword, null)
                finish()
            }
            vCancel -> {
                finish()
            }
        }
    }

    /**
     * No shared header is used, because this layout supplies its own search box and cancel button.
     */
    override fun isUseHeader(): Boolean = false

    override fun request() {
        mPresenter.getMateSearchData(mKeyword)
    }

    private fun initRecyclerView() {
        vRecyclerView.apply {
            mContactAdapter = MateAdapter() {

            }
            addAdapter(mContactAdapter)
            setAdapter()
        }
    }

    override fun onMateSearchFailData(code: Int, msg: String?) {
        // A null message leaves vContent untouched, and the code is not used.
        msg?.let {
            vContent.text = it
        }
    }

    override fun onMateSearchData(result: MateEntity?) {
        // A null result does nothing and the screen stays open. Otherwise the entity goes to
        // MateInfoActivity under its MATE key and this activity finishes, so going back skips the
        // search screen.
        result?.let {
            startActivity<MateInfoActivity>(MateInfoActivity.MATE to it)
            finish()
        }
    }

    override fun onMateAddData(result: String?) {
    }

    override fun onMateDeleteData(result: String?) {
    }

    override fun onMateData(result: SupMateEntity?) {
    }

    override fun onMateRemarkData(result: String?) {
    }
}
