/*
 * Supplies the money-bar home screen with its banner data and a paged post list. Each request is
 * built with postP and sent with submit, and each success value goes into its own lazily created
 * LiveData.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData

import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.other.model.MoneyBarPostModel
import com.velmerex.other.model.MoneyBarTopModel

class MoneyBarVM : BaseViewModel() {

    // 获取首页Banner
    val bannerListLiveData by lazy { MutableLiveData<MoneyBarTopModel>() }

    /**
     * setHideUILoading is applied to this subscriber only, so the banner request differs from the
     * post list in how the base class shows loading.
     */
    fun getBannerList() {
        postP("app/banner/index",
            Params(),
            object : ReqSubscriber<MoneyBarTopModel>() {
                override fun onSuccess(data: MoneyBarTopModel?) {
                    bannerListLiveData.value = data
                }
            }
                .setHideUILoading())
            .submit()
    }

    // 获取帖子列表
    val postListLiveData by lazy { MutableLiveData<List<MoneyBarPostModel>>() }
    /**
     * The type parameter is fixed at 0. The page is sent as "current", and setKey("records") tells
     * the subscriber where the list sits in the paged response.
     */
    fun getPostList(page:Int){
        postP("app/post/getList",
            Params().put("current",page).put("type",0),
            object : ReqSubscriber<List<MoneyBarPostModel>>() {
                override fun onSuccess(data: List<MoneyBarPostModel>?) {
                    postListLiveData.value = data
                }
            }
                .setPage()
                .setKey("records"))
            .submit()
    }


}
