package org.android.agoo.meizu;

public final class R {

    public static final class drawable {

        public static final int stat_sys_third_app_notify = 0x7f080134;
    }

    public static final class id {

        public static final int push_big_bigtext_defaultView = 0x7f09049d;

        public static final int push_big_bigview_defaultView = 0x7f09049e;

        public static final int push_big_defaultView = 0x7f09049f;

        public static final int push_big_notification = 0x7f0904a0;

        public static final int push_big_notification_content = 0x7f0904a1;

        public static final int push_big_notification_date = 0x7f0904a2;

        public static final int push_big_notification_icon = 0x7f0904a3;

        public static final int push_big_notification_icon2 = 0x7f0904a4;

        public static final int push_big_notification_title = 0x7f0904a5;

        public static final int push_big_pic_default_Content = 0x7f0904a6;

        public static final int push_big_text_notification_area = 0x7f0904a7;

        public static final int push_pure_bigview_banner = 0x7f0904a8;

        public static final int push_pure_bigview_expanded = 0x7f0904a9;
    }

    public static final class layout {

        public static final int push_expandable_big_image_notification = 0x7f0b0164;

        public static final int push_expandable_big_text_notification = 0x7f0b0165;

        public static final int push_pure_pic_notification = 0x7f0b0167;
    }
}
