/*
 * Lists the entrance animation kinds an adapter can be asked to use.
 */
package com.prisavel.base.base.adapter.annotaion

enum class AnimationType {
    ALPHA,
    SCALE,
    SLIDE_BOTTOM,
    SLIDE_LEFT,
    SLIDE_RIGHT
}
