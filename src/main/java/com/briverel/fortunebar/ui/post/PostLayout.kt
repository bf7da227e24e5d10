/*
 * Builds the title-and-category header of the post editor: it inflates layout_post, watches the
 * title EditText and lets the host pick a thread category from a bottom dialog that a network
 * request fills. The host registers setOnClassify to learn when the category row is tapped, and
 * can answer by calling requstDatas. It registers setSelected to hear which category was picked.
 * curModel holds the chosen category and is shared by the dialog click handler, setModel and
 * getSelectModel. isChange records whether the user edited the title or picked a category.
 */
package com.briverel.fortunebar.ui.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbinding.RxAfterTextChange
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.ThreadClassModel
import briverel.common.widget.dialog.BottomItemDialog

class PostLayout : LinearLayout {
    private val mDialogBottom: BottomItemDialog<ThreadClassModel> by lazy { BottomItemDialog<ThreadClassModel>() }
    private var curModel: ThreadClassModel? = null
    private var onClassify: (() -> Unit)? = null
    private var selected: ((ThreadClassModel) -> Unit)? = null
    /**
     * Set to true after a title edit that follows the first text callback, or after a category
     * pick. Nothing in this class resets it, and the host reads it directly.
     */
    var isChange = false
    /**
     * 是否是第一次进来
     * EditText带默认值时的首次onTextChanged()回调也属于程序默认的回调，不是用户手动文字触发的回调，所以应该过滤掉该
     */
    private var isFirst = true

    constructor(ctx: Context) : this(ctx, null)
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        orientation = VERTICAL
        setBackgroundColor(BaseUtils.getColor(R.color.white))
        LayoutInflater.from(context).inflate(R.layout.layout_post, this, true)
        // The row only forwards the tap to the host's callback; nothing is fetched or shown unless
        // that callback does it, for example by calling requstDatas.
        RxClick(findViewById<LinearLayout>(R.id.mllyClassify)) { onClassify?.invoke() }
        RxAfterTextChange(findViewById<EditText>(R.id.mEtTitle))
                .subscribe {
                    if (!isFirst) {
                        isChange = true
                    }
                    isFirst = false
                }
        // Consumes the editor action only when its key event has key code 66, so that key goes no
        // further. A null event gives false and is left to the default handling.
        findViewById<EditText>(R.id.mEtTitle).setOnEditorActionListener { v, actionId, event -> event?.keyCode == 66 }
    }

    fun setOnClassify(onClassify: () -> Unit) {
        this.onClassify = onClassify
    }

    fun showSoftinput() {
        BaseUtils.showSoftinput(findViewById<EditText>(R.id.mEtTitle))
    }

    fun requstDatas(act: AbsActivity) {
        act.show()
        // Each call fetches the category list again, replaces the dialog's data and item listener,
        // and then shows the dialog, so repeated taps repeat the request.
        act.postP("app/forum/threadClassList", Params(), object : ReqCallBack<List<ThreadClassModel>>() {
            override fun OnSuccess(list: List<ThreadClassModel>?) {
                mDialogBottom.setDatas(list)
                mDialogBottom.setonItemClickListener(object : BaseAdapter.OnItemClickListener<ThreadClassModel> {
                    override fun onItemClick(itemView: View?, position: Int, model: ThreadClassModel) {
                        isChange = true
                        // curModel is set before the selected callback runs, so getSelectModel
                        // already returns the new pick inside that callback.
                        curModel = model
                        BaseUtils.setVisible(findViewById<TextView>(R.id.mTvTag), -1)
                        BaseUtils.setVisible(findViewById<TextView>(R.id.mTvSorts), 1)
                        findViewById<TextView>(R.id.mTvSorts).text = model.name
                        selected?.invoke(model)
                    }
                })
                mDialogBottom.show(act.supportFragmentManager, "mDialogBottom")
            }
        }.setIspaging())
    }

    fun setSelected(selected: (ThreadClassModel) -> Unit) {
        this.selected = selected
    }

    fun getSelectModel(): ThreadClassModel? {
        return curModel
    }

    fun setTitleText(text: String?) {
        findViewById<EditText>(R.id.mEtTitle)?.setText(text)
    }

    fun setModel(type: String?, typeName: String?) {
        // curModel is created only when nothing is chosen yet. A category already picked from the
        // dialog is kept, and its name, not typeName, goes into mTvSorts. The visibility switch
        // between mTvTag and mTvSorts still follows typeName.
        if (curModel == null) curModel = ThreadClassModel(type, typeName)
        if (typeName.isNullOrEmpty()) {
            BaseUtils.setVisible(findViewById<TextView>(R.id.mTvTag), 1)
            BaseUtils.setVisible(findViewById<TextView>(R.id.mTvSorts), -1)
        } else {
            BaseUtils.setVisible(findViewById<TextView>(R.id.mTvTag), -1)
            BaseUtils.setVisible(findViewById<TextView>(R.id.mTvSorts), 1)
        }
        findViewById<TextView>(R.id.mTvSorts).text = curModel?.name
    }

    fun getTitle(): String {
        // Returns the trimmed title, or "" when the view or its text is missing.
        return findViewById<EditText>(R.id.mEtTitle)?.text?.toString()?.trim() ?: ""
    }
}
