/*
 * Draws a row or column of dot indicators, one per page, with the dot at the selected index in its
 * own color. setData(count) fills the adapter with 0 until count and attaches it. setIndex then
 * updates CircleAdapter.index, whose observer rebinds every dot. Colors, orientation, radius and
 * spacing come from XML attributes; radius and spacing default to 3 dp and 5 dp converted to
 * pixels.
 */
package briverel.common.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import kotlin.properties.Delegates
import briverel.common.R
import briverel.common.utils.CommonUtils
import briverel.common.utils.DensityUtils

class RecyclerViewCircle(ctx : Context , attrs : AttributeSet?) : RecyclerView(ctx , attrs)
{
    private var color_2 : Int = 0
    private var selcolor : Int = 0
    private var orientation = RecyclerView.HORIZONTAL
    private var radius = 3f
    private var padding = 5f
    /**
     * Created once and reused by every setData call, which clears its items before adding new
     * ones.
     */
    private val mAdapter : CircleAdapter by lazy{ CircleAdapter() }

    init
    {
        var array = context.obtainStyledAttributes(attrs , R.styleable.recyclerviewcircle)
        color_2 = array.getColor(R.styleable.recyclerviewcircle_rc_color , CommonUtils.getColor(R.color.white_5))
        selcolor = array.getColor(R.styleable.recyclerviewcircle_rc_selcolor , CommonUtils.getColor(R.color.white))
        orientation = array.getInteger(R.styleable.recyclerviewcircle_rc_orientation , orientation)
        // Attribute values are read as raw floats and used as pixels; only the defaults pass
        // through dp2pxFloat.
        radius = array.getFloat(R.styleable.recyclerviewcircle_rc_radius , DensityUtils.dp2pxFloat(radius))
        padding = array.getFloat(R.styleable.recyclerviewcircle_rc_padding , DensityUtils.dp2pxFloat(padding))
        array.recycle()
        setLayoutManager(LinearLayoutManager(context , orientation , false))
    }

    fun setData(count : Int)
    {
        mAdapter.clear()
        for ( i in 0 until count)
        {
            mAdapter.add(i)
        }
        adapter = mAdapter
    }

    fun setIndex(index : Int)
    {
        mAdapter.index = index
    }

    inner class CircleAdapter : BaseAdapter<Int>(false)
    {
        /**
         * Starts at -1, so no dot is highlighted until setIndex is called. Any assignment, even of
         * the same value, rebinds all dots.
         */
        var index : Int by Delegates.observable(-1 , { _ , _ , _ ->
            notifyDataSetChanged();
        })

        override fun inflaterItemLayout(viewType : Int) : Int
        {
            return R.layout.adapter_circle
        }

        override fun onItemClickListener(itemView : View , pos : Int , model : Int)
        {
            
        }

        override fun bindData(holder : BaseViewHolder , position : Int , model : Int)
        {
            var view = holder.getView(R.id.sv_circle) as ShapeView
            // 圆点直径为半径的两倍
            var params = RelativeLayout.LayoutParams(radius.toInt() * 2 , radius.toInt() * 2)
            // The radius is truncated before doubling: 7.5 px gives 7 * 2 = 14 px, while setRadius
            // still receives 7.5. The spacing goes on the left side of every dot, including the
            // first.
            params.leftMargin = padding.toInt()
            view.layoutParams = params
            view.setRadius(radius)
            if (index == position) view.setSolid(selcolor)
            else view.setSolid(color_2)
        }
    }
}
