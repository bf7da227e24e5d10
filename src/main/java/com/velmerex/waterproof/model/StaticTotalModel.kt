package com.velmerex.waterproof.model

/**
 * 记录统计的数量
 */
data class StaticTotalModel(
    val floorNum: String? = null,
    val installNum: String? = null,
    val waterPipeNum: String? = null,
    val waterProofCheckNum: String? = null,
    val waterProofConsNum: String? = null
)
