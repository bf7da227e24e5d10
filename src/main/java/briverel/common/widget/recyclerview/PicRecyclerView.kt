/*
 * A picture list on top of SuperRecyclerView that hands its FileModel data to one PicAdapter built
 * in init. XML attributes set the item layout, span count, attach type and whether editing is on.
 * setData replaces the contents, and setOnModify passes a callback on to the adapter. getData
 * returns only the entries that have a URL.
 */
package briverel.common.widget.recyclerview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.widget.recyclerview.SuperRecyclerView

import briverel.common.R
import briverel.common.model.FileModel
import briverel.common.widget.recyclerview.adapter.PicAdapter

class PicRecyclerView(ctx: Context, attrs: AttributeSet? = null) : SuperRecyclerView(ctx, attrs) {
    private val mPicAdapter: PicAdapter


    init {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.customer)
        val layoutId: Int = a.getResourceId(R.styleable.customer_zt_layoutId, R.layout.adapter_pic)
        val spanCount: Int = a.getInt(R.styleable.customer_zt_spanCount, 3)
        val type: Int = a.getInt(R.styleable.customer_zt_type, 1)
        val isEnable: Boolean = a.getBoolean(R.styleable.customer_zt_enable, true)
        a.recycle()
        // The view's context must be an AbsActivity, or this cast throws when the view is built.
        mPicAdapter = PicAdapter(context as AbsActivity<*>, spanCount)
        mPicAdapter.setLayoutId(layoutId)
        mPicAdapter.setEdit(isEnable)

        // Same attach choice as the option list but with no spacing: type 1 registers the adapter
        // here, 2 and 3 let the adapter attach itself, and other values attach nothing.
        when (type) {
            1 -> {
                addAdapter(mPicAdapter)
                setAdapter()
            }
            2 -> mPicAdapter.attachGridRecyclerView(this)
            3 -> mPicAdapter.attachRecyclerView(this)
        }
    }

    fun setData(list: List<FileModel>?) {
        mPicAdapter.clear()
        mPicAdapter.notifyItems(list)
    }

    fun setOnModify(onModify: (List<FileModel>) -> Unit) {
        mPicAdapter.setOnModify(onModify)
    }

    /**
     * Builds a new list that skips null entries and entries whose url is null or empty, so three
     * items with one blank url give two.
     */
    fun getData(): List<FileModel> {
        val list = mPicAdapter.getData()

        val dataList = ArrayList<FileModel>()
        list.forEach {
            if (!it?.url.isNullOrEmpty()) {
                dataList.add(it!!)
            }
        }

        return dataList
    }
}
