/*
 * Shows an optional title above a grid of attachments, all held in mAttachmentData and pushed to
 * AttachViewAdapter after each change. When attachType is 1 (add mode), the list can end with a
 * model whose id is "-1", which serves as the add tile. Each change first removes that tile and
 * then appends it again only while the list is below mAttachSize, so the tile stays last. Adapter
 * clicks come back as delete, add or view: deletes are handled here, and adds go to
 * OnAttachClickListener. Picked media come in through getAttachmentDataByImageItem with empty ids,
 * which are later filled in by name matching in setAttachmentDataById.
 */
package briverel.common.widget.attach

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.luck.picture.lib.entity.LocalMedia
import com.briverel.base.base.adapter.manager.ExpandGridLayoutManager
import com.briverel.base.utils.ToastUtils

import briverel.common.R
import briverel.common.model.AttachModel
import briverel.common.model.FileModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.StringUtils
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.recyclerview.SuperRecyclerView

class AttachmentView : LinearLayout {

    private var mAttachRow = 4//行中数量
    /**
     * The size checks count the tile as well as real items, so with 9 the tile is appended only
     * while the list holds fewer than 9 entries.
     */
    private var mAttachSize = 9//限制录入的资料数量

    private lateinit var mAttachAdapter: AttachViewAdapter
    private val mAttachmentData: ArrayList<AttachModel> by lazy { ArrayList<AttachModel>() }

    private var mTitle: String? = null
    private var mAttachType: Int = 0
    private var mAttachRemark: Int = 0
    private var isUpVideo = false
    private var mOnAttachClickListener: OnAttachClickListener? = null

    private lateinit var vAttachRecyclerView: SuperRecyclerView
    private lateinit var vTitle: TextView

    constructor(context: Context) : super(context) {
        init(context)
    }

    /**
     * Attributes are read before init because init uses mTitle and mAttachType; the three-argument
     * constructor skips them, so defaults apply there.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttachView)
        mTitle = typedArray.getString(R.styleable.AttachView_attachTitle)
        mAttachType = typedArray.getInt(R.styleable.AttachView_attachType, 0)
        mAttachRemark =
            typedArray.getInt(R.styleable.AttachView_attachRemark, 0)
        mAttachRow =
            typedArray.getInt(R.styleable.AttachView_attachRow, 4)
        mAttachSize =
            typedArray.getInt(R.styleable.AttachView_attachSize, 9)
        isUpVideo =
            typedArray.getBoolean(R.styleable.AttachView_attachVideo, false)
        typedArray.recycle()
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }



    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_view_attach, this, true)

        vTitle = findViewById(R.id.vAttachTitle)
        vAttachRecyclerView = findViewById(R.id.vAttachRecyclerView)

        if (StringUtils.isValue(mTitle)) {
            vTitle.visibility = View.VISIBLE
            vTitle.text = mTitle
        } else {
            vTitle.visibility = View.GONE
        }

        // Add mode starts with only the tile; other types never get one.
        if (mAttachType == 1) {
            mAttachmentData.add(AttachModel("-1"))
        } else {
            mAttachSize = 0x7fffffff//非添加模式时不限数量
        }

        initAttachRecyclerView(context)
    }

    /**
     * 附件RecyclerView
     */
    private fun initAttachRecyclerView(context: Context) {
        vAttachRecyclerView.layoutManager = ExpandGridLayoutManager(context, mAttachRow)

        // The callback type selects the action: 0 deletes, 1 adds and 2 views.
        mAttachAdapter =
            AttachViewAdapter(context, mAttachType, mAttachRemark != 0) { type, model, position, view ->
                when(type){
                    0->{
                        //删除
                        mAttachmentData.remove(model)
                        // This puts the tile back when it is missing and there is room: with 9
                        // real items and no tile, deleting one leaves 8, and since 8 < 9 the tile
                        // is appended.
                        if (mAttachmentData.lastOrNull()?.id != "-1" && mAttachmentData.size < mAttachSize) mAttachmentData.add(AttachModel("-1"))
                        mAttachAdapter.clear()
                        mAttachAdapter.notifyItems(mAttachmentData)
                        // While the tile is last, size minus one is the number of real items.
                        mOnAttachClickListener?.onAttachDeleteClick(mAttachmentData.size - 1)
                    }
                    1->{
                        //添加
                        if (isUpVideo && mAttachAdapter.datas.size > 1) {
                            ToastUtils.showToast("只能上传一个视频")
                            return@AttachViewAdapter
                        }
                        mOnAttachClickListener?.onAttachAddClick(mAttachmentData.size - 1)
                    }
                    2->{
                        //查看
                        if (isUpVideo) {
                            PictureHelper.instance()
                                .PreviewingVideo(context as Activity, model.url)
                        } else {
                            // Real items come before the tile, so position lines up with the index
                            // in the URL list.
                            ImageActivity.startImageActivity(context,view, getAttachUrlData(), position)
                        }
                    }
                }
            }
        mAttachAdapter.isUpVideo = isUpVideo
        vAttachRecyclerView.addAdapter(mAttachAdapter)
        vAttachRecyclerView.setAdapter()
        mAttachAdapter.notifyItems(mAttachmentData)
    }

    /**
     * Collects the URLs of every entry except the tile, for the image viewer.
     */
    private fun getAttachUrlData(): List<String> {
        val list = ArrayList<String>()
        mAttachmentData.forEach {
            if (it.id != "-1") {
                list.add(it.url.toString())
            }
        }
        return list
    }

    fun setAttachmentData(attachmentData: List<AttachModel>?) {
        // Null or empty input leaves the current list and the grid unchanged.
        if (attachmentData == null || attachmentData.isEmpty()) return
        // The tile is taken off first so the new items go in ahead of it.
        if (mAttachType == 1) if (mAttachmentData.last().id == "-1") mAttachmentData.remove(
            mAttachmentData.last()
        )
        mAttachmentData.addAll(attachmentData)
        if (mAttachType == 1 && mAttachmentData.size < mAttachSize) mAttachmentData.add(AttachModel("-1"))
        mAttachAdapter.clear()
        mAttachAdapter.notifyItems(mAttachmentData)
    }

    /**
     * 上传资料后按名称回填id等信息
     * @param attachmentData 上传返回的资料数据
     */
    fun setAttachmentDataById(attachmentData: List<AttachModel>?) {
        // Every entry that has an empty id and the same name as an uploaded item takes that item's
        // id, type and url, and its grid cell is refreshed.
        if (attachmentData == null) return
        attachmentData.forEach { itemAttachmentDataModel ->
            mAttachmentData.forEachIndexed { index, itemModel ->
                if (StringUtils.isEmpty(itemModel.id) && itemModel.name == itemAttachmentDataModel.name) {
                    itemModel.id = itemAttachmentDataModel.id
                    itemModel.type = itemAttachmentDataModel.type
                    itemModel.url = itemAttachmentDataModel.url
                    mAttachAdapter.notifyItemChanged(index)
                }
            }
        }
    }
    /**
     * 上传资料后按名称从filemodel回填id等信息
     * @param attachmentData 上传返回的资料数据
     */
    fun setAttachmentFileModelDataById(attachmentData: List<FileModel>?) {
        if (attachmentData == null) return
        attachmentData.forEach { itemAttachmentDataModel ->
            mAttachmentData.forEachIndexed { index, itemModel ->
                if (StringUtils.isEmpty(itemModel.id) && itemModel.name == itemAttachmentDataModel.name) {
                    itemModel.id = itemAttachmentDataModel.id
                    itemModel.type = itemAttachmentDataModel.type
                    itemModel.url = itemAttachmentDataModel.url
                    mAttachAdapter.notifyItemChanged(index)
                }
            }
        }
    }


    /**
     * Drops the last entry, which is expected to be the tile, and then adds one entry with an
     * empty id per picked file. The name falls back to the last path segment: "/a/b/c.jpg" with no
     * fileName becomes "c.jpg". Returns the real paths.
     */
    fun getAttachmentDataByImageItem(images: List<LocalMedia>): List<String> {
        var list = ArrayList<String>()
        mAttachmentData.removeAt(mAttachmentData.size - 1)
        images.forEach {
            list.add(it.realPath)
            mAttachmentData.add(AttachModel( "", it.realPath, if (StringUtils.isEmpty(it.fileName)) it.realPath.split("/").last() else it.fileName))
        }
        if (mAttachmentData.size < mAttachSize) {
            mAttachmentData.add(AttachModel("-1"))
        }
        mAttachAdapter.clear()
        mAttachAdapter.notifyItems(mAttachmentData)
        return list
    }

    /**
     * Clears only the adapter's items; mAttachmentData keeps its entries.
     */
    fun clear() {
        mAttachAdapter.clear()
        mAttachAdapter.notifyDataSetChanged()
    }

    /**
     * 上传资料时判断是否有未上传成功的资料
     */
    fun uploadingState(): Boolean {
        if (mAttachmentData.isNotEmpty()) {
            mAttachmentData.forEach {
                if (it.id == "") {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the live list itself, tile included when present.
     */
    fun getAttachmentData(): List<AttachModel> {
        return mAttachmentData
    }


    /**
     * Gives a comma-joined list of ids that leaves out the tile, with null ids written as empty
     * strings.
     */
    fun getAttachmentIds(): String {
        return mAttachmentData.filter { it.id != "-1" }.map { it.id ?: "" }.joinToString(",")
    }

    fun setOnAttachClickListener(onAttachClickListener: OnAttachClickListener) {
        mOnAttachClickListener = onAttachClickListener
    }

}
