/*
 * Supplies a fixed grid of nine hot cities, each a CityBean that carries its city code, shown
 * three per row. The list is filled once in the initializer from two parallel arrays. bindData
 * shows only the city name, and the layout helper sets the gaps and side margins. Item clicks have
 * an empty handler.
 */
package com.briverel.order.adapter

import android.view.View
import android.widget.TextView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.order.R
import briverel.common.widget.indexlib.IndexBar.bean.CityBean

class HotAdapter : BaseAdapter<CityBean>() {

    init {
        // Hot cities and their matching city codes
        val arrayString = arrayOf("上海市", "杭州市", "北京市", "广州市", "天津市", "南京市", "武汉市", "苏州市", "福州市")
        val arrayCode = arrayOf("310100", "330100", "110100", "440100", "120100", "320100", "420100", "320500", "350100")
        // num walks arrayCode in step with the loop over names, so the two arrays pair by position
        // and must keep the same length and order. A shorter arrayCode would throw an index error
        // here.
        var num = 0
        for (city in arrayString) {
            val cityBean = CityBean(city)
            cityBean.citycode = arrayCode[num]
            add(cityBean)
            num++
        }
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_hot

    override fun bindData(holder: BaseViewHolder, position: Int, model: CityBean) {
        val tvCity = holder.getView(R.id.mTvCity) as TextView
        tvCity.text = model.city
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: CityBean?) {
    }

    override fun onCreateLayoutHelper(): LayoutHelper? {
        // Three columns with nine cities give three full rows.
        val layoutHelper = GridLayoutHelper(3)
        layoutHelper.setVGap(BaseUtils.getDimen(R.dimen.dp_12))
        layoutHelper.setHGap(BaseUtils.getDimen(R.dimen.dp_18))
        layoutHelper.setAutoExpand(false)
        layoutHelper.setMarginLeft(BaseUtils.getDimen(R.dimen.dp_20))
        layoutHelper.setMarginRight(BaseUtils.getDimen(R.dimen.dp_20))

        return layoutHelper
    }
}
