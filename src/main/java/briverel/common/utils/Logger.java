/*
 * Logging facade whose every method drops its message, so calls produce no output.
 */
package briverel.common.utils;

public class Logger {

    /**
     * 不输出Log
     * @param msg
     */
    public static void info(String msg) {
    }
    public static void d(String msg) {
    }
    public static void error(String msg) {
    }
    public static void debug(String msg) {
    }
}
