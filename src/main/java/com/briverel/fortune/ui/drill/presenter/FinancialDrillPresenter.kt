/*
 * Fetches a paged diamond list and, separately, wealth info plus a game list, handing each result
 * to an IFinancialDrill view. The list goes through postP with a callback marked by setIspaging.
 * request builds two raw ResponseBody calls and passes them to zipPost with one typed callback
 * each, in matching order. Every callback reaches the view by safe call, so a null view drops the
 * result.
 */
package com.briverel.fortune.ui.drill.presenter

import com.briverel.base.Config
import com.briverel.base.base.application.BaseApplication
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortune.model.DrillModel
import com.briverel.fortune.model.GameModel
import com.briverel.fortune.model.WealthInfoModel

import io.reactivex.Observable

import okhttp3.ResponseBody

import briverel.common.utils.AppUtils

class FinancialDrillPresenter : BasePresenter<IFinancialDrill>() {

    /**
     * 获取钻石列表
     */
    fun getDrillList(page: Int) {
        val param = Params()
        param.put("current", page)
        postP("app/diamond/getList", param,
                object : ReqCallBack<List<DrillModel>?>() {
                    override fun OnSuccess(list: List<DrillModel>?) {
                        view?.getDrilllist(list)
                    }

                    // super.onError runs before the view hears of the error, and onCompleted below
                    // follows the same order.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.onError()
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        view?.onCompleted()
                    }
                }.setIspaging())
    }

    fun getWealthInfoResponseBody(): Observable<ResponseBody> = HttpProvider.createPService().post("app/user/getWealthInfo", Params().body)

    /**
     * The request carries the store type and the installed version code read from the application
     * context.
     */
    fun getGamesResponseBody(): Observable<ResponseBody> {
        val param = Params()
        param.put("androidMarketType", Config.TYPE_AAP_STORE)
        param.put("versionCode", AppUtils.getVersionCode(BaseApplication.app))
        return HttpProvider.createPService().post("app/diamond/getGames", param.body)
    }

    fun request() {
        zipPost(getWealthInfoResponseBody(), getGamesResponseBody(),
                object : ReqCallBack<WealthInfoModel>() {
                    override fun OnSuccess(model: WealthInfoModel) {
                        view?.getWealthInfo(model)
                    }

                    // Only the wealth-info callback forwards onCompleted to the view, since the
                    // games callback does not override it.
                    override fun onCompleted() {
                        super.onCompleted()
                        view?.onCompleted()
                    }
                },
                object : ReqCallBack<List<GameModel>?>() {

                    override fun OnSuccess(list: List<GameModel>?) {
                        view?.getGames(list)
                    }
                })
    }

}
