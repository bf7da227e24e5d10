/*
 * Shows a header title and HTML text from a WebParam. start packs the param into the launching
 * intent under the "model" key, and initView reads it back to fill the header and the text view.
 */
package briverel.common.widget.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.prisavel.base.webview.WebParam
import com.prisavel.base.widget.textview.h5.H5TextView
import com.briverel.base.base.activity.AbsActivity
import briverel.common.R

class H5TextViewAct: AbsActivity() {
    override fun getLayoutId() = R.layout.act_h5_textview
    companion object{
        fun start(ctx: Context,param: WebParam?){
            val mIntent = Intent(ctx, H5TextViewAct::class.java)
            mIntent.putExtra("model",param)
            ctx.startActivity(mIntent)
        }
    }
    /**
     * Read lazily on first use, when the intent is set; null if no "model" extra was passed.
     */
    private val param: WebParam? by lazy { intent?.getParcelableExtra<WebParam>("model") }
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle(param?.title)
        var vTvH5 = findViewById<H5TextView>(R.id.vTvH5)
        vTvH5.setHtmlText(param?.url,false)
    }
}
