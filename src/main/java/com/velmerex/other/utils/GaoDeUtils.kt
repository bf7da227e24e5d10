/*
 * Cuts an AMap reverse-geocoded address down to the part after the first occurrence of its
 * district name, and falls back to the district alone.
 */
package com.velmerex.other.utils

import com.amap.api.services.geocoder.RegeocodeAddress

/*
    高德定位
    * */
object GaoDeUtils {

    fun getAddress(model: RegeocodeAddress): String {
        // 以区县名切分完整地址，取区县之后的部分
        val split = model.formatAddress.split(
            model.district
        )
        // Two or more parts means the district was found. For "X市Z区A路Z区B号" with district "Z区", the
        // split is ["X市","A路","B号"] and the result is "A路Z区B号".
        return if (split.size >= 2) {
            val append = StringBuffer()
            split.forEachIndexed { index, s ->
                if (index > 0) {
                    if (index == 1) {
                        append.append(s)
                    } else {
                        // An empty later part is skipped together with the district that would
                        // precede it.
                        if (s.isNotEmpty()) {
                            append.append(model.district)
                            append.append(s)
                        }
                    }
                }
            }
            append.toString()
        } else {
            model.district
        }
    }

}
