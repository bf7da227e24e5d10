/*
 * Provides a padded TextView that runs two server requests for a host AbsActivity. One request
 * fetches the registration agreement URL and opens it in a web view. The other fetches service
 * phone numbers and lists them in a bottom dialog that dials the chosen one. Each request calls
 * show on the activity before posting and dismiss in onCompleted.
 */
package briverel.common.widget.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.BaseUtils

import org.json.JSONObject

import briverel.common.R
import briverel.common.utils.PhoneUtils
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

// 用户注册协议 TextView
@SuppressLint("AppCompatCustomView")
class AgressTextView(ctx: Context, attrs: AttributeSet?) : TextView(ctx, attrs) {

    /**
     * The dialog is built on the first requestPhone call and reused afterwards, and each
     * successful request replaces its data and click listener.
     */
    private val mDialogPhones by lazy {
        BottomDialog()
    }

    init {
        setPadding(0, BaseUtils.getDimen(R.dimen.dp_12), 0, BaseUtils.getDimen(R.dimen.dp_12))
    }

    /**
     * 跳转用户注册协议
     */
    fun goAgress(act: AbsActivity) {
        val params = Params()
        act.show()
        act.postP("app/user/userServiceContract", params, object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject?) {
                // A null response opens no page, but dismiss still runs in onCompleted.
                json?.let {
                    val url = json.optString("userServiceUrl")
                    val param = WebParam()
                    param.title = "用户注册协议"
                    param.url = url
                    WebViewAct.startAct(act, param)
                }
            }

            // Ends the loading state started by act.show before the post.
            override fun onCompleted() {
                super.onCompleted()
                act.dismiss()
            }
        })
    }

    /**
     * 请求电话
     */
    fun requestPhone(act: AbsActivity) {
        val params = Params()
        act.show()
        act.postP("app/reserve/serviceMobile", params, object : ReqCallBack<String>() {
            override fun OnSuccess(str: String?) {
                // A null or empty response shows no dialog.
                if (!str.isNullOrEmpty()) {
                    // Numbers arrive comma-separated, so a response of "a,b" gives two dialog
                    // rows.
                    val list = str.split(",")
                    mDialogPhones.setDatas(list)
                    // Tapping a row dials its text, which requires act to also be an
                    // AppCompatActivity.
                    mDialogPhones.setonItemClickListener { view, i, s ->
                        PhoneUtils.call(act as AppCompatActivity, s.toString())
                    }
                    mDialogPhones.show(act.supportFragmentManager, "mDialogPhones")
                }
            }

            override fun onCompleted() {
                super.onCompleted()
                act.dismiss()
            }
        })
    }
}
