/*
 * One callback that passes a screen a ShareImgEntity, which may be null.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.ShareImgEntity

interface IShareView : IBaseView {
    fun onShareData(result: ShareImgEntity?)
}
