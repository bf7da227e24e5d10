/*
 * View contract for order details loaded by CommentPresenter; null allowed.
 */
package briverel.common.ui.view

import com.briverel.base.base.view.IBaseView
import briverel.common.model.OrderModel

interface ICommentView : IBaseView {

    fun onOrderInfoData(result: OrderModel?)
}
