/*
 * Static helpers for the app's string handling: blank checks that also treat the literal text
 * "null" as empty, comma splitting and joining of id lists, Gson-to-org.json conversion, and
 * formatting of large counts in units of 万 (ten thousand). The List joiners build a string with a
 * separator after every item and then pass it to getIdsString(StringBuilder), which strips the
 * final character. The other methods stand alone and no method keeps any state.
 */
package briverel.common.utils;

import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 描述(String工具类)
 */
public class StringUtils {
    /**
     * 判断String字符串是否为空
     */
    public static boolean isEmpty(String content) {
        // Besides null and "", the four-letter text "null" also counts as empty, matching the
        // checks in getValue and isValue.
        return content == null || content.equals("") || content.equals("null");
    }

    /**
     * 判断TextView输入框内容是否为空
     */
    public static boolean isEmpty(TextView textView) {
        if (textView == null) return true;
        String content = textView.getText().toString();
        return content == null || content.equals("") || content.equals("null");
    }

    public static String getValue(String content) {
        if (content == null || content.equals("") || content.equals("null")) return "";
        else return content;
    }

    public static boolean isValue(String content) {
        return !(content == null || content.equals("") || content.equals("null"));
    }

    /**
     * 格式化成数组
     */
    public static String[] getArrayByString(String str) {
        return str.split(",");
    }

    /**
     * 格式化成集合
     */
    public static List<String> getListByString(String str) {
        List<String> list = new ArrayList<>();
        // String.split drops trailing empty pieces, so "a,b," gives [a, b], while an empty input
        // gives a list holding one empty string.
        String[] strings = str.split(",");
        for (String string : strings) {
            list.add(string);
        }
        return list;
    }

    /**
     * 过滤最后一个逗号
     */
    public static String getIdsString(StringBuilder ids) {
        String idsStr = ids.toString().trim();
        // Removes whatever the last character is after trimming, so "a,b, " becomes "a,b"; an
        // empty or all-blank builder returns "".
        return idsStr.length() > 0 ? idsStr.substring(0, idsStr.length() - 1) : idsStr;
    }

    /**
     * 过滤最后一个逗号
     */
    public static String getIdsString(String ids) {
        return ids.length() > 0 ? ids.substring(0, ids.length() - 1) : ids;
    }

    /**
     * 集合转String
     */
    public static String getIdsString(List<String> list) {
        StringBuilder stringBuilder = new StringBuilder();
        if (CommonUtils.isEmptyList(list)) return "";
        for (String id : list) {
            // Every id is followed by a comma, including the last one, which
            // getIdsString(StringBuilder) then removes: [1, 2] gives "1,2".
            stringBuilder.append(id).append(",");
        }
        return getIdsString(stringBuilder);
    }

    /**
     * 集合转String
     */
    public static String getIdsString(List<String> list, String str) {
        StringBuilder stringBuilder = new StringBuilder();
        if (CommonUtils.isEmptyList(list)) return "";
        for (String id : list) {
            stringBuilder.append(id).append(str);
        }
        return getIdsString(stringBuilder);
    }

    /**
     * 过滤字符串的null
     */
    public static String getContentByNull(String content) {
        if (content == null || "".equals(content)) return "";
        else return content;
    }

    /**
     * 将对象转成JSONObject
     */
    public static JSONObject getJSONObject(Object object) {
        Gson gson = new Gson();
        String objectStr = gson.toJson(object);
        try {
            // Round-trips through JSON text; if the object serializes to something other than a
            // JSON object, the parse fails and null is returned.
            return new JSONObject(objectStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将集合转成JSONArray
     */
    public static JSONArray getJSONArray(List<Object> list) {
        Gson gson = new Gson();
        String objectStr = gson.toJson(list);
        try {
            return new JSONArray(objectStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字符串分割，取分割符号前面的字符串
     */
    public static String substringBeforeLast(String content, String str) {
        // lastIndexOf returns -1 when str does not occur, so substring then throws instead of
        // returning the whole content.
        return content.substring(0, content.lastIndexOf(str));
    }

    /**
     * 字符串分割，取分割符号最后的字符串
     */
    public static String substringAfterLast(String content, String str) {
        // split treats str as a regular expression, so characters such as "." or "|" need
        // escaping, and trailing empty pieces are dropped: "a/b/" split on "/" gives "b".
        String[] array = content.split(str);
        return array[array.length - 1];
    }

    public static String getNumberWan(String num) {
        double num2;
        try {
            // Text that does not parse as a number, and any value below 10000, is returned
            // unchanged.
            num2 = Double.valueOf(num);
            if (num2 < 10000) {
                return num;
            }
        } catch (Exception e) {
            return num;
        }

        return getNumberWan(num2, 10000);
    }

    public static String getNumberWan(double num, int wan) {

        // The cast applies to num before dividing, giving whole 万; adding wan to the remainder
        // pads it with leading zeros before two digits are taken. For 123456: 12, then 10000 +
        // 3456 = 13456, digits "34", result "12.34万". For 10050: 1, then 10050, digits "00",
        // result "1.00万".
        return String.valueOf((int) num / wan) + "." + String.valueOf(wan + (int) (num % wan)).substring(1, 3) + "万";
    }

    public static boolean isStartLargerEnd(String startDate, String endDate) {
        // Both dates must be non-empty, and the comparison is strict, so equal dates return false.
        return isValue(startDate) && isValue(endDate) && TimeUtils.getStringToDate(startDate, "yyyy-MM-dd") > TimeUtils.getStringToDate(endDate, "yyyy-MM-dd");
    }

    public static boolean isEmpty(Object content) {
        return content == null;
    }

    public static boolean isValue(Object content) {
        return content != null;
    }
}
