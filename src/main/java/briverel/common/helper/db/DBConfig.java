/*
 * Integer codes for search categories, stored in the type column of history_search so each search
 * keeps its own history. TYPE is a separate string key.
 */
package briverel.common.helper.db;

public class DBConfig {
    public static final String TYPE = "Search_type";
    //客户模块
    public static int TYPE_SEARCH_CUSTOMER = 0x00010001;
    //安全码
    public static int TYPE_SEARCH_CODE_SECURITY = 0x00010002;
    //我的图纸
    public static int TYPE_SEARCH_DIAGRAM = 0x00010003;
    //我的好友
    public static int TYPE_SEARCH_FRIEND = 0x00010004;
    //我的订单
    public static int TYPE_SEARCH_ORDER = 0x00010005;
    //我的主题
    public static int TYPE_SEARCH_THEME = 0x00010006;
    //搜索所有
    public static int TYPE_SEARCH_ALL = 0x00010007;
    //兑换积分
    public static int TYPE_SEARCH_INTEGRAL = 0x00010008;
    //订单管理客户
    public static int TYPE_MYORDERFORM = 0x00010009;
    //申请补贴
    public static int TYPE_SEARCH_SUBSIDY = 0x00010012;
    //审核补贴
    public static int TYPE_SEARCH_SUBSIDY_EXAMINE = 0x00010013;
    //工单查询
    public static int TYPE_WORK_ORDER = 0X00100010;
    //散材领用
    public static int TYPE_SEARCH_MATE = 0X00100011;
    //跟销人员
    public static int TYPE_SEARCH_TRACT_USER = 0X00100012;
    //点数确认
    public static int TYPE_SEARCH_POINTS_CONFIRM = 0X00100013;
}
