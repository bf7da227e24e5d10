/*
 * Static helpers shared across the app: resource lookups through the BaseApplication.app context,
 * null-tolerant view styling and visibility, soft-keyboard control, string encoding, clipboard
 * copy, window dimming and a weighted character count.
 */
package com.prisavel.base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavel.base.base.application.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

public class BaseUtils {

    /**
     * Every resource helper below uses these application-level Resources, so values come from the
     * application context rather than an activity.
     */
    public static Resources getResource() {
        return BaseApplication.app.getResources();
    }

    /**
     * Returns whole pixels, because getDimensionPixelOffset truncates the converted size: 10.7 px
     * becomes 10.
     */
    public static int getDimen(int id) {
        return getResource().getDimensionPixelOffset(id);
    }

    public static int getColor(int id) {
        return getResource().getColor(id);
    }

    public static String getString(int id) {
        return getResource().getString(id);
    }

    public static Drawable getDrawable(int id) {
        Drawable drawable = getResource().getDrawable(id);
        return drawable;
    }

    /**
     * value is a 1-based position written as a number. It is parsed as a double and truncated, so
     * "2" and "2.9" both pick list.get(1). A null list, null value or out-of-range position gives
     * "", and non-numeric text throws NumberFormatException.
     */
    public static String findItemByIndex(List<String> list, String value) {
        if (list == null) {
            return "";
        }
        if (value == null) return "";
        int index = (int) Double.parseDouble(value) - 1;
        if (index >= 0 && index < list.size()) {
            return list.get(index);
        } else {
            return "";
        }
    }

    /**
     * Same 1-based lookup as the List version, applied to an array.
     */
    public static String findItemByIndex(String[] list, String value) {
        if (list == null) {
            return "";
        }
        if (value == null) return "";
        int index = (int) Double.parseDouble(value) - 1;
        if (index >= 0 && index < list.length) {
            return list[index];
        } else {
            return "";
        }
    }

    /**
     * color is a resource id. This helper, setBgColor and setBgDrawable ignore a null view.
     */
    public static void setTvColor(TextView tv, int color) {
        if (tv == null) return;
        tv.setTextColor(BaseUtils.getColor(color));
    }

    public static void setTvSize(TextView tv, int dimen) {
        // dimen is a resource id; the size is applied as raw pixels so the converted value is not
        // scaled again.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseUtils.getDimen(dimen));
    }

    public static void setBgColor(View tv, int color) {
        if (tv == null) return;
        tv.setBackgroundColor(BaseUtils.getColor(color));
    }

    public static void setBgDrawable(View tv, int drawable) {
        if (tv == null) return;
        tv.setBackgroundResource(drawable);
    }

    public static void setBold(TextView tv, boolean bold) {
        if (bold) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public static int strToInt(String value) {
        // Parses through double so decimal strings work: "3.9" gives 3 and "-1.5" gives -1.
        // Non-numeric text throws.
        return (int) Double.parseDouble(value);
    }

    public static void showSoftInput(EditText et) {
        if (et == null) {
            return;
        }
        // Focus is requested first so the keyboard attaches to this field.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the view's window token, so it has an effect only while the view is
        // attached.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static String[] getStringArray(int id) {
        return getResource().getStringArray(id);
    }

    public static boolean isGif(String src) {
        String data = src;
        // Detection looks for the substring ".gif" anywhere in src, so "a.gif?x=1" matches. The
        // lowercase copy is used only for the emptiness check, so ".GIF" does not match.
        if (TextUtils.isEmpty(data.toLowerCase()))
            return false;
        if (data.endsWith(".gif") || data.contains(".gif"))
            return true;
        return false;
    }

    /**
     * 设置VISIBLE或GONE或INVISIBLE
     *
     * @param view
     * @param visible -1:GONE，0:INVISIBLE，1:VISIBLE
     */
    public static void setVisible(View view, int visible) {
        if (view == null) return;
        // Any code other than -1, 0 or 1 is ignored, and each case sets visibility only when it
        // differs from the current value.
        switch (visible) {
            case -1:
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
                break;
            case 0: {
                if (view.getVisibility() != View.INVISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case 1: {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }

    public static boolean isVisible(View view) {
        if (view == null) return false;
        return view.getVisibility() == View.VISIBLE;
    }

    public static String getUniqueId() {
        // Joins the current milliseconds with a random 0-99 suffix of one or two digits; a time of
        // 1000 and a suffix of 7 give "10007".
        long time = System.currentTimeMillis();
        Random random = new Random();
        int num = random.nextInt(100);
        return String.valueOf(time) + num;
    }

    /**
     * 编码
     */
    public static String encode(String arg) {
        try {
            // Form-encodes as UTF-8, so spaces become +. If the encoding is unsupported, the input
            // is returned unchanged.
            return URLEncoder.encode(arg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return arg;
    }

    public static String encodeBase64(String string){
        // Bytes come from the platform default charset. Base64.DEFAULT inserts line breaks, which
        // the regex strips along with other whitespace.
        return android.util.Base64.encodeToString(string.getBytes(),android.util.Base64.DEFAULT).replaceAll("[\\s*\t\n\r]","");
    }

    public static String decodeBase64(String base64){
        // Malformed Base64 makes decode throw IllegalArgumentException; "" is returned only when
        // UTF-8 decoding is unsupported.
        byte[] input = android.util.Base64.decode(base64,Base64.DEFAULT);
        try {
            return new String(input,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void copyText(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) BaseApplication.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // ClipData needs API 11; older releases fall back to the legacy setText call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipData data = ClipData.newPlainText("data", keyword);
            clipboardManager.setPrimaryClip(data);
        } else {
            clipboardManager.setText(keyword);
        }

    }

    public static void setAttr(Activity context, float f) {
        Window window;
        WindowManager.LayoutParams params;
        window = context.getWindow();
        params = window.getAttributes();
        // f is the dim amount, from 0 for no dimming to 1 for fully opaque. It takes effect only
        // with FLAG_DIM_BEHIND and after the attributes are set back on the window.
        params.dimAmount = f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    public static int getWordCount(String content) {
        int length = 0;
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        // Code points 0-255 count 1 and all others count 2, so "ab中" gives 4. The loop steps by
        // char index, so a character outside the Basic Multilingual Plane is visited twice and
        // counts 4.
        for (int index = 0; index < content.length(); index++) {
            int code = Character.codePointAt(content,index);
            if (code >= 0 && code <= 255) {
                length++;
            } else {
                length = length + 2;
            }
        }
        return length;
    }
}
