package com.lorlavio.lib_common;

/**
 * Keys of the stored settings, the app keys of the push and sign-in services, and the event codes.
 */
public class AppConstants {
    // signing of the requests (ComUtil.md5)
    public static final String PLATFORM_NAME = "android";
    public static final String PUSH_APP_SECRET = "YOUR_PUSH_APP_SECRET";

    // push services
    public static final String PUSH_APP_KEY = "YOUR_PUSH_APP_KEY";
    public static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
    public static final String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
    public static final String XIAOMI_PUSH_APP_ID = "YOUR_XIAOMI_PUSH_APP_ID";
    public static final String XIAOMI_PUSH_APP_KEY = "YOUR_XIAOMI_PUSH_APP_KEY";

    // stored settings
    public static final String PUUID_KEY = "puuid_key";
    public static final String START_UP_PIC_KEY = "start_up_pic_key";
    public static final String AI_IS_OPEN_KEY = "ai_is_open_key";
    public static final String ZHANGDIE_KEY = "zhangdie_key";
    public static final String CURRENCY_KEY = "currency_key";
    public static final String IMEI_KEY = "imei_key";
    public static final String DEVICE_TOKEN_KEY = "device_token_key";
    public static final String THIRD_PUSH_ID_KEY = "third_push_id_key";
    public static final String SINA_UID_KEY = "sina_uid_key";
    public static final String SINA_TOKEN_KEY = "sina_token_key";

    // dialogs: stored setting values (CURRENCY_KEY, ZHANGDIE_KEY), release types, event codes
    public static final int UNIT_CNY = 1;
    public static final int UNIT_USD = 0;
    public static final int GROW_COLOR_RED = 1;
    public static final int GROW_COLOR_GREEN = 0;
    public static final int RELEASE_SHUOSHUO = 0x1D0001;
    public static final int RELEASE_WENZHANG = 0x1D0002;
    public static final int RELEASE_TIWEN = 0x1D0003;
    public static final int EVENT_CHOOSE_SHUOSHUO = 0x1D0004;
    public static final int EVENT_CHOOSE_WENZHANG = 0x1D0005;
    public static final int EVENT_CHOOSE_TIWEN = 0x1D0006;
    public static final int EVENT_REPLY_COMMENT = 0x1D0007;
    public static final int EVENT_FORWARD_COMMENT = 0x1D0008;
    public static final int REGISTER_CONFIRM = 0x1D0009;
    public static final int TYPE_CHOOSE_CURRENCY = 0x1D000A;
    public static final int TYPE_CHOOSE_GROW_COLOR = 0x1D000B;
    // post feed (DynamicFragment): event codes
    public static final int EVENT_STOP_LOADING = 0x3F0001;
    public static final int EVENT_REFRESH_LIST = 0x3F0002;
}
