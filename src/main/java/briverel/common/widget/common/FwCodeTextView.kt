/*
 * A TextView that looks up the code it holds with an HTTP GET when clicked, then shows the result
 * in an AntiFakeInfoPopup or in a toast. setClick stores the code and installs the click handler.
 * setFwmCode can replace the code later, because the handler reads the field only when a click
 * fires. The host activity's loading dialog is shown before the request and dismissed in
 * onComplete. The request is tied to that activity's lifecycle through life(ctx).
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.http.HttpProvider
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.rxjava.rxlife.life
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.utils.ToastUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import rxhttp.RxHttp
import briverel.common.kotlin.click
import briverel.common.model.FakeCheckModel
import briverel.common.widget.popup.AntiFakeInfoPopup

class FwCodeTextView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) :
    TextView(ctx, attrs) {

    /**
     * Code sent as the fwm parameter; read at click time, so a later setFwmCode call changes what
     * the next click sends.
     */
    private var fwm: String? = null

    fun setFwmCode(fwm: String?) {
        this.fwm = fwm
    }

    fun setClick(ctx: AppCompatActivity, text: String?) {
        fwm = text
        click {
            if (fwm.isNullOrEmpty()) {
                ToastUtils.showToast("请输入防伪防串码")
                return@click
            }
            (ctx as? AbsActivity)?.show()
            (ctx as? com.prisavel.base.base.activity.AbsActivity<*>)?.show()
            // The loading dialog shown just above depends on which of the two AbsActivity types
            // ctx is; a host of neither type shows no dialog.
            val params = Params()
            params.put("fwm", fwm)
            params.put("jwd", "zcit")
            params.put("token", "YOUR_API_TOKEN")
            // One timeout, derived from the params by HttpProvider, is applied to connect, read
            // and write alike.
            val requestTimeout = HttpProvider.getRequestTimeout(params)
            RxHttp.get("https://api.example/fch/fchcx")
                .addAll(params.map)
                .connectTimeout(requestTimeout)
                .readTimeout(requestTimeout)
                .writeTimeout(requestTimeout)
                .toObservable(FakeCheckModel::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .life(ctx)
                .subscribeWith(object : ReqSubscriber<FakeCheckModel>() {
                    override fun onSuccess(model: FakeCheckModel?) {
                        // Only a code equal to the string "200" counts as found; a null model or
                        // any other code shows the not-found toast.
                        if (model?.code == "200") {
                            AntiFakeInfoPopup.create(ctx).setData(model).show()
                        } else {
                            ToastUtils.showToast("不存在该防伪防串码")
                        }
                    }

                    // Hides the loading dialog opened before the request, using the same two safe
                    // casts.
                    override fun onComplete() {
                        super.onComplete()
                        (ctx as? AbsActivity)?.dismiss()
                        (ctx as? com.prisavel.base.base.activity.AbsActivity<*>)?.dismissDialog()
                    }
                }.setYesToast())
        }
    }

}
