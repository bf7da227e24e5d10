/*
 * Shows an organisation tree as a full-screen popup where the user moves down one level per
 * ViewPager page and picks a single node. The outer adapter creates 40 pages, each a map from its
 * own index to the list shown there, and only page 0 gets the data set on the popup. Tapping a row
 * that has children copies them into the next page, rebinds that page and moves the pager to it.
 * Tapping a row's icon toggles the selection, passes it to the callback and closes the popup,
 * while back steps up one page until page 0. setData has to run before initialize builds the
 * adapter, because page 0 reads newData only at that point.
 */
package com.velmerex.other.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.widget.popup.FullScreenPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.velmerex.other.databinding.AdapterDepartFilterBinding
import com.velmerex.other.databinding.AdapterDepartFilterItemBinding
import com.velmerex.other.databinding.PopupDepartFilterBinding
import briverel.common.kotlin.click
import briverel.common.kotlin.generate
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.OrgModel

class DepartFilterPopup(val ctx: Context, val model: OrgModel? = null) : FullScreenPopupView<PopupDepartFilterBinding>(ctx) {
    /**
     * Starts as the model passed in, so that node appears selected when its row is bound.
     */
    var selectedModel: OrgModel? = model ?: null
    override fun onCreateViewBinding() = createBinding(PopupDepartFilterBinding::inflate)
    private var newData: List<OrgModel>? = null
    override fun initialize() {
        binding?.vAppBarWidget?.setIvTitle("请选择") { dismissOrHideSoftInput() }
        binding?.vVpContent?.adapter = DepartFilterAdapter(ctx)
        // Swiping is turned off, so pages change only through row taps and back.
        binding?.vVpContent?.isUserInputEnabled = false
    }

    fun getNewData(): List<OrgModel>? {
        return newData
    }

    fun setNewData(newData: List<OrgModel>?) {
        this.newData = newData
    }

    override fun dismissOrHideSoftInput() {
        binding?.let {
            // On the first page back closes the popup; on a deeper page it goes up one level, for
            // example from page 2 to page 1.
            if (it.vVpContent.currentItem == 0)
                super.dismissOrHideSoftInput()
            else
                it.vVpContent.currentItem--
        }
    }

    fun setData(list: List<OrgModel>?): DepartFilterPopup {
        this.newData = list
        return this
    }

    fun setCurrentItem(index: Int) {
        binding?.let {
            it.vVpContent.currentItem = index
        }
    }

    private var onclick: ((OrgModel?) -> Unit)? = null
    fun setSelectedClick(onclick: ((OrgModel?) -> Unit)? = null): DepartFilterPopup {
        this.onclick = onclick
        return this
    }

    inner class DepartFilterAdapter(val ctx: Context) : BindingAdapter<AdapterDepartFilterBinding, HashMap<Int, List<OrgModel>?>>() {
        init {
            // One page per tree level; only the first page is filled up front
            addAll(generate(40) { i -> hashMapOf(i to (if (i == 0) newData else null)) })
        }

        override fun bindData(holder: BindingVH<AdapterDepartFilterBinding>, position: Int, model: HashMap<Int, List<OrgModel>?>) {
            holder.binding?.let { binding ->
                binding.vRvContent.adapter = DepartFilterItemAdapter().apply {
                    // Each page's map is keyed by its own index, so looking up position gives that
                    // page's list, which is null until it is filled.
                    addAll(model[position])
                    setOnItemClickListener { _, _, m ->
                        m?.children?.takeIf { it.isNotEmpty() }?.let {
                            // Overwrites whatever an earlier branch put on the next page, so it
                            // always shows the children of the last tapped row.
                            this@DepartFilterAdapter.data[position + 1][position + 1] = it
                            this@DepartFilterAdapter.updateItem(position + 1)
                            this@DepartFilterPopup.setCurrentItem(position + 1)
                        }
                    }
                }
            }
        }

        override fun onItemClickListener(itemView: View, position: Int, model: HashMap<Int, List<OrgModel>?>?) {
        }

        override fun onCreateViewBinding(parent: ViewGroup): AdapterDepartFilterBinding = inflateBinding(AdapterDepartFilterBinding::inflate, parent)
    }

    inner class DepartFilterItemAdapter : BindingAdapter<AdapterDepartFilterItemBinding, OrgModel>() {
        override fun onCreateViewBinding(parent: ViewGroup) = inflateBinding(AdapterDepartFilterItemBinding::inflate, parent)

        override fun bindData(holder: BindingVH<AdapterDepartFilterItemBinding>, position: Int, model: OrgModel) {
            holder.binding?.let { binding ->
                binding.vTvIcon.isSelected = selectedModel?.id == model.id
                // The icon is enabled only when disabled is exactly false.
                binding.vTvIcon.isEnabled = model.disabled == false
                if (model.children.isNullOrEmpty())
                    binding.vIvEnter.gone()
                else
                    binding.vIvEnter.visible()
                binding.vTvIcon.click {
                    if (model.disabled == true) return@click
                    // Tapping the node that is already selected clears the selection, and the
                    // callback then gets null.
                    if (selectedModel?.id == model.id)
                        selectedModel = null
                    else
                        selectedModel = model
                    onclick?.invoke(selectedModel)
                    dismiss()
                }
                binding.vTvName.text = model.name
            }
        }

        override fun onItemClickListener(itemView: View, position: Int, model: OrgModel?) {
        }
    }

    companion object {
        /**
         * Builds the popup with XPopup so that it slides in from the right and is destroyed on
         * dismiss, then casts the result of asCustom back to this type so the setters can be
         * chained.
         */
        fun create(ctx: Context, model: OrgModel? = null): DepartFilterPopup {
            return XPopup.Builder(ctx)
                .isDestroyOnDismiss(true)
                .isLightNavigationBar(true)
                .isLightStatusBar(true)
                .popupAnimation(PopupAnimation.TranslateFromRight)
                .asCustom(DepartFilterPopup(ctx, model)) as DepartFilterPopup

        }
    }
}
