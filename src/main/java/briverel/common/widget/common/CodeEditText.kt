/*
 * A phone-number field with a "get verification code" button. requestCode checks for an 11-digit
 * number and disables the view. It then posts the number and type to app/user/vcode and, on
 * success, starts a 60-second countdown that keeps the view disabled and rewrites the button
 * label. A network error or a failure re-enables the view at once. stopTime ends the countdown
 * early and runs when the view is detached. The layout must be inflated in init before any access
 * to mEtPhone or mTvGetCode.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prisavel.base.rxjava.RxClick
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbinding.RxAfterTextChange
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.layout_code.view.*
import briverel.common.R
import java.util.concurrent.TimeUnit

class CodeEditText(ctx: Context, attrs: AttributeSet?) :
    LinearLayout(ctx, attrs) {
    /**
     * Set to true once a countdown starts; nothing here sets it back to false.
     */
    private var mIsSend = false

    var mdDisposable: Disposable? = null
    /**
     * Runs when the code button is clicked; the click wiring is in init.
     */
    private var code: (() -> Unit)? = null

    fun setOnCode(code: () -> Unit) {
        this.code = code
    }

    fun showSoftinput() {
        BaseUtils.showSoftinput(mEtPhone)
    }

    fun requestCode(act: AbsActivity, type: Int, onSucess: (() -> Unit)? = null) {
        // The view stays disabled during the request and the countdown, so calls in that time are
        // ignored.
        if (!isEnabled) return
        if (isEmpty()) {
            ToastUtils.showToast("电话号码不能为空")
            return
        }

        // The check uses getText, which strips spaces, so "138 0013 8000" counts as 11 digits.
        if (getText().length != 11) {
            ToastUtils.showToast("输入的电话号码格式不正确")
            return
        }
        isEnabled = false
        act.show()
        val params = Params()
        params.put("mobile", getText())
        params.put("type", type)
        act.postP("app/user/vcode", params, object : ReqCallBack<String>() {
            override fun OnSuccess(json: String) {
                ToastUtils.showToast("发送成功")
                startTime()
                onSucess?.invoke()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                this@CodeEditText.isEnabled = true
                ToastUtils.showToast("网络不给力,请检查您的网络设置")
            }

            override fun OnFailed(code: Int) {
                super.OnFailed(code)
                this@CodeEditText.isEnabled = true
            }

            // Hides the loading dialog shown by act.show() on both success and error paths.
            override fun onCompleted() {
                super.onCompleted()
                act.dismiss()
            }
        })
    }

    fun setTextChange(textChange: (String) -> Unit) {
        // The returned subscription is not kept, so each call adds another listener.
        mEtPhone.RxAfterTextChange().subscribe {
            textChange(getText())
        }
    }

    fun isEmpty(): Boolean {
        // Only trims the ends, while getText also removes inner spaces.
        return mEtPhone?.text?.toString()?.trim().isNullOrEmpty()
    }

    fun getText(): String {
        return mEtPhone?.text?.toString()?.replace(" ", "")?.trim().orEmpty()
    }

    fun setText(text: String) {
        mEtPhone?.setText(text)
    }

    /**
     * 设置内容
     */
    fun setTextContent(content: String) {
        mEtPhone.setText(content)
    }

    /**
     * 设置是否可编辑
     */
    fun setCanEdit(isCan: Boolean) {
        mEtPhone.isEnabled = isCan
    }

    fun startTime() {
        mIsSend = true
        // intervalRange emits 0 to 59, the first at once and then one per second, so the label
        // runs from "(60s)" at 0 down to "(1s)" at 59. After the last value, doOnComplete restores
        // the view.
        mdDisposable = Flowable.intervalRange(0, 60.toLong(), 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                isEnabled = false
                BaseUtils.setTvColor(mTvGetCode, R.color.cl_B9BEC3)
                mTvGetCode.text = "(${60 - it}s)重新获取"
            }
            .doOnComplete {
                isEnabled = true
                BaseUtils.setTvColor(mTvGetCode, R.color.cl_1F2736)
                mTvGetCode.text = "获取验证码"
            }.subscribe()
    }

    /**
     * Disposing stops the countdown before doOnComplete can run, so the same reset is done by hand
     * here.
     */
    fun stopTime() {
        isEnabled = true
        BaseUtils.setTvColor(mTvGetCode, R.color.cl_1F2736)
        mTvGetCode.text = "获取验证码"
        mdDisposable?.dispose()
    }

    fun isSendCode(): Boolean {
        return mIsSend
    }

    override fun onDetachedFromWindow() {
        stopTime()
        super.onDetachedFromWindow()
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(BaseUtils.getColor(R.color.white))
        LayoutInflater.from(context).inflate(R.layout.layout_code, this, true)
        RxClick.click(mTvGetCode) { code?.invoke() }
        // The hint is read before recycle, and the field keeps its layout hint when the attribute
        // is absent.
        val array = context.obtainStyledAttributes(attrs, R.styleable.InputEditView)
        val hint = array.getString(R.styleable.InputEditView_ie_hint)
        array.recycle()
        hint?.let {
            mEtPhone.hint = it
        }
     }
}
