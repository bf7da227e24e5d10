/*
 * Builds the bottom tab list for a user type. One shared list is cleared and refilled on every
 * call, so a list returned earlier changes when getBottomBar runs again. The tab order is: home,
 * an optional type-specific tab, the bar tab when Config.isDisplayBar is set, the exchange tab for
 * type 10, then board or message, then mine.
 */
package com.briverel.waterplus

import com.briverel.base.Config

import briverel.common.widget.common.BottomBarModel

object BottomBarUtils{
    private val data:MutableList<BottomBarModel> by lazy {
        mutableListOf<BottomBarModel>()
    }

    /**
     * Example: type 3 with isDisplayBar false yields 首页, 工单 (else branch), 看板, 我的. Type null
     * yields 首页, 消息, 我的, plus 财吧 when the flag is set.
     */
    fun getBottomBar(type:Int?):MutableList<BottomBarModel>{
        data.clear()
        data.add(BottomBarModel("首页",R.drawable.home,R.drawable.home_sel))
        when(type){
            1 ->{
                data.add(BottomBarModel("积分",R.drawable.ic_points,R.drawable.ic_points_sel))
            }
            // These types add no second tab; type 10 instead gets the exchange tab after the
            // optional bar tab.
            null,5,10 ->{
            }
            2 ->{
                data.add(BottomBarModel("订单",R.drawable.order_form,R.drawable.order_form_sel))
            }
            11 ->{
                data.add(BottomBarModel("积分",R.drawable.ic_points,R.drawable.ic_points_sel).apply {
                    // Same label and icons as type 1, but the model's type field is set to 1.
                    this.type = 1
                })
            }
            else ->{
                data.add(BottomBarModel("工单",R.drawable.order_form,R.drawable.order_form_sel))
            }
        }
        if (Config.isDisplayBar){
            data.add(BottomBarModel("财吧",R.drawable.bar,R.drawable.bar_sel))
        }

        if (type == 10){
            data.add(BottomBarModel("积分兑换",R.drawable.ic_exchange,R.drawable.ic_exchange_sel))
        }
        when(type){
            3,4 ->{
                data.add(BottomBarModel("看板",R.drawable.notice_board,R.drawable.notice_board_sel))
            }else ->{
            data.add(BottomBarModel("消息",R.drawable.message,R.drawable.message_sel))
            }
        }
        data.add(BottomBarModel("我的",R.drawable.my,R.drawable.my_sel))

        return data
    }
}
