/*
 * Opens a screen that hosts AddServiceCodeFra in modify mode. startAct launches the activity with
 * a service code extra, and initView sets the title and adds the fragment into the flyContent
 * container.
 */
package com.briverel.my.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.my.R
import com.briverel.my.fragment.AddServiceCodeFra

/**
 * 修改服务卡号
 */
class ModifyServiceCodeAct : AbsActivity() {

    companion object {
        fun startAct(ctx: Context, serviceCode: String) {
            val intent = Intent(ctx, ModifyServiceCodeAct::class.java)
            intent.putExtra("serviceCode", serviceCode)
            ctx.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_modify_service_code
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("修改服务卡号")

        val btn = supportFragmentManager.beginTransaction()
        val addCodeFra = AddServiceCodeFra().apply {
            arguments = Bundle().apply {
                putInt("index", 1)
                putInt("isModify", 1)//当前是修改UI
            }
        }
        btn.add(R.id.flyContent, addCodeFra)
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // added fragment can then be lost when the activity is restored.
        btn.commitAllowingStateLoss()
    }
}
