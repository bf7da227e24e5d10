/*
 * Looks up an anti-counterfeit code. The keyword comes from the "keyword" intent extra, and
 * request() sends it as GET query parameters to a fixed endpoint on an IO thread. The JSON reply
 * is parsed into FakeCheckModel on the main thread and used to fill the item widgets, or a toast
 * is shown when the reply lacks code "200". Tapping the search field opens SearchActivity with the
 * current keyword and finishes this activity.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.widget.TextView
import com.prisavel.base.http.HttpProvider
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.rxjava.rxlife.life
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.SecurityCodeEntity
import com.briverel.my.presenter.SecurityCodePresenter
import com.briverel.my.view.ISecurityCodeView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import rxhttp.RxHttp
import briverel.common.helper.db.DBConfig
import briverel.common.kotlin.getGson
import briverel.common.model.FakeCheckModel
import briverel.common.ui.activity.SearchActivity
import briverel.common.widget.common.ItemTextWidget
import briverel.common.widget.common.ItemTitleWidget

class SecurityCodeActivity : BaseActivity<SecurityCodePresenter>(), ISecurityCodeView {

    override fun getPresenter(): SecurityCodePresenter = SecurityCodePresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_security_code

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("防伪码查询")
        // Runs from initView, so the query is sent once when the screen is created, with whatever
        // keyword the intent carried.
        request()
        findViewById<TextView>(R.id.vSearch).setOnClickListener {
            SearchActivity.startSearchActivity(
                this,
                DBConfig.TYPE_SEARCH_CODE_SECURITY,
                mKeyword,
                "请输入防伪码"
            )
            finish()
        }
    }

    override fun request() {
        // The same Params object supplies the query string and is also used to compute the
        // timeout, which is applied equally to connect, read and write.
        val params = Params()
        params.put("fwm", mKeyword)
        params.put("jwd", "zcit")
        params.put("token", "YOUR_TOKEN")
        val requestTimeout = HttpProvider.getRequestTimeout(params)
        RxHttp.get("https://w.anticounterfeit.example/fch/fchcx")
            .addAll(params.map)
            .connectTimeout(requestTimeout)
            .readTimeout(requestTimeout)
            .writeTimeout(requestTimeout)
            .toObservable(String::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .life(this@SecurityCodeActivity)
            .subscribeWith(object : ReqSubscriber<String?>() {
                override fun onSuccess(data: String?) {
                    // A null or empty body yields a null model. That null, like any code other
                    // than "200", falls through to the toast branch below.
                    val model = data?.let {
                        if (it.isNotEmpty()) getGson().fromJson(it, FakeCheckModel::class.java)
                        else null
                    }
                    if (model?.code == "200") {
                        model?.let {
                            findViewById<ItemTextWidget>(R.id.fwm).setContent(it.fwm)
                            findViewById<ItemTextWidget>(R.id.wlmc).setContent(it.wlmc)
                            findViewById<ItemTextWidget>(R.id.ggxh).setContent(it.ggxh)
                            findViewById<ItemTextWidget>(R.id.cxcs).setContent(it.cxcs)
                            // Unlike the rows above, a null result is replaced with an empty
                            // string before it is assigned.
                            findViewById<ItemTitleWidget>(R.id.cxjg).content = it.cxjg ?: ""
                        }
                    } else {
                        ToastUtils.showToast("不存在该防伪防串码")
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                }

            }.setYesToast())
    }

    override fun onSecurityCodeData(result: SecurityCodeEntity?) {

    }

    /**
     * Read lazily from the intent. If no "keyword" extra was passed, it is null, and that null is
     * what gets put into the query params and handed to SearchActivity.
     */
    private val mKeyword by lazy {
        intent.getStringExtra("keyword")
    }
}
