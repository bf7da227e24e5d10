/*
 * Shows an order's comment and its appended comments in one SuperRecyclerView built from two
 * adapters. When the "is_comment" argument is "1", the presenter loads the order and
 * onOrderInfoData refills both adapters. Otherwise the order adapter only gets an
 * OrderModel("-1"). An RxBus event with code 65585 runs request again.
 */
package briverel.common.ui.fragment

import android.os.Bundle

import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbus.RxBus

import briverel.common.R
import briverel.common.model.CommentModel
import briverel.common.model.OrderModel
import briverel.common.ui.adapter.CommentAdapter
import briverel.common.ui.adapter.CommentAddAdapter
import briverel.common.ui.presenter.CommentPresenter
import briverel.common.ui.view.ICommentView
import briverel.common.widget.recyclerview.SuperRecyclerView

class CommentFragment : BaseFragment<CommentPresenter>(), ICommentView {

    private lateinit var mAdapter: CommentAdapter
    private lateinit var mAdapterAdd: CommentAddAdapter
    /**
     * Read once on first access. It falls back to "" when there are no arguments or the key is
     * missing.
     */
    private val mId by lazy { arguments?.getString("id") ?: "" }
    private val mIsComment by lazy { arguments?.getString("is_comment") ?: "" }

    override fun getPresenter(): CommentPresenter = CommentPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.fragment_comment

    override fun initView(savedInstanceState: Bundle?) {
        // The adapters must exist before request, which uses the lateinit mAdapter.
        initRecyclerView()

        if (mIsComment == "1") setUiLoadLayout()

        request()

        initRxBus()
    }

    private fun initRxBus() {
        // Each event of this code reruns request, which reloads the order when is_comment is "1".
        RxBus.instance().registerRxBus<String>(
            this,
            65585
        ) { request() }
    }

    override fun request() {
        if (mIsComment == "1") {
            mPresenter.getOrderInfoData(mId)
        } else {
            // No network call is made here. The adapter gets a model with id "-1".
            mAdapter.notifyItem(OrderModel("-1"))
        }
    }

    private fun initRecyclerView() {
        // view!! requires the fragment's view to exist already when initView runs.
        val recyclerView = view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView)

        mAdapter = CommentAdapter(mContext, mIsComment) {}
        recyclerView.addAdapter(mAdapter)

        mAdapterAdd = CommentAddAdapter(mContext) {}
        // Adapters are added in display order, order first and then appended comments. setAdapter
        // comes only after both are added.
        recyclerView.addAdapter(mAdapterAdd)

        recyclerView.setAdapter()
    }

    override fun onOrderInfoData(result: OrderModel?) {
        // A null result leaves both adapters unchanged.
        result ?: return

        mAdapter.clear()
        mAdapter.notifyItem(result)

        mAdapterAdd.clear()
        // A null or empty append list gives a single CommentModel("-1") instead of the real items.
        if (result.orderAppendComment == null || result.orderAppendComment.isEmpty()) {
            mAdapterAdd.notifyItem(CommentModel("-1"))
        } else {
            mAdapterAdd.notifyItems(result.orderAppendComment)
        }

    }

    override fun isUseHeader(): Boolean = false

    override fun isUseStatus(): Boolean = false

}
