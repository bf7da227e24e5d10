/*
 * Converts a string to uppercase, toneless pinyin with pinyin4j, one character at a time.
 * Whitespace is dropped, and any character without a reading is kept as it is.
 */
package com.briverel.my.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

object PinYinUtils{

    /**
     * 将汉字转换为汉语拼音
     * @param chinese 汉字
     */
    fun getPinyin(chinese: String): String {
        val pinyinStringBuilder = StringBuilder()
        val defaultFormat = HanyuPinyinOutputFormat()
        defaultFormat.caseType = HanyuPinyinCaseType.UPPERCASE
        defaultFormat.toneType = HanyuPinyinToneType.WITHOUT_TONE
        val nameChar = chinese.toCharArray()
        for (i in nameChar.indices) {
            if (nameChar[i].isWhitespace()) {
                continue
            }
            try {
                // pinyin4j returns every reading of a character that has several, and only the
                // first is kept. It returns null for non-Chinese characters, so "张 三 A1" becomes
                // "ZHANGSANA1".
                val hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)
                if (hanyuPinyinStringArray != null) {
                    pinyinStringBuilder.append(hanyuPinyinStringArray[0])
                } else {
                    pinyinStringBuilder.append(nameChar[i])
                }
            } catch (e: Exception) {
                // On an exception the original character is appended, so no non-whitespace
                // character is lost.
                e.printStackTrace()
                pinyinStringBuilder.append(nameChar[i])
            }
        }
        return pinyinStringBuilder.toString()
    }

}
