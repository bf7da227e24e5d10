/*
 * Holds only constant string keys, with no state or methods, for values such as login type, user,
 * theme choice, permission check, address and coordinates, search history and login phone. Each
 * value is the text that gets matched, so code reading a value must use the same constant that
 * wrote it.
 */
package briverel.common.helper.cache;

public class Caches {
    public static final String LOGINTYPE = "login_type";
    public static final String CACHE_USER = "user";
    public static final String POST_HINT = "post_hint";
    public static final String theme_select = "theme_select";//选择的专题主题类型
    public static final String static_time = "static_time";//点击时间
    public static final String isPermission = "isPermission";//是否已经验证过权限
    public static final String LEADING = "leading";//领队
    public static final String JOINED_LEADER = "joined";//入队领队
    //地址
    public static final String address = "address";
    public static final String longitude = "longitude";
    public static final String latitude = "latitude";
    /**
     * The value is "citys", and the HISTROY keys below use "historyo" forms, so a key rebuilt from
     * a constant's name would not match.
     */
    public static final String city = "citys";
    public static final String HISTROY = "historyo";//搜索频繁记录
    public static final String HISTROY_Member = "historyoy_member";//搜索频繁记录 成员
    public static final String HISTROY_ORDER = "historyo_order";//订单搜索频繁记录
    public static final String LOGIN_PHONE = "login_phone";//登录时记录的手机号
}
