/*
 * Binds each titled group of pictures to a row that holds a nested four-column grid of its
 * attachments. Every bind builds a fresh GridLayoutManager and a fresh PipPicItemAdapter from the
 * row's pics, and passes act, isVideo and isSave on to it. One spacing decoration is shared by the
 * grids of all rows. A row whose pics are null or empty shows the empty-state text instead of the
 * grid.
 */
package briverel.common.ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prisavel.base.widget.recyclerview.decoration.GridSpaceItemDecoration
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import briverel.common.R
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.PipingPicModel
import android.view.View

class PipPicAdapter(
        val act: AbsActivity,
        val isVideo: Boolean = false,
        val isSave : Boolean = false
) : BaseAdapter<PipingPicModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_pip_pic
    }

    /**
     * Created once per adapter and reused by every row's grid. Its spacing comes from the dp_4
     * dimension.
     */
    private val itemDecoration by lazy {
        GridSpaceItemDecoration(BaseUtils.getDimen(R.dimen.dp_4))
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: PipingPicModel) {
        val vTvTag : TextView = holder.getView(R.id.vTvTag)
        val vTvTitle : TextView = holder.getView(R.id.vTvTitle)
        val vRvContent : RecyclerView = holder.getView(R.id.vRvContent)
        val vTvNoData : TextView = holder.getView(R.id.vTvNoData)

        vRvContent.layoutManager = GridLayoutManager(act,4)
        // Rows are recycled, so this count check stops a reused grid from gaining a second copy of
        // the decoration.
        if (vRvContent.itemDecorationCount == 0){
            vRvContent.addItemDecoration(itemDecoration)
        }
        vRvContent.adapter = PipPicItemAdapter(act,isVideo,isSave).apply {
            datas = model.pics
        }

        if (model.pics == null||model.pics?.isEmpty() == true){
            visible(vTvNoData)
            gone(vRvContent)
        }else{
            gone(vTvNoData)
            visible(vRvContent)
        }

        BaseUtils.setVisible(vTvTag, -1)
        vTvTitle.text = model.title

    }

    override fun onItemClickListener(itemView: View, pos: Int, model: PipingPicModel) {

    }
}
