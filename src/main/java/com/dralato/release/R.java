package com.dralato.release;

public final class R {
    private R() {
    }
    public static final class style {
        private style() { }
        public static final int Widget_Support_CoordinatorLayout = 0x7f0b0014;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0b0011;
        public static final int Widget_Compat_NotificationActionText = 0x7f0b0012;
        public static final int TextAppearance_Compat_Notification = 0x7f0b0002;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0b0008;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0b0009;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0b000a;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0b0003;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0b0005;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0b0006;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0b0007;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0b0004;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0b000b;
    }
    public static final class string {
        private string() { }
        public static final int status_bar_notification_info_overflow = 0x7f0a0190;
    }
    public static final class layout {
        private layout() { }
        public static final int t_t_t = 0x7f09007d;

        public static final int notification_action = 0x7f090069;
        public static final int notification_action_tombstone = 0x7f09006a;
        public static final int notification_template_custom_big = 0x7f090071;
        public static final int notification_template_icon_group = 0x7f090072;
        public static final int notification_template_part_chronometer = 0x7f090076;
        public static final int notification_template_part_time = 0x7f090077;
        public static final int notification_media_action = 0x7f09006b;
        public static final int notification_media_cancel_action = 0x7f09006c;
        public static final int notification_template_big_media = 0x7f09006d;
        public static final int notification_template_big_media_narrow = 0x7f09006f;
        public static final int notification_template_lines_media = 0x7f090073;

        public static final int notification_template_big_media_custom = 0x7f09006e;
        public static final int notification_template_big_media_narrow_custom = 0x7f090070;
        public static final int notification_template_media = 0x7f090074;
        public static final int notification_template_media_custom = 0x7f090075;
    }
    public static final class integer {
        private integer() { }
        public static final int status_bar_notification_info_maxnum = 0x7f080006;
        public static final int cancel_button_image_alpha = 0x7f080000;
    }
    public static final class id {
        private id() { }
        public static final int notification_background = 0x7f0701b4;
        public static final int action_text = 0x7f07000b;
        public static final int end_padder = 0x7f070071;
        public static final int icon = 0x7f0700a6;
        public static final int right_icon = 0x7f0701ff;
        public static final int time = 0x7f07022e;
        public static final int text = 0x7f070212;
        public static final int text2 = 0x7f070213;
        public static final int right_side = 0x7f070200;
        public static final int action_container = 0x7f070008;
        public static final int action0 = 0x7f070005;
        public static final int notification_main_column = 0x7f0701b5;
        public static final int notification_main_column_container = 0x7f0701b6;
        public static final int chronometer = 0x7f070046;
        public static final int info = 0x7f0700b5;
        public static final int actions = 0x7f07000c;
        public static final int cancel_action = 0x7f070040;
        public static final int line3 = 0x7f07016b;
        public static final int line1 = 0x7f07016a;
        public static final int title = 0x7f070231;
        public static final int media_actions = 0x7f070189;
        public static final int action_divider = 0x7f070009;
        public static final int icon_group = 0x7f0700a7;
        public static final int action_image = 0x7f07000a;
        public static final int async = 0x7f070019;
        public static final int blocking = 0x7f070030;
        public static final int bottom = 0x7f070031;
        public static final int changeAddiction = 0x7f070045;
        public static final int customPaytEdit = 0x7f070059;
        public static final int doneCusompay = 0x7f07006e;
        public static final int end = 0x7f070070;
        public static final int exit = 0x7f070073;
        public static final int forever = 0x7f07007b;
        public static final int init = 0x7f0700b6;
        public static final int italic = 0x7f0700b8;
        public static final int item_begin = 0x7f0700b9;
        public static final int item_create = 0x7f0700ba;
        public static final int item_levelRoleUpdate = 0x7f0700bb;
        public static final int left = 0x7f070168;
        public static final int log = 0x7f07017f;
        public static final int login = 0x7f070180;
        public static final int logout = 0x7f070186;
        public static final int none = 0x7f0701b1;
        public static final int normal = 0x7f0701b2;
        public static final int right = 0x7f0701fe;
        public static final int role_name = 0x7f070203;
        public static final int start = 0x7f07020c;
        public static final int status_bar_latest_event_content = 0x7f07020d;
        public static final int tag_transition_group = 0x7f070210;
        public static final int top = 0x7f070237;
    }
    public static final class drawable {
        private drawable() { }
        public static final int l_l_l = 0x7f0600a9;
        public static final int notify_panel_notification_icon_bg = 0x7f0600cb;
        public static final int notification_template_icon_bg = 0x7f0600c8;
        public static final int notification_tile_bg = 0x7f0600ca;
        public static final int notification_template_icon_low_bg = 0x7f0600c9;

        public static final int notification_icon_background = 0x7f0600c7;
        public static final int notification_action_background = 0x7f0600c0;
        public static final int notification_bg = 0x7f0600c1;
        public static final int notification_bg_low_pressed = 0x7f0600c4;
        public static final int notification_bg_low = 0x7f0600c2;
        public static final int notification_bg_low_normal = 0x7f0600c3;
        public static final int notification_bg_normal = 0x7f0600c5;
        public static final int notification_bg_normal_pressed = 0x7f0600c6;
        public static final int yy_release_sdk_h = 0x7f0600f0;
        public static final int yy_release_sdk_s = 0x7f0600f1;
    }
    public static final class dimen {
        private dimen() { }
        public static final int notification_subtext_size = 0x7f050021;
        public static final int notification_top_pad = 0x7f050022;
        public static final int notification_right_icon_size = 0x7f05001d;
        public static final int notification_right_side_padding_top = 0x7f05001e;
        public static final int notification_large_icon_height = 0x7f050019;
        public static final int notification_large_icon_width = 0x7f05001a;
        public static final int notification_main_column_padding_top = 0x7f05001b;
        public static final int notification_media_narrow_margin = 0x7f05001c;
        public static final int notification_small_icon_background_padding = 0x7f05001f;
        public static final int notification_small_icon_size_as_large = 0x7f050020;
        public static final int notification_action_icon_size = 0x7f050015;

        public static final int notification_action_text_size = 0x7f050016;
        public static final int notification_big_circle_margin = 0x7f050017;
        public static final int notification_content_margin_start = 0x7f050018;

        public static final int notification_top_pad_large_text = 0x7f050023;
        public static final int compat_button_padding_vertical_material = 0x7f050005;
        public static final int compat_control_corner_material = 0x7f050006;
        public static final int compat_button_inset_horizontal_material = 0x7f050002;
        public static final int compat_button_inset_vertical_material = 0x7f050003;
        public static final int compat_button_padding_horizontal_material = 0x7f050004;
    }
    public static final class color {
        private color() { }
        public static final int notification_icon_bg_color = 0x7f04003f;
        public static final int notification_material_background_media_default_color = 0x7f040040;
        public static final int primary_text_default_material_dark = 0x7f040042;
        public static final int ripple_material_light = 0x7f040044;
        public static final int secondary_text_default_material_dark = 0x7f040045;

        public static final int secondary_text_default_material_light = 0x7f040046;

        public static final int notification_action_color_filter = 0x7f04003e;
    }
    public static final class bool {
        private bool() { }
        public static final int abc_action_bar_embed_tabs = 0x7f030000;
    }

    public static final class attr {
        private attr() { }
        public static final int keylines = 0x7f02001c;
        public static final int statusBarBackground = 0x7f02002b;
        public static final int layout_behavior = 0x7f02001f;
        public static final int layout_anchor = 0x7f02001d;
        public static final int layout_keyline = 0x7f020022;
        public static final int layout_anchorGravity = 0x7f02001e;
        public static final int coordinatorLayoutStyle = 0x7f020004;
        public static final int layout_insetEdge = 0x7f020021;
        public static final int layout_dodgeInsetEdges = 0x7f020020;

        public static final int font = 0x7f02000a;
        public static final int fontProviderAuthority = 0x7f02000b;
        public static final int fontProviderCerts = 0x7f02000c;
        public static final int fontProviderFetchStrategy = 0x7f02000d;
        public static final int fontProviderFetchTimeout = 0x7f02000e;
        public static final int fontProviderPackage = 0x7f02000f;
        public static final int fontProviderQuery = 0x7f020010;
        public static final int fontStyle = 0x7f020011;
        public static final int fontWeight = 0x7f020012;
    }
    public static final class styleable {
        private styleable() { }
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x00000001;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00000002;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x00000003;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000004;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x00000006;
        public static final int CoordinatorLayout_keylines = 0x00000000;
        public static final int CoordinatorLayout_statusBarBackground = 0x00000001;

        public static final int[] CoordinatorLayout = {
            0x7f02001c, 0x7f02002b
        };

        public static final int[] CoordinatorLayout_Layout = {
            0x010100b3, 0x7f02001d, 0x7f02001e, 0x7f02001f, 
            0x7f020020, 0x7f020021, 0x7f020022
        };

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamily = {
            0x7f02000b, 0x7f02000c, 0x7f02000d, 0x7f02000e, 
            0x7f02000f, 0x7f020010
        };
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x7f02000a, 
            0x7f020011, 0x7f020012
        };
    }
}
