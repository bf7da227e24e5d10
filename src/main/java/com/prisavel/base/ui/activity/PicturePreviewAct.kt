/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launching Intent. start
 * puts the list and the starting index into extras, and when a view is given it opens the screen
 * with a scale-up animation from that view. initView copies the index into mCurrentPosition.
 * initViewPager then builds one PhotoView per URL and hands them to ViewPageAdapter, which keeps
 * mCurrentPosition in step as pages change. Tapping a photo closes the screen the same way back
 * does, with no exit transition.
 */
package com.prisavel.base.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.databinding.ActivityPicturePreviewBinding
import com.prisavel.base.ui.adapter.ViewPageAdapter
import com.prisavel.base.utils.GlideUtils
import com.prisavel.base.utils.ScreenUtils
import uk.co.senab.photoview.PhotoView

/**
 * 描述: 图片预览
 */
class PicturePreviewAct : AbsActivity<ActivityPicturePreviewBinding>() {
    /**
     * Index of the page on screen; it starts at the launch position and is then updated by the
     * adapter's page-selected callback.
     */
    var mCurrentPosition = 0
    /**
     * Null when no images extra was supplied, and then no pages are built.
     */
    private val data: Array<String>? by lazy { intent?.getStringArrayExtra("images") }
    private val position: Int by lazy { intent?.getIntExtra("position", 0) ?: 0 }
    private val vPhotoViewList: MutableList<PhotoView> by lazy { mutableListOf() }

    companion object {
        /**
         * 打开图片
         */
        fun start(context: Context, dataList: MutableList<String>?, position: Int = 0,view: View? = null) {
            val intent = Intent(context, PicturePreviewAct::class.java)
            // A null list stores a null extra, so data resolves to null.
            intent.putExtra("images", dataList?.toTypedArray())
            intent.putExtra("position", position)
            if (view != null) {
                val optionsCompat = ActivityOptionsCompat
                    .makeScaleUpAnimation(view, view.width / 2, view.height / 2, 0, 0)
                try {
                    ActivityCompat.startActivity(context, intent, optionsCompat.toBundle())
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    context.startActivity(intent)
                }
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mCurrentPosition = position
        initViewPager()
    }

    /**
     * 初始化ViewPage
     */
    private fun initViewPager() {
        //添加图片
        data?.forEach { it ->
            val photoView = PhotoView(this)
            photoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            photoView.scaleType = ImageView.ScaleType.FIT_CENTER
            vPhotoViewList.add(photoView)
            GlideUtils.load(photoView, GlideUtils.ossUrl(it, ScreenUtils.getWidth()))
            photoView.setOnViewTapListener { view, x, y -> onBackPressed() }
        }
        binding?.run {
            val adapter = ViewPageAdapter(vPhotoViewList, mCurrentPosition, viewPager, viewGroup)
            viewPager.adapter = adapter
            // Set after the adapter is attached so that the pager opens on the launch index rather
            // than on page 0.
            viewPager.currentItem = mCurrentPosition
            adapter.setOnPageSelectedListener {
                mCurrentPosition = it
            }
        }
    }

    override fun onBackPressed() {
        finish()
        // Zero resources turn off the exit animation.
        overridePendingTransition(0, 0)
    }

    override fun isUseHeader(): Boolean = false

    override fun isUseStatus(): Boolean = false
}
