/*
 * Shows a list of cities, one row per CityBean, inflating adapter_city and putting the bean's city
 * text into its vTvCity view. Tapping a row does nothing here.
 */
package briverel.common.widget.indexlib.adapter

import android.view.View
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import briverel.common.R
import briverel.common.widget.indexlib.IndexBar.bean.CityBean

/**
 * 城市列表
 */
class CityAdapter : BaseAdapter<CityBean>() {
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_city

    override fun bindData(holder: BaseViewHolder, position: Int, model: CityBean) {
        holder.getView<TextView>(R.id.vTvCity).text = model.city
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: CityBean) {
    }
}
