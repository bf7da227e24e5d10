/*
 * Adapts an organisation member to a pinyin index bar, indexing by name.
 */
package com.velmerex.waterproof.model

import briverel.common.widget.indexlib.IndexBar.bean.BaseIndexPinyinBean

class OrgUserModel(val mobile: String? = null, val name: String? = null, val letter: String? = null) : BaseIndexPinyinBean() {
    override fun isNeedToPinyin(): Boolean = true

    /**
     * A null name indexes as an empty string.
     */
    override fun getTarget(): String = name ?: ""

    override fun isShowSuspension(): Boolean {
        return true
    }
}
