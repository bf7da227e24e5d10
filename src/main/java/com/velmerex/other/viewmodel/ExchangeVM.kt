/*
 * Backs the points-exchange screen. It requests an SMS, submits the exchange, loads a paged list
 * of exchange addresses and looks up a location through AMap place search. Each server request is
 * built with postP and sent with submit. Successful results land in lazily created LiveData that
 * the screen observes. The SMS request also takes a callback that runs only when the request
 * errors or fails, not on success.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData

import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.other.model.SubsidyExchangeAddressModel

import org.json.JSONObject
import java.net.URLEncoder

class ExchangeVM: BaseViewModel() {

    // 兑换提交
    val exchangeInfo by lazy { MutableLiveData<String>() }

    /**
     * All four values are passed to Params as given, nulls included. The raw response string is
     * posted to exchangeInfo, and setYesToast is applied to the subscriber before postP receives
     * it.
     */
    fun exchange(mobile:String?,withdrawMoney:String?,vcode:String?,remark:String?){
        postP("app/money/exchange",
            Params().put("mobile",mobile).put("withdrawMoney",withdrawMoney).put("vcode",vcode).put("remark",remark),
            object :ReqSubscriber<String>(){
                override fun onSuccess(data: String?) {
                    exchangeInfo.value = data
                }
            }.setYesToast())
            .submit()
    }

    //兑现发送短信
    val sendSmsInfo by lazy { MutableLiveData<String>() }

    fun sendSms(mobile:String?,money:String?,callback:()->Unit){
        postP("app/money/sendSms",
        Params().put("mobile",mobile).put("money",money),
            object :ReqSubscriber<String>(){
                override fun onSuccess(data: String?) {
                    sendSmsInfo.value = data
                }

                // Both failure paths call super first, so the base handling still runs, and then
                // invoke callback. onSuccess never calls it.
                override fun onError(e: Throwable?, str: String?) {
                    super.onError(e, str)
                    callback()
                }

                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                    callback()
                }

            }.setYesToast())
            .submit()

    }

    //兑现地址列表
    val getSellerListInfo by lazy { MutableLiveData<List<SubsidyExchangeAddressModel>>() }

    /**
     * page is sent as "current". setPage and setKey("records") configure the subscriber before the
     * call, and the result goes to getSellerListInfo.
     */
    fun getSellerList(page:Int?){
        postP(
            url = "app/user/getSellerList",
            params = Params()
                .put("current", page),
            callback = object : ReqSubscriber<List<SubsidyExchangeAddressModel>>() {
                override fun onSuccess(data: List<SubsidyExchangeAddressModel>?) {
                    getSellerListInfo.value = data
                }
            }
                .setPage()
                .setKey("records")
        ).submit()
    }

    //根据地址搜索链接获取经纬度
    fun getLatLon(address:String?){
        get(
            url = "https://restapi.amap.com/v3//place/text?key=YOUR_AMAP_KEY&output=JSON&keywords=${URLEncoder.encode(address.toString(), "UTF-8")}",
            params = Params(0),
            callback = object : ReqSubscriber<JSONObject>() {
                // The status must equal "1" and pois must be non-empty before element 0 is read,
                // so getJSONObject(0) is never reached on an empty result. The first POI's
                // location string is split on commas.
                override fun onSuccess(data: JSONObject?) {
                    val status = data?.getString("status")
                    if ("1" == status && data!!.getJSONArray("pois").length() > 0) {
                        val latLon = data!!.getJSONArray("pois").getJSONObject(0)
                            .getString("location")
                            .split(",")
                    }
                }
            }
        ).submit()
    }
}
