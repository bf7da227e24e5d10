/*
 * Shows one attachment per grid cell. A video is loaded as a plain image with the video icon
 * marker, and a picture is requested square at a quarter of the screen width. Tapping a video
 * passes its url to PictureHelper for preview. Tapping a picture opens ImageActivity over every
 * url and remark in this adapter's list, starting at the tapped position.
 */
package briverel.common.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import briverel.common.R
import briverel.common.model.AttachModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.GlideHelper
import briverel.common.widget.image.PictureHelper

class PipPicItemAdapter(
        val act: AbsActivity ?=null,
        val isVideo: Boolean = false,
        val isSave : Boolean = false
) : BaseAdapter<AttachModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_pip_pic_item
    }
    /**
     * Integer quarter of the screen width, computed once. A 1080-pixel-wide screen gives 270,
     * which is used as both sides of the requested image.
     */
    private val width by lazy {
        ScreenUtils.getScreenWidth() / 4
    }
    override fun bindData(holder: BaseViewHolder, position: Int, model: AttachModel) {
        val mIvIcon : ImageView = holder.getView(R.id.mIvIcon)
        val vIvVideo : ImageView = holder.getView(R.id.vIvVideo)
        val mTvRemark : TextView = holder.getView(R.id.mTvRemark)

        // Holders are reused, so the video marker and the background are reset on every bind. Only
        // the video branch sets the marker again, with 1.
        BaseUtils.setVisible(vIvVideo, -1)
        BaseUtils.setBgColor(mIvIcon,R.color.transparent)
        if (isVideo){
            BaseUtils.setVisible(vIvVideo, 1)
            GlideHelper.instance().load(mIvIcon , model.url)
        }else{
            GlideHelper.instance().loadOss(mIvIcon,model.url,width,width)
        }

        if (model.remark.isNullOrEmpty()){
            BaseUtils.setVisible(mTvRemark, -1)
        }else{
            BaseUtils.setVisible(mTvRemark, 1)
            mTvRemark.text = model.remark?:""
        }
        mIvIcon.setOnClickListener {
            if (isVideo){
                PictureHelper.instance().PreviewingVideo2(act,model.url)
            }else{
                //点击查看大图
                ImageActivity.startImageActivity(
                    act,
                    mIvIcon,
                    datas.map {
                        it.url
                    },
                    datas.map {
                        it.remark?:""
                    },
                    position,
                    isSave
                )
            }

        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: AttachModel) {

    }
}
