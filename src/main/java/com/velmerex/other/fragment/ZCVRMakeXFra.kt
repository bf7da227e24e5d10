/*
 * Lets the user arrange VR photos in a three-column grid, submit them to build a VR, and view the
 * result in an embedded web view. initView wires the grid, drag reordering and save buttons, then
 * calls request; the detail result chooses the tab, fills the adapter and merges any stored
 * offline photo list. submit either uploads pending offline files first or sends the uploaded
 * photos to the view model by version. The upload observers store the returned urls, save the list
 * offline, post a bus event and switch to the web tab, and tabChange reports that tab to the host
 * VRMakeAct through isShowZc.
 */
package com.velmerex.other.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.BaseFragment
import com.prisavel.base.widget.recyclerview.decoration.GridSpaceItemDecoration
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.velmerex.other.R
import com.velmerex.other.activity.VRMakeAct
import com.velmerex.other.adapter.ZcVrMakeXAdapter
import com.velmerex.other.databinding.FraZcVrMakeXBinding
import com.velmerex.other.model.MapInfoModel
import com.velmerex.other.viewmodel.VRMakeVM
import com.briverel.base.Config
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import org.json.JSONObject
import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.model.VRMakeModel
import briverel.common.sqlite.model.OfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.utils.CustomerUtils
import briverel.common.utils.LoginHelper
import briverel.common.utils.OfflineUploadUtils
import briverel.common.utils.PhoneUtils
import briverel.common.utils.PicType
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.popup.SelectedPopup
import briverel.common.widget.popup.VrMakeLoadingPopup
import briverel.common.widget.recyclerview.itemtouch.ItemTouchCallback
import briverel.common.widget.webview.BrowserAct
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.X5WebViewDownLoadListener

class ZCVRMakeXFra : BaseFragment<FraZcVrMakeXBinding, VRMakeVM>() {
    private var vRMakeModel: VRMakeModel? = null
    private var mVrMakeLoadingPopup: VrMakeLoadingPopup? = null
    /**
     * Read once on first access; every detail request, upload and offline lookup uses this value.
     */
    private val orderId: String? by lazy { getStringExtra("orderId") }
    /**
     * Lazy so that mContext is set before the cast to AbsActivity; any change the adapter reports
     * marks the host as changed.
     */
    private val mZcVrMakeXAdapter: ZcVrMakeXAdapter by lazy {
        ZcVrMakeXAdapter(
            mContext as AbsActivity<*>,
            orderId
        ) { _, _ -> vrMakeContext.isChange = true }
    }
    /**
     * Wraps the adapter so grid items can be dragged; attached to the list in initView.
     */
    private val itemTouchHelper: ItemTouchHelper by lazy {
        val callback = ItemTouchCallback(mZcVrMakeXAdapter)
        ItemTouchHelper(callback)
    }
    private val mWebViewDownLoadListener: X5WebViewDownLoadListener by lazy {
        X5WebViewDownLoadListener(mContext)
    }
    /**
     * The host activity must be a VRMakeAct, or the first use of this property throws a
     * ClassCastException.
     */
    internal val vrMakeContext by lazy { mContext as VRMakeAct }
    /**
     * Looked up once by orderId; null when no offline record exists.
     */
    private val offlineModel: OfflineModel? by lazy { OfflineUtils.getDetailByOrderId(orderId) }
    /**
     * Parsed once from the record's JSON vrContent and null when that content is null or empty;
     * kept mutable because setOfflineDataToOnline inserts into it and uploadOffline renames its
     * items.
     */
    private val vrOfflineList: MutableList<FileModel>? by lazy {
        val vrContent = offlineModel?.vrContent
        if (vrContent.isNullOrEmpty()) {
            null
        } else {
            JSON.parseArray(vrContent, FileModel::class.java)?.toMutableList()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            webview.setProgressBar(vProgressBar)
            // Sends every link through shouldOverrideUrlLoading1 so download, map and phone links
            // are handled outside the page.
            webview.setX5WebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return shouldOverrideUrlLoading1(view, url)
                }

            })
            vRvContent.layoutManager = GridLayoutManager(activity, 3)
            vRvContent.addItemDecoration(
                GridSpaceItemDecoration(
                    BaseUtils.getDimen(R.dimen.dp_15)
                )
            )
            vRvContent.adapter = mZcVrMakeXAdapter
            // Enables drag reordering on the photo grid.
            itemTouchHelper.attachToRecyclerView(vRvContent)
            vTvSaveMake.click { submit() }
            vWidgetSaveMake2.click { submit() }
        }
        // Loading layout is set before the detail request, whose result later picks the tab.
        setUiLoadLayout()
        request()
    }

    // Download links go to the download listener, map links open the map, tel: links dial
    fun shouldOverrideUrlLoading1(view: WebView?, url: String?): Boolean {
        var hasExecute = false
        // Returning true stops the web view from navigating to the download link itself.
        if (url?.contains("vendor-cloud.example/waterbuild/M") == true ||
            url?.contains("partner-site.example/temp") == true
        ) {
            mWebViewDownLoadListener.onDownloadStart(url, null, null, null, 0)
            hasExecute = true
            if (hasExecute) {
                return true
            }
        }
        if (url?.contains("uri.amap.com") == true) {
            var mapInfoModel: MapInfoModel? = null
            if (url.isNotEmpty()) {
                // Removing "/#" and "#" turns a hash route into a normal query, e.g.
                // "a.b/#/m?name=A" becomes "a.b/m?name=A", so getQueryParameter finds name=A.
                val uri = if (url.contains("#")) {
                    val parse = Uri.parse(url.replace("/#", "").replace("#", ""))
                    parse
                } else {
                    Uri.parse(url)
                }
                val parameterNames = uri.queryParameterNames
                if (parameterNames.isNotEmpty()) {
                    // Only non-empty query values are copied into the JSON that gson maps to
                    // MapInfoModel; only its name is used.
                    val jsonObject = JSONObject()
                    parameterNames.forEach {
                        val value = uri.getQueryParameter(it)
                        if (!value.isNullOrEmpty()) jsonObject.put(it, value)
                    }
                    val jsonStr = jsonObject.toString()
                    if (jsonStr.isNotEmpty()) {
                        mapInfoModel = gson.fromJson(jsonStr, MapInfoModel::class.java)
                    }
                }
            }
            val addressName = mapInfoModel?.name
            if (!addressName.isNullOrEmpty()) {
                CustomerUtils.startMap(mContext, addressName)
            }
            // The map link is consumed even when no name was found, so the page never loads it.
            hasExecute = true
            if (hasExecute) {
                return true
            }
        }

        if (url?.contains("tel:") == true) {
            // Everything after the first "tel:" is dialled, e.g. "tel:123" gives "123".
            val phone = url.substringAfter("tel:")
            PhoneUtils.call(mContext, phone)
            hasExecute = true
            if (hasExecute) {
                return true
            }
        }
        // False for every other url, so the web view loads it normally.
        return hasExecute
    }

    private fun submit() {
        // At least one item must have a remote url or a local path; otherwise a toast is shown and
        // nothing is sent.
        val findIndex =
            mZcVrMakeXAdapter.data.indexOfFirst { !it?.url.isNullOrEmpty() || !it?.loacalurl.isNullOrEmpty() }
        if (findIndex == -1) {
            ToastUtils.showToast("请上传VR照片")
            return
        }
        // When the offline record belongs to this user and any offline file still lacks a url,
        // uploadOffline uploads it and then submits on its own, so this call stops here.
        if (OfflineUtils.isUserOfflineData(offlineModel)) {
            val find = vrOfflineList?.filterNotNull()?.find { it.url.isNullOrEmpty() }
            if (find != null) {
                uploadOffline()
                return
            }
        }
        // Only version 2 shows the loading popup; it is created once and reused on later submits.
        if (vRMakeModel?.version == 2) {
            if (mVrMakeLoadingPopup == null) {
                mVrMakeLoadingPopup = VrMakeLoadingPopup.create(mContext)
            }
            mVrMakeLoadingPopup?.show()
        }
        // Only items with a remote url are sent; local-only items are left out.
        val attachList = mZcVrMakeXAdapter.data.filter { !it?.url.isNullOrEmpty() }
        show()
        // Version 1 goes to uploadVrPic; null or any other version goes to uploadVrPicVr2, without
        // the popup unless the version is exactly 2.
        when (vRMakeModel?.version) {
            1 -> mViewModel?.uploadVrPic(orderId, attachList, vRMakeModel?.version ?: 1)
            else -> mViewModel?.uploadVrPicVr2(orderId, attachList)
        }
    }

    override fun request() {
        mViewModel?.detail(orderId)
    }

    override fun initObserve() {
        // optType 3 only closes the popup, optType 2 closes it and finishes the activity;
        // otherwise the urls are stored, and the save steps run only if the popup is showing,
        // after its countdown of waitingTime.
        liveDataObserve(mViewModel?.uploadVrPicVr2LiveData) {
            if (it?.optType == 3) {
                if (mVrMakeLoadingPopup?.isShow == true) {
                    mVrMakeLoadingPopup?.dismiss()
                }
                return@liveDataObserve
            }
            if (it?.optType == 2) {
                if (mVrMakeLoadingPopup?.isShow == true) {
                    mVrMakeLoadingPopup?.dismiss()
                }
                mContext.finish()
                return@liveDataObserve
            }
            vRMakeModel?.url = it?.url
            vRMakeModel?.editurl = it?.editurl
            if (mVrMakeLoadingPopup?.isShow == true) {
                // On countdown end: save offline, clear the change flag, post event 15 with 1,
                // toast, load the new url, then switch to the web tab.
                mVrMakeLoadingPopup?.start(it?.waitingTime) {
                    saveOffline()
                    vrMakeContext.isChange = false
                    RxBus.instance().post(15, 1)
                    ToastUtils.showToast("操作成功")
                    binding?.apply { webview.loadUrl(it?.url ?: "") }
                    tabChange(2)
                }
            }
        }

        // Same outcome handling as version 2, but the save steps run at once with no popup.
        liveDataObserve(mViewModel?.uploadVrPicLiveData) {
            if (it?.optType == 3) {
                return@liveDataObserve
            }
            if (it?.optType == 2) {
                mContext.finish()
                return@liveDataObserve
            }
            vRMakeModel?.url = it?.url
            vRMakeModel?.editurl = it?.editurl

            saveOffline()
            vrMakeContext.isChange = false
            RxBus.instance().post(15, 1)

            ToastUtils.showToast("操作成功")
            binding?.apply { webview.loadUrl(it?.url ?: "") }
            tabChange(2)
        }

        // A vrtype of 1 with no url, or any vrtype 2, opens the grid; anything else opens the web
        // tab and loads the url, e.g. vrtype 1 with a url shows the web view.
        liveDataObserve(mViewModel?.detailLiveData) {
            vRMakeModel = it
            if (it?.url.isNullOrEmpty() && it?.vrtype == 1) {
                tabChange(1)
            } else if (it?.vrtype == 2) {
                tabChange(1)
            } else {
                tabChange(2)
                binding?.webview?.loadUrl(it?.url ?: "")
            }

            // The grid is refilled with attachments that have a url; setOfflineDataToOnline may
            // then replace it with the offline list.
            mZcVrMakeXAdapter.clear()
            val attachList = it?.attachList?.filter { !it.url.isNullOrEmpty() }
            mZcVrMakeXAdapter.notifyData(attachList)
            setOfflineDataToOnline()
        }
    }

    /**
     * Set by startVrEdit so that returning from the editor reloads the detail once.
     */
    private var refresh = false
    override fun onResume() {
        super.onResume()
        if (refresh) {
            request()
            refresh = false
        }
    }

    fun showPop(view: View) {
        // The edit option appears only when editurl is not empty.
        val list = if (vRMakeModel?.editurl.isNullOrEmpty()) {
            listOf("重新生成", "分享")
        } else {
            listOf("重新生成", "编辑VR", "分享")
        }
        SelectedPopup.create(mContext, view)
            .setData(list.toMutableList())
            .setItemClick { _, data ->
                when (data) {
                    "重新生成" -> {
                        val dialog = PromptDialog(mContext)
                            .setContent("重新生成，会恢复VR默认设置，确定要继续操作吗？")
                            .setLeft("取消")
                            .setRight("确定")
                        // Confirming only switches to the grid tab; nothing is sent until submit.
                        dialog.setRightListener { tabChange(1) }.show()
                    }

                    "编辑VR" -> {
                        startVrEdit()
                    }

                    "分享" -> {
                        CustomerUtils.share(mContext, orderId, vRMakeModel?.title, vRMakeModel?.url)
                    }
                }
            }
            .show()
    }

    private fun startVrEdit() {
        refresh = true
        val param = WebParam()
        val user = LoginHelper.get().getUser()
        // uid and token are joined with "&", so editurl must already carry a query string.
        param.url = "${vRMakeModel?.editurl}&uid=${user?.id}&token=${Config.token}"
        param.type = 13
        param.smallType = 1
        BrowserAct.start(mContext, param)
        // Blanks the in-page web view while the editor is open; onResume reloads the detail
        // afterwards.
        binding?.webview?.loadUrl("")
    }

    fun tabChange(index: Int) {
        // isShowZc is true only for index 2, and the host is then asked to update its right
        // button.
        vrMakeContext.isShowZc = index == 2
        vrMakeContext.showRightBtn()
        binding?.apply {
            // Index 1 shows the grid; any other value shows the web view. vWidgetSaveMake2 is only
            // ever hidden here.
            if (index == 1) {
                vTitle.visible()
                vRvContent.visible()
                vTvSaveMake.visible()
                webview.loadUrl("")
                webview.gone()
                vProgressBar.gone()
            } else {
                vTitle.gone()
                vRvContent.gone()
                vTvSaveMake.gone()
                vWidgetSaveMake2.gone()
                webview.visible()
                vProgressBar.visible()
            }
        }
    }

    fun onBackPressed(): Boolean {
        // Never consumes the back press.
        return false
    }

    override fun onDestroyView() {
        // The web view is cleared, destroyed and removed from its parent before the base class
        // tears down the view.
        binding?.apply {
            webview.clearHistory()
            webview.clearFormData()
            webview.clearCache(true)
            webview.removeAllViews()
            webview.destroy()
            (webview.parent as ViewGroup).removeView(webview)
        }
        super.onDestroyView()
    }

    /**
     * Runs only for this user's offline record with a non-empty list. Remote-only grid items whose
     * url is not already in the offline list are inserted at its front, e.g. offline [A, B(url b)]
     * and grid [b, c] give [C, A, B]; the grid then shows this list.
     */
    private fun setOfflineDataToOnline() {
        if (!OfflineUtils.isUserOfflineData(offlineModel)) return
        if (vrOfflineList.isNullOrEmpty()) return
        val newArrayList = mZcVrMakeXAdapter.data
        val mutableList = newArrayList?.filter { !it?.url.isNullOrEmpty() && it?.loacalurl.isNullOrEmpty() }
        if (!mutableList.isNullOrEmpty()) {
            val oldOnlineUrlList = vrOfflineList?.map { it.url }
            mutableList.forEach {
                if (oldOnlineUrlList?.contains(it?.url) == false) {
                    vrOfflineList?.add(0, it)
                }
            }
        }
        mZcVrMakeXAdapter.clear()
        mZcVrMakeXAdapter.notifyData(vrOfflineList)
    }

    private fun uploadOffline() {
        // Each file's current name is kept in otherFileName before the upload helper runs.
        vrOfflineList?.forEach { it.otherFileName = it.name }
        OfflineUploadUtils.startList(
            mContext,
            orderId,
            PicType.orderV1,
            vrOfflineList,
            false
        ) { helpers ->
            helpers.forEachIndexed { index, fileModel ->
                val i = index + 1
                // "x-photo.jpg" splits into two parts and becomes "photo.jpg", then "photo" below;
                // other names stay as they are, and a null name gets a default label with the
                // 1-based index.
                fileModel.name = fileModel.name?.split("-")?.let {
                    if (it.size == 2) {
                        it[1]
                    } else {
                        null
                    }
                } ?: fileModel.name ?: "图片${i}"
                fileModel.name =
                    fileModel.name?.replace(".jpg", "")?.replace(".png", "")
            }
            mZcVrMakeXAdapter.clear()
            mZcVrMakeXAdapter.notifyData(helpers)
            val attachList = mZcVrMakeXAdapter.data.filter { !it?.url.isNullOrEmpty() }
            show()
            // Always submits through uploadVrPic, using version 1 when the detail has no version.
            mViewModel?.uploadVrPic(orderId, attachList, vRMakeModel?.version ?: 1)
        }
    }

    internal fun saveOffline() {
        // Writes the grid's non-null items as JSON into the offline record, but only when that
        // record applies and the offline list is not empty.
        if (!OfflineUtils.isUserOfflineData(offlineModel)) return
        if (vrOfflineList.isNullOrEmpty()) return
        val attachList = mZcVrMakeXAdapter.data
        val filterNotNull = attachList?.filterNotNull()
        OfflineUtils.updateVrContent(offlineModel?.id, filterNotNull.toJson())
    }
}
