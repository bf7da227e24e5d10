/*
 * Optional view callbacks for failures, completion and errors; each default does nothing.
 */
package briverel.common.ui.view

import com.briverel.base.base.view.IBaseView

/**通用回调
 */
interface ICommon : IBaseView {

    fun OnFailed(code: Int) {}

    fun onCompleted() {}

    fun onError() {}
}
