/*
 * Stores each received address model in the cache helper under the key "address".
 */
package com.velmerex.other.fragment

import briverel.common.helper.cache.CacheHelper
import briverel.common.model.AddressModel

object AddressSaver : Function1<AddressModel, Unit> {
    override fun invoke(item: AddressModel) {
        CacheHelper.getVal().putEntity("address", item)
    }
}
