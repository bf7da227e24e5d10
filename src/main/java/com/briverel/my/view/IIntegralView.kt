/*
 * Callbacks for lists of IntegralEntity and lists of IntegralSubEntity, plus onComplete and
 * onError, which carry no data.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.IntegralEntity
import com.briverel.my.entity.IntegralSubEntity

interface IIntegralView : IBaseView {
    fun onIntegralData(result: List<IntegralEntity>?)

    fun onIntegralInfoData(result: List<IntegralSubEntity>?)

    fun onComplete()

    fun onError()
}
