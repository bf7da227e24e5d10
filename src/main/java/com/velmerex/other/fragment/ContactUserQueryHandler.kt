package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceBinding
import com.briverel.base.utils.ToastUtils

// Handler for the contact user query in initWaterproof that fetches contact users for the entered card
internal class ContactUserQueryHandler(
    private val binding: FraMyOrderServiceBinding,
    private val fragment: MyOrderServiceFra
) : Function1<Int, Unit> {

    override fun invoke(buttonId: Int) {
        // The card is trimmed, so whitespace-only input counts as empty and sends no request.
        val card = binding.vServiceCard.text.toString().trim()
        if (card.isEmpty()) {
            ToastUtils.showToast("请输入服务卡号")
            return
        }
        // show() runs only after the card passes the check, just before the request starts.
        fragment.show()
        fragment.mViewModel?.getContactUserList(card, ContactUserListHandler(fragment, binding))
    }
}
