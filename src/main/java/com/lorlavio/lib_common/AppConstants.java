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
    // account hub (module_main settings): event codes; the unit chooser posts its type
    public static final int EVENT_LOGOUT = 0x4A0001;
    public static final int EVENT_ACCOUNT_LOGOUT = EVENT_LOGOUT;
    public static final int EVENT_UNIT_CHANGE = TYPE_CHOOSE_CURRENCY;
    public static final int EVENT_USER_INFO_UPDATE = 0x4A0002;
    public static final int CODE_LOGIN_SUCCESS = 0x4A0003;
    // community (module_discuz): event codes; a follow, a reply and a release each have one code under several names
    public static final int EVENT_FOLLOW_CHANGED = 0x5D0001;
    public static final int FOLLOW_STATE_CHANGED = EVENT_FOLLOW_CHANGED;
    public static final int FOLLOW_STATUS_CHANGED = EVENT_FOLLOW_CHANGED;
    public static final int MSG_FOLLOW_CHANGED = EVENT_FOLLOW_CHANGED;
    public static final int MSG_FOLLOW_STATE_CHANGED = EVENT_FOLLOW_CHANGED;
    public static final int CODE_ADD_FOLLOW = EVENT_FOLLOW_CHANGED;
    public static final int REPLY_SUCCESS = 0x5D0002;
    public static final int EVENT_COMMENT_REPLY_SENT = REPLY_SUCCESS;
    public static final int EVENT_COMMENT_CHANGED = REPLY_SUCCESS;
    public static final int EVENT_POST_RELEASED = 0x5D0003;
    public static final int EVENT_RELEASE_SUCCESS = EVENT_POST_RELEASED;
    public static final int EVENT_RELEASE_CONTENT = EVENT_POST_RELEASED;
    public static final int AUTO_REFRESH = 0x5D0004;
    public static final int CODE_QUESTION_FOLLOW_CHANGED = 0x5D0005;
    public static final int CODE_AC_UPPER = 0x5D0006;
    public static final int CODE_COLLECTION_REFRESH_TO_TOP = 0x5D0007;
    public static final int CODE_ATTENTION_CHANGED = 0x5D0008;
    public static final int CODE_AUTO_REFRESH = 0x5D0009;
    public static final int CODE_AX = 0x5D000A;
    public static final int CODE_LOADING_FINISHED = 0x5D000B;
    public static final int CODE_FINISH_REFRESH = 0x5D000C;
    public static final int CODE_LOAD_POSTS = 0x5D000D;
    public static final int CODE_REFRESH_FIRST_PAGE = 0x5D000E;
    public static final int CODE_REFRESH_IF_VISIBLE = 0x5D000F;
    public static final int CODE_REFRESH_TO_TOP = 0x5D0010;
    public static final int CODE_RELOAD_ATTENTION = 0x5D0011;
    public static final int CODE_RELOAD_POSTS = 0x5D0012;
    public static final int CODE_STOP_REFRESH = 0x5D0013;
    public static final int EVENT_AUTO_REFRESH = 0x5D0014;
    public static final int EVENT_AUTO_REFRESH_VISIBLE = 0x5D0015;
    public static final int EVENT_FINISH_LOADING = 0x5D0016;
    public static final int EVENT_POSTS_UPDATED = 0x5D0017;
    public static final int EVENT_REFRESH_ATTENTION = 0x5D0018;
    public static final int EVENT_REFRESH_DISCUZ = 0x5D0019;
    public static final int EVENT_REFRESH_IF_VISIBLE = 0x5D001A;
    public static final int EVENT_RELOAD_DISCUZ = 0x5D001B;
    public static final int EVENT_RELOAD_POSTS = 0x5D001C;
    public static final int EVENT_SCROLL_TOP_REFRESH = 0x5D001D;
    public static final int EVENT_STOP_REFRESH = 0x5D001E;
    public static final int FOLLOW_CHANGED = 0x5D001F;
    public static final int FORWARD_SUCCESS = 0x5D0020;
    public static final int LOAD_FAILED = 0x5D0021;
    public static final int MSG_AUTO_REFRESH = 0x5D0022;
    public static final int MSG_FINISH_LOADING = 0x5D0023;
    public static final int MSG_FINISH_REFRESH = 0x5D0024;
    public static final int MSG_LOAD_POSTS = 0x5D0025;
    public static final int MSG_REFRESH_AND_SCROLL_TOP = 0x5D0026;
    public static final int MSG_REFRESH_IF_VISIBLE = 0x5D0027;
    public static final int MSG_REFRESH_TO_TOP = 0x5D0028;
    public static final int MSG_RELOAD_DATA = 0x5D0029;
    public static final int MSG_RELOAD_LIST = 0x5D002A;
    public static final int MSG_RELOAD_POSTS = 0x5D002B;
    public static final int RELEASE_RELEASESUCCESS_RESULT = 0x5D002C;
    public static final int RELOAD_DISCUZ = 0x5D002D;
    public static final int RELOAD_LIST = 0x5D002E;
    public static final int SCROLL_TO_TOP = 0x5D002F;
    public static final int STOP_REFRESH = 0x5D0030;
    // community: release types (ReleaseActivity, AskerOfferActivity), load-more lead of the comment list
    public static final int TYPE_TALK = RELEASE_SHUOSHUO;
    public static final int TYPE_ARTICLE = RELEASE_WENZHANG;
    public static final int TYPE_ASK = RELEASE_TIWEN;
    public static final int RELEASE_TYPE_TALK = RELEASE_SHUOSHUO;
    public static final int RELEASE_TYPE_ARTICLE = RELEASE_WENZHANG;
    public static final int RELEASE_TYPE_QUESTION = RELEASE_TIWEN;
    public static final int LOAD_MORE_ADVANCE_COUNT = 3;
    // monitor Q&A feed (module_monitor QuestionFragment): event codes
    public static final int RELOAD_POSTS = 0x6D0001;
    public static final int REFRESH_POSTS = 0x6D0002;
    public static final int UPDATE_POSTS = 0x6D0003;
    public static final int STOP_LOADING = 0x6D0004;
    // main shell (module_main MainActivity): stored flags, event codes; a login or registration (CODE_LOGIN_SUCCESS) makes the user known on the websocket
    public static final String AI_TIPS_SHOWED_KEY = "ai_tips_showed_key";
    public static final String AI_ROBO_DESC_SHOWED_KEY = "ai_robo_desc_showed_key";
    public static final String OPEN_NOTIFY_TIPS_SHOWED_KEY = "open_notify_tips_showed_key";
    public static final int CODE_UPDATE_BADGE = 0x7A0001;
    public static final int CODE_SHOW_BOSS_GUIDE = 0x7A0002;
    public static final int CODE_REGISTER_RESULT = CODE_LOGIN_SUCCESS;
    // account (module_main login, register, bind): event codes; cancelling the account logs out (the shell hears it as an account change),
    // the e-mail activation dialog's confirm opens the login screen, a bind reloads the account settings' bindings
    public static final int CODE_ACCOUNT_CHANGE = EVENT_LOGOUT;
    public static final int CODE_ACTIVATION_CONFIRMED = REGISTER_CONFIRM;
    public static final int CODE_BIND_SUCCESS = 0x8C0002;
    public static final int REFRESH_BIND_INFO = CODE_BIND_SUCCESS;
    // membership: WeChat Pay results (WXPayEntryActivity), awaited by the membership centre (1245185) and the order list (1245186)
    public static final int WX_PAY_SUCCESS = 0x130001;
    public static final int WX_PAY_ORDER_REFRESH = 0x130002;
    // boss search (module_searchboss): stored history, event codes of a search, load-more lead of the older risk page
    public static final String SEARCH_BOSS_HISTORY_KEY = "search_boss_history_key";
    public static final int EVENT_START_SEARCH = 0x5B0001;
    public static final int EVENT_SEARCH_FINISHED = 0x5B0002;
    public static final int LIMIT_FIVE = 5;
    // message centre (module_message MessageFragment): its unread total is the shell's tab badge; reload codes
    public static final int MESSAGE_TOTAL_NUM = CODE_UPDATE_BADGE;
    public static final int EVENT_RELOAD_MESSAGES = 0x9E0001;
    public static final int EVENT_RELOAD_PAGE = 0x9E0002;
    public static final int EVENT_RELOAD_DATA = 0x9E0003;
    // project discussion board (module_quate TalkDetailsActivity): the write dialog's picks, a release refreshes the board; stored project searches
    public static final int RELEASE_MENTION_FIRST = EVENT_CHOOSE_SHUOSHUO;
    public static final int RELEASE_MENTION_SECOND = EVENT_CHOOSE_WENZHANG;
    public static final int RELEASE_WITH_COVER = EVENT_CHOOSE_TIWEN;
    public static final int RELEASE_OTHER_CHOICE = 0xA70001;
    public static final int REFRESH_TALK_LIST = EVENT_POST_RELEASED;
    public static final String SEARCH_PROJECT_KEY = "search_project_key";
    // quotes home and quotes page (module_quate QuotaNewFragment, QuateFragment and its pages): a login or a profile change, the guide's end
    // (the shell then shows the next tab's guide),
    // live prices (read under three names), list refresh and stop codes, a coin added to or removed from the watch list
    public static final int CODE_USER_CHANGED = CODE_LOGIN_SUCCESS;
    public static final int CODE_USER_STATE_CHANGED = CODE_LOGIN_SUCCESS;
    public static final int MSG_USER_SYNC = CODE_LOGIN_SUCCESS;
    public static final int CODE_USER_INFO_CHANGED = EVENT_USER_INFO_UPDATE;
    public static final int CODE_QUATE_GUIDE_FINISHED = CODE_SHOW_BOSS_GUIDE;
    public static final int PRICE_UPDATE = 0xB50002;
    public static final int EVENT_PRICE_UPDATE = PRICE_UPDATE;
    public static final int MSG_COIN_PRICE_UPDATE = PRICE_UPDATE;
    public static final int REFRESH_LIST = 0xB50003;
    public static final int EVENT_REFRESH = REFRESH_LIST;
    public static final int MSG_REFRESH_LIST = REFRESH_LIST;
    public static final int MSG_REFRESH_ATTENTION = 0xB50004;
    public static final int MSG_STOP_REFRESH = STOP_REFRESH;
    public static final int MSG_FOLLOW_SYNC = FOLLOW_CHANGED;
    public static final int EVENT_COIN_FOLLOWED = FOLLOW_CHANGED;
    // global search (module_search SearchActivity and its tabs): stored history, hot words; the start of a search
    // refreshes the visible tab, a tab's empty result stops the visible tab's loading, the VIP flag shows the ad
    public static final String SEARCH_HISTORY_KEY = "search_history_key";
    public static final String[] HOT_SEARCH_KEYWORDS = {};
    public static final int CODE_START_SEARCH = 0x5E0001;
    public static final int CODE_REFRESH_SEARCH = CODE_START_SEARCH, SEARCH_REFRESH = CODE_START_SEARCH, SEARCH_REFRESH_VISIBLE = CODE_START_SEARCH, CODE_REFRESH_VISIBLE = CODE_START_SEARCH;
    public static final int CODE_REFRESH_SEARCH_ALL = 0x5E0002, SEARCH_RELOAD = CODE_REFRESH_SEARCH_ALL, SEARCH_REFRESH_ALL = CODE_REFRESH_SEARCH_ALL, CODE_REFRESH_ALL = CODE_REFRESH_SEARCH_ALL;
    public static final int CODE_SEARCH_FINISH = 0x5E0003, SEARCH_FINISH = CODE_SEARCH_FINISH, SEARCH_STOP_LOADING = CODE_SEARCH_FINISH, CODE_FINISH_LOADING = CODE_SEARCH_FINISH;
    public static final int SEARCH_NO_DATA = CODE_SEARCH_FINISH, SEARCH_EMPTY = CODE_SEARCH_FINISH, CODE_SEARCH_EMPTY = CODE_SEARCH_FINISH;
    public static final int CODE_SHOW_SEARCH_AD = 0x5E0004, CODE_OPEN_VIP = CODE_SHOW_SEARCH_AD, OPEN_VIP = CODE_SHOW_SEARCH_AD;
    public static final int CODE_SWITCH_TO_FIRST_TAB = 0x5E0005;
    // project detail (module_quate): a follow found on the project page; a tapped counterparty re-targets the address page
    public static final int COIN_FOLLOWED = FOLLOW_CHANGED;
    public static final int EVENT_ADDRESS_CHANGED = 0xC10001;
}
