/*
 * Looks up service users for the typed service card number and the model's current order service
 * type, then lists them in the fragment's shared service user dialog. Choosing one writes its id
 * and name into the fragment's model and shows the name in the pressure tester widget.
 */
package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceBinding
import com.briverel.base.utils.ToastUtils

internal class ServiceUserSearch(binding: FraMyOrderServiceBinding, fra: MyOrderServiceFra) :
    Function1<Int, Unit> {
    private val fra: MyOrderServiceFra = fra
    private val binding: FraMyOrderServiceBinding = binding

    override fun invoke(p1: Int) {
        // Whitespace is trimmed first, so a card number of only spaces counts as empty.
        val serviceCardNo = binding.vServiceCard.text.toString().trim()
        if (serviceCardNo.isEmpty()) {
            ToastUtils.showToast("请输入服务卡号")
            return
        }
        fra.show()
        fra.mViewModel?.getServiceUserList(serviceCardNo, fra.model.orderServiceType) {
            // A null or empty list shows a toast, and the dialog does not open.
            if (it.isNullOrEmpty()) {
                ToastUtils.showToast("该服务卡号没有对应的试压员")
                return@getServiceUserList
            }
            fra.mDialogServiceUser.setDatas(it)
            fra.mDialogServiceUser.setonItemClickListener { view, position, model ->
                model?.let {
                    fra.model.serviceUserId = model.id
                    fra.model.serviceUserName = model.name
                    binding.vPressureTester.setContent(model.name)
                }
            }
            fra.mDialogServiceUser.show(fra.childFragmentManager, "mDialogServiceUser")
        }
    }
}
