/*
 * Static byte-array helpers with no shared state; each one works only on its arguments.
 */
package com.smart.pressure.util;

import java.util.List;

/**
 * Byte helpers for the gauge's frames.
 */
public class ToolUtils {

    public static byte[] toPrimitive(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            // Unboxing throws NullPointerException if the list holds a null element.
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    //无分隔符的十六进制
    public static String bytes2hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masked to 0..255 so every byte prints as exactly two upper-case digits; for example,
            // (byte) -1 gives FF.
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }

    public static String formatNum(int num) {
        return String.valueOf(num);
    }

    //高位在前
    public static byte[] short2bytes(short s) {
        // Example: 0x1234 gives {0x12, 0x34}.
        return new byte[]{(byte) (s >> 8), (byte) s};
    }

    public static byte[] concatAll(byte[]... arrays) {
        // Two passes: first the lengths are summed for one allocation, then the arrays are copied
        // in argument order.
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
