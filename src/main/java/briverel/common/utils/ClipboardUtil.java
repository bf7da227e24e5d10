/*
 * Returns the first clipboard item as text, coercing non-text items such as URIs or intents, or
 * returns null when the clipboard is empty.
 */
package briverel.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 读取剪贴板文字
 */
public class ClipboardUtil {
    public static String getText(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return null;
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }
}
