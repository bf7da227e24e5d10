package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceBinding
import com.briverel.base.utils.ToastUtils

// Handler for the service person query in initWaterproof that fetches service persons for the entered card
internal class ServicePersonQueryHandler(
    private val binding: FraMyOrderServiceBinding,
    private val fragment: MyOrderServiceFra
) : Function1<Int, Unit> {

    override fun invoke(buttonId: Int) {
        // The card is trimmed, so input of only spaces is treated as empty and no request is made.
        val card = binding.vServiceCard.text.toString().trim()
        if (card.isEmpty()) {
            ToastUtils.showToast("请输入服务卡号")
            return
        }
        // show() is reached only with a non-empty card, right before the request.
        fragment.show()
        fragment.mViewModel?.getManagementServiceUserList(card, ServicePersonListHandler(fragment, binding))
    }
}
