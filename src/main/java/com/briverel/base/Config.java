package com.briverel.base;

/**
 * App-wide state shared by the screens. The folders are set by BaseApplication at start.
 */
public class Config {
    public static boolean isLogin;
    public static String token;
    public static String token_access;
    public static String UserId;
    public static String UserName;
    public static String clientId;
    public static String serviceAddress;
    /** 1 = offline mode for the open order. */
    public static int offlineFlag = 2;
    public static boolean isOfflineEdit;
    /** The forum tab (财吧); the Huawei market build sets it from the server (MainAct.getDisplay). */
    public static boolean isDisplayBar = !Config.isHwMarket;
    /** Plain (unencrypted) requests and responses, for a back end run without the AES layer. */
    public static final boolean isTestDev = false;
    /** Huawei app store build. */
    public static final boolean isHwMarket = false;
    /** Store type sent with version queries. */
    public static final int TYPE_AAP_STORE = 0;
    public static final String DB_ADDRESS_NAME = "address.db";
    /** The app's file folder, ending with "/". */
    public static String path;
    /** The same folder without the trailing "/". */
    public static String BASE_PATH;
}
