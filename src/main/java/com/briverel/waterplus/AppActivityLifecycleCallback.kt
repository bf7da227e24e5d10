/*
 * Shows a draggable floating status button over most activities while a user is logged in and
 * PressureSDKUtils.isShow() is true, and forwards activity start and stop to CountlyHelper. On
 * each qualifying resume the float layout is attached to the resumed activity and painted from the
 * cached pressure data. One shared DataCallback is then registered with PressureSDK so that every
 * new reading repaints the float. On stop, the float is detached from any activity not in the
 * excluded list. Exclusion compares simple class names, so a same-named class in another package
 * is excluded too.
 */
package com.briverel.waterplus

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.prisavel.base.widget.floatingbtn.EasyFloat
import com.prisavel.base.widget.floatingbtn.floatingview.FloatingView
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.DataCallback
import com.smart.pressure.config.Status
import com.smart.pressure.model.RealData
import com.briverel.base.Config
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.CountlyHelper

import briverel.common.helper.router.RouterHelper
import briverel.common.utils.PressureSDKUtils

class AppActivityLifecycleCallback: Application.ActivityLifecycleCallbacks {
    /**
     * Created on the first qualifying resume and reused afterwards, so the SDK is always handed
     * the same instance.
     */
    private var callback:DataCallback? = null
    /**
     * 不显示悬浮球的页面
     */
    private val unInclude:List<String> by lazy {
        // Entries are matched against the text after the last dot of the class name, e.g.
        // "com.x.LoginAct" becomes "LoginAct"; the shown code only reads this list.
        mutableListOf("SplashAct","LoginAct","HTTLoginAct","RegisterAct","PromptSucDialogAct","SmartPressureDialogAct","ForgetPwdAct","BindPhoneAct","SmartPressureAct","PressureSettingAct","BluetoothListAct")
    }
    /**
     * Holds the latest resumed activity; onActivityDestroyed clears it only when that same
     * activity is destroyed.
     */
    private var activity:Activity? = null
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        CountlyHelper.instance.onStart(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
        // Nothing happens on resume unless both conditions hold; when they do, excluded pages have
        // the float detached instead of attached.
        if (Config.isLogin&&PressureSDKUtils.isShow()){
            val className = activity.javaClass.name.substringAfterLast(".")
            if (!unInclude.any { it == className }){

                EasyFloat.layout(R.layout.layout_easy_float)
                    .dragEnable(true)
                    .listener({

                    }, {
                        // The second lambda given to listener routes from the resumed activity to
                        // the pressure entry screen; the first lambda does nothing.
                        RouterHelper.buildPressureEnter(activity)
                    })
                    .onActivityStarted(activity)

                // Paints straight away from the cached data so the float does not wait for the
                // next SDK reading to show the right state.
                setFloatInfo()

                if (callback == null){
                    callback = object :DataCallback{
                        override fun onData(data: RealData) {
                            // className here is the value captured when the callback was built,
                            // not the class of whichever activity is currently resumed.
                            if (!unInclude.any { it == className }) {
                                setFloatInfo()
                            }
                        }

                        override fun onError(errorMessage: String) {

                        }
                    }
                }

                PressureSDK.getInstance().registerDataCallback(callback)


            }else{
                EasyFloat.onActivityStopped(activity)
            }
        }
    }

    /**
     * Picks one of three styles from pressureData's status: RESULT_UNQUALIFIED, RESULT_QUALIFIED,
     * or anything else. Each branch compares the label first and only rebuilds the background,
     * icon and text when the label differs, so repeated readings with the same status do no redraw
     * work. When FloatingView holds no view, nothing happens.
     */
    private fun setFloatInfo(){
        FloatingView.get().getView()?.run {
            val vIvIcon = this.findViewById<ImageView>(R.id.vIvIcon)
            val vTvName = this.findViewById<TextView>(R.id.vTvName)
            val vContent = this.findViewById<ShapeLinearLayout>(R.id.vContent)
            if (PressureSDKUtils.pressureData?.status == Status.RESULT_UNQUALIFIED){
                if (vTvName.text != "试压异常"){
                    vContent.shapeDrawableBuilder.setSolidColor(BaseUtils.getColor(R.color.cl_F75252))
                    vContent.shapeDrawableBuilder.intoBackground()
                    vIvIcon.setImageResource(R.drawable.ic_sy_flag)
                    vTvName.text = "试压异常"
                }
            }else if(PressureSDKUtils.pressureData?.status  == Status.RESULT_QUALIFIED){
                if (vTvName.text != "试压完成"){
                    vContent.shapeDrawableBuilder.setSolidColor(BaseUtils.getColor(R.color.cl_F0A600))
                    vContent.shapeDrawableBuilder.intoBackground()
                    vIvIcon.setImageResource(R.drawable.ic_success_enter_flag)
                    vTvName.text = "试压完成"
                }
            }else{
                if (vTvName.text != "智能试压中"){
                    vContent.shapeDrawableBuilder.setSolidColor(BaseUtils.getColor(R.color.cl_005B4E))
                    vContent.shapeDrawableBuilder.intoBackground()
                    vIvIcon.setImageResource(R.drawable.ic_pressure_enter_flag)
                    vTvName.text = "智能试压中"
                }
            }
        }
    }



    override fun onActivityPaused(activity: Activity) {
        // Before the first qualifying resume, callback is still null and this step is skipped.
        if (callback != null){
            PressureSDK.getInstance().registerDataCallback(callback)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        CountlyHelper.instance.onStop()

        // Uses the same simple-name check as on resume; excluded pages were detached there rather
        // than attached.
        val className = activity.javaClass.name.substringAfterLast(".")
        if (!unInclude.any { it == className }){
            EasyFloat.onActivityStopped(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity comparison, so the destruction of an older activity does not clear the
        // reference to a newer one.
        if (this.activity === activity) {
            this.activity = null
        }
    }
}
