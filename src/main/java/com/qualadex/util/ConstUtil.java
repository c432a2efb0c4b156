/*
 * Gathers shared constants: a server base address, a cache file name, preference file and key
 * names, notification extra keys, a page size of 20 and channel ids. The preference file name is
 * the same "com.qualadex" text used by ActivityUtil's preference helpers, so the key names here
 * can be used with those helpers. Channel ids run 1 to 13 without gaps, then 108 for the last one.
 */
package com.qualadex.util;

public class ConstUtil {
    /**
     * Public static and not final, so any code can change the base address at runtime and every
     * later reader sees the new value.
     */
    public  static  String HTTP_SERVER = "http://203.0.113.10/";

    // 缓存文件名
    public static final String fileName = "cache";
    // 系统设置共享文件名
    public static final String COM_swin_SHARE = "com.qualadex";
    // 系统设置项 : 是否需要缓存
    public static final String NEED_CACHE_SHARE = "need_cache_share";
    //保存上次登录成功的用戶名
    public static final String SAVE_USER_ACCOUNT = "save_account";
    //系统公告上次查看时间
    public static final String SYSTEM_NOTICE_LAST_TIME = "system_notice_last_time";
    //系统公告数量
    public static final String SYSTEM_NOTICE_NUM = "system_notice_num";

    // 通知设置
    public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";
    public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
    public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";
    public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";

    // 分页大小
    public static final int PAGE_SIZE = 20;

    //push信息通信用静态变量
    public final static String NOTIFICATION_ID = "NOTIFICATION_ID";
    public final static String NOTIFICATION_URI = "NOTIFICATION_URI";
    public final static String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
    public final static String NOTIFICATION_ICON = "NOTIFICATION_ICON";
    public final static String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
    public final static String NOTIFY_DETAIL_CLASS_NAME = "NOTIFY_DETAIL_CLASS_NAME";
    public static final String NOTIFICATION_API_KEY = "NOTIFICATION_API_KEY";


    //频道对应id
    public static final int CHANNEL_BUMEN = 1,// 查我的部门
    CHANNEL_GONGGAO = 2, // 公告
    CHANNEL_JINGFEI = 3, // 查经费
    CHANNEL_ZHUANGBEI = 4, // 查装备
    CHANNEL_BBS = 5, // 论坛
    CHANNEL_WORK_HUIBAO = 6, // 工作回报
    CHANNEL_WORK_RIZHI = 7, // 工作日志
    CHANNEL_WORK_JIHUA = 8, // 工作计划
    CHANNEL_KAOHE = 9, // 考核
    CHANNEL_GONGWEN = 10, // 公文
    CHANNEL_HUIYI = 11, // 会议
    CHANNEL_YOUJIAN = 12, // 邮件
    CHANNEL_QINGJIA = 13,

    CHANNEL_WORK_GENZONG = 108; // 工作跟踪

}
