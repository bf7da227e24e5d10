/*
 * Presenter that posts an order id to the reserve-detail endpoint and passes the parsed
 * OrderModel, which may be null, to the attached ICommentView.
 */
package briverel.common.ui.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import briverel.common.model.OrderModel
import briverel.common.ui.view.ICommentView

class CommentPresenter : BasePresenter<ICommentView>() {

    fun getOrderInfoData(id: String) {
        postP("app/reserve/getReserveDetail", Params().apply {
            put("id", id)
        }, object : ReqCallBack<OrderModel>() {
            override fun OnSuccess(t: OrderModel?) {
                // Delivery is skipped when no view is attached.
                view?.onOrderInfoData(t)
            }
        })
    }
}
