/*
 * Lays out a titled picture grid for a vlayout-based list. A null entry in datas stands for the
 * title row, and every other entry is a picture. Null entries get view type 1, the title layout
 * and a span of all four columns. Pictures take one column each and load a square image sized to a
 * quarter of the screen width.
 */
package briverel.common.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import briverel.common.R
import briverel.common.model.FileModel
import briverel.common.utils.GlideHelper

class TitlePicAdapter(val ctx : Activity,var title:String?=null) : BaseAdapter<FileModel>() {
    override fun getItemViewType(position: Int): Int {
        return if (datas[position] == null) 1 else super.getItemViewType(position)
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return if (viewType==1)R.layout.adapter_title_pic_title else R.layout.adapter_title_pic
    }

    private val width by lazy {
        ScreenUtils.getScreenWidth() / 4
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: FileModel?) {
        if (model==null){
            val vTvTitle = holder.getView<TextView>(R.id.vTvTitle)
            vTvTitle.text = title
        }else{
            val mIvIcon : ImageView = holder.getView(R.id.mIvIcon)
            val vIvVideo : ImageView = holder.getView(R.id.vIvVideo)
            val vTvRemark : TextView = holder.getView(R.id.vTvRemark)
            BaseUtils.setVisible(vIvVideo, -1)
            GlideHelper.instance().loadOss(mIvIcon,model.url,width,width)
            vTvRemark.text = model.remark
        }
    }

    /**
     * 局部刷新
     */

    fun notifyData(data: MutableList<FileModel>?=null,title:String?=null){
        // A null or empty title keeps the previous one.
        if (!title.isNullOrEmpty()){
            this.title=title
        }
        // The null title entry is removed and then added again before notifyItems receives the new
        // list.
        remove(null)
        add(null)
        notifyItems(data)
    }


    override fun onCreateLayoutHelper(): LayoutHelper{
        val gridLayoutHelper = GridLayoutHelper(4)
        gridLayoutHelper.setAutoExpand(false)
        gridLayoutHelper.setGap(BaseUtils.getDimen(R.dimen.dp_10))
        gridLayoutHelper.setSpanSizeLookup(object : GridLayoutHelper.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The lookup gets the position in the whole list, so startPosition is subtracted
                // to index datas. With startPosition 3, position 5 reads datas[2].
                val pos = position-startPosition
                return if (datas[pos]==null) 4 else 1
            }
        })
        return gridLayoutHelper
    }

    override fun onItemClickListener(itemView: View, position: Int, model: FileModel) {

    }




}
