/*
 * Holds the server endpoint URLs used by the app. Most are fixed strings, but the help, agreement,
 * about, contact and feedback URLs come from a Conection object parsed from the JSON stored under
 * "collection" in Config.
 */
package io.telnetia.jianyin.pro.api;

import io.ganguo.library.Config;
import io.ganguo.library.util.gson.GsonUtils;
import io.telnetia.jianyin.pro.BuildConfig;
import io.telnetia.jianyin.pro.entity.Conection;

/**
 * api
 */
public class Apis {
    /**
     * Taken from BuildConfig, whose value is fixed at build time.
     */
    public static final String BASE_URL = BuildConfig.BASE_URL; //系统地址
    /**
     * Must stay declared above the constants that read it, because static fields initialise in
     * source order; the JSON is read only once, when the class first loads.
     */
    private static Conection conection = GsonUtils.fromJson(Config.getString("collection"), Conection.class);
    public static final String URL_COLLECTIONSHARE = "https://app-server.example/app/2_0/app/init"; //集合
    public static final String URL_VERSION = "https://app-server.example/app/2_0/app/version"; //版本
    /**
     * Like the other Conection-backed URLs, this value is fixed at class load, so later updates to
     * the stored "collection" entry are not picked up until the process restarts.
     */
    public static final String URL_HELP = conection.getHelp(); //帮助
    public static final String URL_SEND_CODE = "https://app-server.example/app/2_0/login/send_sms_code";
    public static final String URL_USERLOGIN = "https://app-server.example/app/2_0/login/user_login";
    public static final String URL_LOGINOUT = "https://app-server.example/app/2_0/login/user_logout";
    public static final String URL_AGREEMENT = conection.getDisclaimer(); //协议
    public static final String URL_JIANYIN = conection.getAboutus(); //简印
    public static final String URL_CONTACT_US = conection.getContact(); //联系我们
    public static final String URL_FEEDBACK = conection.getFeedback(); //意见反馈
    public static final String URL_CREATE_REUSABLE_SIGNATURE = "https://app-server.example/app/2_0/upload/create_reusable_signature";
    public static final String URL_CREATE_NONREUSABLE_SIGNATURE = "https://app-server.example/app/2_0/upload/create_nonreusable_signature";
    public static final String URL_NOTIFY = "https://app-server.example/app/2_0/upload/notify"; //上传当前状态通知
    public static final String URL_USERORDERS = "https://app-server.example/app/2_0/userwork/order_info"; // 订单信息状态
    public static final String URL_ORDER_WORK = "https://app-server.example/app/2_0/order/order_work";
    public static final String URL_ORDER_WORK_IMAGE = "https://app-server.example/app/2_0/order/order_work_image"; //图片获取
    public static final String URL_SAVE_ORDER_WORK_IMAGE = "https://app-server.example/app/2_0/order/save_order_work_image"; //添加图片
    public static final String URL_REMOVE_ORDER_WORK_IMAGE = "https://app-server.example/app/2_0/order/remove_order_work_image"; //移除照片
    public static final String URL_REMOVE_ORDER_WORK = "https://app-server.example/app/2_0/order/remove_order_work"; //订单移除
    public static final String URL_ORDER = "https://app-server.example/app/2_0/order"; //下单


}
