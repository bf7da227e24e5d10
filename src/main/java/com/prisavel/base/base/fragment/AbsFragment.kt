/*
 * Base fragment that inflates a view binding into a RootWidget and returns that widget as the
 * fragment's view, so the status bar and app bar come from the root. onCreateView builds the
 * binding, passes it to setContentView and then calls setRxBus, and onViewCreated calls initView.
 * onDestroyView clears the root and the binding, so binding is null outside the view lifecycle. It
 * also offers ViewModel lookup, LiveData observation, a reusable loading dialog and a one-shot
 * action.
 */
package com.prisavel.base.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.prisavel.base.base.interf.IBaseView
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.ui.widget.AppBarWidget
import com.prisavel.base.ui.widget.LoadingDialog
import com.prisavel.base.ui.widget.RootWidget
import com.prisavel.base.ui.widget.StatusBarView

abstract class AbsFragment<VB : ViewBinding> : Fragment(), IBaseView<VB> {

    @get:JvmName("binding") var binding: VB? = null
    /**
     * Set only when the host is an AppCompatActivity; otherwise it stays uninitialized and
     * getAbsActivity or show throw on access.
     */
    lateinit var mContext: AppCompatActivity
        protected set
    private var mLoadingDialog: LoadingDialog? = null
    protected var vWidgetRoot: RootWidget? = null
    /**
     * Reading either widget getter creates the root widget if needed, which requires an attached
     * context.
     */
    val vStatusBarView: StatusBarView? get() = getRootWidget().vStatusBarView
    val vAppBarWidget: AppBarWidget? get() = getRootWidget().vAppBarWidget
    /**
     * Not reset in onDestroyView, so loadOnce runs its block once per fragment instance, even if
     * the view is recreated.
     */
    private var isOnce = true

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        if (activity is AppCompatActivity) {
            mContext = activity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setContentView(createBinding(inflater).also { binding = it })
        setRxBus()
        return getRootWidget()
    }

    fun getBinding() = binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
    }

    override fun getAbsActivity(): AppCompatActivity {
        return mContext
    }

    /**
     * Created lazily; after onDestroyView the field is null, so the next call builds a fresh
     * widget.
     */
    override fun getRootWidget(): RootWidget {
        if (null == vWidgetRoot) {
            vWidgetRoot = RootWidget(requireContext())
        }
        return vWidgetRoot!!
    }

    /**
     * 获取ViewModel
     */
    inline fun <reified T : BaseViewModel> providerOf(): T {
        return ViewModelProvider(this)[T::class.java]
    }

    /**
     * 数据监听
     */
    fun <V> liveDataObserve(liveData: LiveData<V>?, v: Observer<V>) {
        // Observation is bound to the fragment's own lifecycle, and a null LiveData is silently
        // skipped.
        liveData?.observe(this, v)
    }

    override fun onDestroyView() {
        // Child views are detached and both references dropped before the superclass tears down
        // the view.
        vWidgetRoot?.removeAllViews()
        vWidgetRoot = null
        binding = null
        super.onDestroyView()
    }

    open fun show() {
        show("")
    }

    /**
     * 显示加载框
     */
    open fun show(text: String?) {
        // The dialog is created on first use and then reused, and a dialog that is already showing
        // is left untouched.
        if (null == mLoadingDialog) {
            mLoadingDialog = LoadingDialog(mContext)
        }
        mLoadingDialog?.let {
            if (!it.isShowing) {
                it.setContent(text).setBgColor()
                it.show()
            }
        }
    }

    /**
     * 取消加载框
     */
    open fun dismissDialog() {
        mLoadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * doSomethingOnce
     */
    fun loadOnce(once: () -> Unit) {
        // The flag is cleared only after once() returns, so if the block throws it runs again on
        // the next call.
        if (isOnce) {
            once()
            isOnce = false
        }
    }

    override fun getAbsFragment(): AbsFragment<VB> {
        return this
    }

    override fun isFragment(): Boolean {
        return true
    }
}
