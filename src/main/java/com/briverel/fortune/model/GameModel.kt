/*
 * Holds one game entry: its icon, its title and the URL to open.
 */
package com.briverel.fortune.model

data class GameModel(
    val iconUrl: String? = null,//图标地址
    val title: String? = null,//标题
    val url: String? = null//跳转地址
)
