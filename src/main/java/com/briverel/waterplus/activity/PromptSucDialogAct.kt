/*
 * Shows a success prompt over an otherwise bare screen; its confirm action loads the reservation
 * for the passed id and routes to one of two detail screens by service type. Closing, dismissing
 * or routing all end the activity with finish(), since it exists only to host the dialog.
 */
package com.briverel.waterplus.activity

import android.os.Bundle
import android.content.Intent

import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.WaterproofDetailModel
import com.briverel.base.base.activity.AbsActivity
import com.briverel.waterplus.R

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.postJ
import briverel.common.widget.dialog.PromptSucDialog

class PromptSucDialogAct : AbsActivity() {

    companion object {
        /**
         * The extra keys "type" and "id" must match the ones the lazy properties below read back.
         */
        fun startAct(act: AbsActivity, id: String, type: Int) {
            val intent = Intent(act, PromptSucDialogAct::class.java).apply {
                putExtra("type", type)
                putExtra("id", id)
            }
            act.startActivity(intent)
        }
    }

    private val type by lazy { intent.getIntExtra("type", 0) }

    /**
     * Null when no "id" extra was passed; the value is sent as the request parameter and forwarded
     * to whichever detail route is chosen.
     */
    private val id by lazy { intent.getStringExtra("id") }

    override fun initView(savedInstanceState: Bundle?) {
        // The dialog is built and shown 200 ms later through the root view's message queue rather
        // than directly inside initView.
        mRootView.postDelayed({
            val dialog = PromptSucDialog(this)
                .setContent("预约成功")
                .setRight("查看订单详情")
                .setOkListener {
                    show()
                    val params = Params()
                    params.put("id", id)
                    postJ("v1/app/order/getReservationDetail", params, object :
                        ReqSubscriber<WaterproofDetailModel>() {
                        override fun onSuccess(data: WaterproofDetailModel?) {
                            // A service type of "3" opens the waterproof detail with 0 as third
                            // argument; any other value, or a null model, opens the general order
                            // detail with 2, 2. The activity finishes before routing so it is not
                            // left behind on the back stack.
                            if (data?.orderServiceType == "3") {
                                finish()
                                RouterHelper.buildWaterproofDet(
                                    this@PromptSucDialogAct,
                                    id,
                                    0
                                )
                            } else {
                                finish()
                                RouterHelper.buildOrderDet(this@PromptSucDialogAct, id, 2, 2)
                            }
                        }
                    })

                }.setCloseListenr {
                    finish()
                }
            dialog.setOnDismissListener {
                finish()
            }
            dialog.show()
        }, 200)
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.act_prompt_suc
    }

}
