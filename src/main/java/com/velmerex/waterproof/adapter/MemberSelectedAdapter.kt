/*
 * Lists selected organisation members, one row per OrgUserModel showing its name and mobile, and
 * forwards each row tap to the one callback registered through setItemClick.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterMemberSelectedBinding
import com.velmerex.waterproof.model.OrgUserModel

class MemberSelectedAdapter(val ctx: Activity) :
    BindingAdapter<AdapterMemberSelectedBinding, OrgUserModel>() {
    /**
     * Holds the tap callback; while it is null, taps are ignored because onItemClickListener
     * invokes it with a safe call.
     */
    private var onclick:    ((OrgUserModel) -> Unit)? = null

    override fun onCreateViewBinding(parent: ViewGroup): AdapterMemberSelectedBinding {
        return inflateBinding(AdapterMemberSelectedBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterMemberSelectedBinding>,
        position: Int,
        model: OrgUserModel
    ) {
        holder.binding?.apply {
            vTvName.text = model.name
            vTvMobile.text = model.mobile
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: OrgUserModel) {
        onclick?.invoke(model)
    }

    /**
     * Replaces any earlier callback, so only the latest one receives taps.
     */
    fun setItemClick(onclick:    (OrgUserModel) -> Unit) {
        this.onclick = onclick
    }
}
