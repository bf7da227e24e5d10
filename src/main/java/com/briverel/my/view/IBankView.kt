/*
 * Callbacks for the results of user authentication, bank binding, branch lists, bank info and user
 * info, plus onComplete and onError, which carry no data.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.BankEntity
import com.briverel.my.entity.BranchEntity
import com.briverel.my.entity.UserEntity

interface IBankView : IBaseView {
    fun onUserAuthData(result: String?)

    fun onBankBindData(result: String?)

    fun onComplete()

    fun onError()

    fun onBranchData(result: List<BranchEntity>?)

    fun onBankInfoData(result: BankEntity?)

    fun onUserInfoData(result: UserEntity?)
}
