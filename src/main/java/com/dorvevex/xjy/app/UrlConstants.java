/*
 * Collects the server endpoints the app calls as string constants, most built by appending a
 * controller/action path to one shared base address. Interface fields are implicitly public static
 * final, and each value here is a constant expression, so callers get the full URL inlined at
 * compile time. Editing HOST or a path therefore only takes effect in classes that are recompiled.
 * Only the Weibo user lookup and the WeChat token exchange are absolute addresses outside HOST.
 */
package com.dorvevex.xjy.app;

public interface UrlConstants {


    /**
     * Ends with a slash, so each path appended below must not start with one; e.g. HOST +
     * "Member/login" yields ".../Api/Member/login".
     */
    String HOST = "https://www.washservice.example/index.php/Api/";



    String url_login = HOST + "Member/login";  //登录
    String url_register = HOST + "Member/register";  //注册
    String url_sendVerify = HOST + "Sms/sendVerify";  //发送验证码
    String url_resetPassword = HOST + "Member/resetPassword"; //重置密码
    String url_threelogin = HOST+"Member/threelogin";         //微信微博登陆

    String url_memberBaseData = HOST+"Member/memberBaseData"; //获取会员基本资料

    String url_memberCenter = HOST+"Member/memberCenter";  //获取个人中心数据
    String url_checkUpdate = HOST+"Index/checkUpdate"; //检查更新
    String url_checkVerify = HOST+"Sms/checkVerify";  //验证验证码
    String url_modPassword = HOST+"Member/modPassword";  //修改密码


    String url_info = HOST + "Index/Msg";//轮播消息
    /**
     * Absolute third-party address, not built from HOST, so changing HOST leaves this and the
     * WeChat token URL untouched.
     */
    String url_wbaccess = "https://api.weibo.com/2/users/show.json";//微博信息
    String url_wxaccess = "https://api.weixin.qq.com/sns/oauth2/access_token";//微信获取信息
    String url_threeLoginBind = HOST + "Member/threeLoginBind";//绑定手机与第三方登陆
    String url_WashshopList = HOST + "Washshop/washcarList";//门店列表
    String url_Pay = HOST + "Order/Pay";//订单支付
    String url_settlement = HOST + "Order/settlement";//结算
    String url_MembershipCardOrder = HOST + "Order/MembershipCardOrder";//会员卡

    String url_Alipay = HOST + "Pay/Alipay";
    String url_Wechat = HOST + "Pay/Wechat";
    String url_localPay = HOST + "Pay/localPay";
    String url_useUp = HOST + "Order/useUp";//消耗
    /**
     * Targets Order/orderCancel, a different path from url_close although both carry the same
     * label.
     */
    String url_orderCancel = HOST + "Order/orderCancel";//关闭订单
    /**
     * Lives under the Msg controller, unlike url_orderDetails under Order; the two names differ by
     * one letter, so pick carefully.
     */
    String url_orderDetail = HOST + "Msg/orderDetail";//订单详情
    String url_myOrder = HOST + "Order/myOrder";//我的订单
    String url_timer = HOST + "Order/timer";//定时洗车
    String url_close = HOST + "Order/close";//关闭订单
    String url_modBaseData = HOST + "Member/modBaseData";//修改基本资料
    String url_uploadpic = HOST + "Member/uploadpic";//上传头像
    String url_changeAccount = HOST + "Member/changeAccount";//修改账户号码
    String url_myCard = HOST + "Card/myCard";//我的会员卡
    String url_cardList = HOST + "Card/cardList";//首页会员卡列表
    /**
     * Shares its label with url_cardList but points at Card/card, a separate endpoint.
     */
    String url_card = HOST + "Card/card";//首页会员卡列表
    String url_myMsgList = HOST + "Msg/myMsgList";//消息中心
    String url_actMsgInfo = HOST + "Msg/actMsgInfo";//消息详情
    String url_recharge = HOST + "Wallet/recharge";//充值
    String url_detail = HOST + "Wallet/detail";//历史消费和充值明细
    String url_balance = HOST + "Wallet/balance";//余额
    String url_rechargeTable = HOST + "Wallet/rechargeTable";//充值面额
    String url_Coupon = HOST + "Coupon/Coupon";//获取优惠券列表
    String url_useCode = HOST + "Coupon/useCode";//用券
    String url_orderDetails = HOST + "Order/orderDetails";//商家获取订单预约详情
    String url_CarWashOrder = HOST + "Order/CarWashOrder";//预约洗车单
    /**
     * Same label as url_CarWashOrder, but the paths differ (CarWashOrder versus BookCarWashOrder).
     */
    String url_BookCarWashOrder = HOST + "Order/BookCarWashOrder";//预约洗车单

    String url_customerCenter = HOST + "Feedback/customerCenter";//联系客服
    String url_joining = HOST + "Feedback/joining";//加盟我们
    String url_aboutUs = HOST + "Feedback/aboutUs";//关于我们
    String url_centerDetail = HOST + "Feedback/centerDetail";//详情
    String url_problem = HOST + "Feedback/problem";//常见问题
    String url_feedback = HOST + "Feedback/feedback";//意见反馈
    String url_fault = HOST + "Fault/fault";//问题列表
    String url_issue = HOST + "Fault/issue";//提交问题

    String url_invoicePage = HOST + "Invoice/invoicePage";

    String url_invoicePicture = HOST + "Invoice/invoicePicture";   //图片展示

    String url_invoice = HOST + "Invoice/invoice";  //发票开具页

    String url_invoiceRlue = HOST + "Invoice/invoiceRlue";    //发票说明

    String url_canInvoice = HOST + "Invoice/canInvoice";   //是否可以开发票

    String url_invoiceRecord = HOST + "Invoice/invoiceRecord";  //历史开票记录

    String url_invoiceDetails = HOST + "Invoice/invoiceDetails";  //获取发票开具信息

    String url_confirmEmail = HOST + "Invoice/confirmEmail";     //提交发票开具信息 邮件开具


    String url_invoiceRise = HOST + "InvoiceRise/invoiceRise";   //重新开具发票


    String url_proMethod = HOST + "Order/proMethod";     //获取付款的方式


    String url_invoiceRiseList = HOST + "InvoiceRise/invoiceRiseList";   //抬头列表


    String url_invoiceRiseDetails = HOST + "InvoiceRise/invoiceRiseDetails";  //抬头列表详情


    String url_Invitationindex = HOST + "Invitation/Invitationindex";   //邀请码

    /**
     * Differs from url_InvitationDetail only in letter case and the trailing s; the two are
     * distinct path strings.
     */
    String url_Invitationdetails = HOST + "Invitation/Invitationdetails";  //邀请码说明详情内容

    String url_InvitationDetail = HOST + "Invitation/InvitationDetail";  //邀请码说明详情内容
}
