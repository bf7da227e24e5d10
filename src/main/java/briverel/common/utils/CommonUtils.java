/*
 * Static helpers that forward resource lookups to BaseUtils, treat null lists as empty, format or
 * parse decimals with BigDecimal, and check strings against fixed patterns.
 */
package briverel.common.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.EditText;

import com.prisavel.base.utils.BaseUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用工具：资源、列表、数字格式与输入校验
 */
public class CommonUtils {

    public static int getColor(int res) {
        return BaseUtils.getColor(res);
    }

    public static int getDimen(int res) {
        return BaseUtils.getDimen(res);
    }

    public static Drawable getDrawable(int res) {
        return BaseUtils.getDrawable(res);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    /** 以","连接，空列表为"" */
    public static String listToString(List<?> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /**
     * Same as saveOf2 with scale 2; for example, 3 becomes "3.00".
     */
    public static String formatToTwoDecimalPlaces(double value) {
        return saveOf2(value, 2);
    }

    /** 保留 scale 位小数（四舍五入） */
    public static String saveOf2(double value, int scale) {
        // BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 rounds to
        // 2.68. toPlainString keeps the result free of exponent notation.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static double save2Double(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** 非数字（含空）为 0 */
    public static double str2Double(String value) {
        try {
            // Null, blank and non-numeric text all give 0, so "0" and bad input look the same.
            // parseDouble also accepts forms such as 1e3, which isNumber rejects.
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 8-20位字母或数字 */
    public static boolean isMatchesPwd(CharSequence pwd) {
        return pwd != null && Pattern.matches("[A-Za-z0-9]{8,20}", pwd);
    }

    /** 1开头的11位手机号 */
    public static boolean checkMobileNumber(CharSequence mobile) {
        return mobile != null && Pattern.matches("1\\d{10}", mobile);
    }

    public static boolean isNumber(String value) {
        // Only plain decimals match. "-1.5" and "12" pass; "+1", ".5" and "1." do not.
        return value != null && Pattern.matches("-?\\d+(\\.\\d+)?", value);
    }

    public static void setEditTextText(EditText editText, String text) {
        editText.setText(text);
        // Moves the cursor to the end of the new text. A null text leaves the field empty with the
        // cursor at 0.
        editText.setSelection(editText.getText().length());
    }
}
