/*
 * Wraps each cross-page event in a static method that posts its argument to the shared RxBus
 * instance under a fixed int code, so a receiver has to subscribe to the same code. Most events
 * carry a String, while sendAgreement and sendSearch post an int that arrives boxed as an Integer,
 * so their receivers must expect that type.
 */
package briverel.common.helper.rxbus;

import com.briverel.base.rxbus.RxBus;

/**
 * 跨页面事件：每个事件一个固定的 RxBus 编号
 */
public class RxBusHelper {
    /** 用户信息、支付密码、绑卡、认证有更新（我的、财富、提现页刷新） */
    public static void sendUserInfoUpdate(String data) {
        RxBus.instance().post(4097, data);
    }

    /** 订单已评价（订单列表刷新） */
    public static void sendOrderComment(String data) {
        RxBus.instance().post(4098, data);
    }

    /** 订单已取消（订单列表刷新） */
    public static void sendOrderCancel(String data) {
        RxBus.instance().post(4099, data);
    }

    /** 专员审核完成（专员列表刷新） */
    public static void sendCommissionerExamine(String data) {
        RxBus.instance().post(4101, data);
    }

    /** 消息已读（消息页刷新） */
    public static void sendMessageRefresh(String data) {
        RxBus.instance().post(4102, data);
    }

    /** 收到新消息（消息页刷新） */
    public static void sendMessageReceive(String data) {
        RxBus.instance().post(4103, data);
    }

    /** 已同意协议：1 实名认证，2 专员申请，随后提交 */
    public static void sendAgreement(int supType) {
        RxBus.instance().post(4105, supType);
    }

    /** 开始搜索（搜索类型） */
    public static void sendSearch(int type) {
        RxBus.instance().post(4106, type);
    }

    /** 订单已追加评价（评价页刷新） */
    public static void sendOrderCommentAdd(String data) {
        RxBus.instance().post(65585, data);
    }
}
