package com.google.firebase.firebase_common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 0x7f03014c;
        public static final int fontProviderAuthority = 0x7f03014e;
        public static final int fontProviderCerts = 0x7f03014f;
        public static final int fontProviderFetchStrategy = 0x7f030150;
        public static final int fontProviderFetchTimeout = 0x7f030151;
        public static final int fontProviderPackage = 0x7f030152;
        public static final int fontProviderQuery = 0x7f030153;
        public static final int fontStyle = 0x7f030154;
        public static final int fontWeight = 0x7f030156;
        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;
        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f050190;
        public static final int notification_icon_bg_color = 0x7f050191;
        public static final int notification_material_background_media_default_color = 0x7f050192;
        public static final int primary_text_default_material_dark = 0x7f05019d;
        public static final int ripple_material_light = 0x7f0501a2;
        public static final int secondary_text_default_material_dark = 0x7f0501a3;
        public static final int secondary_text_default_material_light = 0x7f0501a4;
        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f060051;
        public static final int compat_button_inset_vertical_material = 0x7f060052;
        public static final int compat_button_padding_horizontal_material = 0x7f060053;
        public static final int compat_button_padding_vertical_material = 0x7f060054;
        public static final int compat_control_corner_material = 0x7f060055;
        public static final int notification_action_icon_size = 0x7f0600f7;
        public static final int notification_action_text_size = 0x7f0600f8;
        public static final int notification_big_circle_margin = 0x7f0600f9;
        public static final int notification_content_margin_start = 0x7f0600fa;
        public static final int notification_large_icon_height = 0x7f0600fc;
        public static final int notification_large_icon_width = 0x7f0600fd;
        public static final int notification_main_column_padding_top = 0x7f0600fe;
        public static final int notification_media_narrow_margin = 0x7f0600ff;
        public static final int notification_right_icon_size = 0x7f060100;
        public static final int notification_right_side_padding_top = 0x7f060101;
        public static final int notification_small_icon_background_padding = 0x7f060102;
        public static final int notification_small_icon_size_as_large = 0x7f060103;
        public static final int notification_subtext_size = 0x7f060104;
        public static final int notification_top_pad = 0x7f060105;
        public static final int notification_top_pad_large_text = 0x7f060106;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0700a8;
        public static final int notification_bg = 0x7f0700a9;
        public static final int notification_bg_low = 0x7f0700aa;
        public static final int notification_bg_low_normal = 0x7f0700ab;
        public static final int notification_bg_low_pressed = 0x7f0700ac;
        public static final int notification_bg_normal = 0x7f0700ad;
        public static final int notification_bg_normal_pressed = 0x7f0700ae;
        public static final int notification_icon_background = 0x7f0700af;
        public static final int notification_template_icon_bg = 0x7f0700b0;
        public static final int notification_template_icon_low_bg = 0x7f0700b1;
        public static final int notification_tile_bg = 0x7f0700b2;
        public static final int notify_panel_notification_icon_bg = 0x7f0700b3;
        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 0x7f090006;
        public static final int action_container = 0x7f09000e;
        public static final int action_divider = 0x7f090010;
        public static final int action_image = 0x7f090011;
        public static final int action_text = 0x7f090018;
        public static final int actions = 0x7f090019;
        public static final int async = 0x7f090023;
        public static final int blocking = 0x7f090027;
        public static final int cancel_action = 0x7f090038;
        public static final int chronometer = 0x7f090045;
        public static final int end_padder = 0x7f09005f;
        public static final int forever = 0x7f090072;
        public static final int icon = 0x7f09007b;
        public static final int icon_group = 0x7f09007c;
        public static final int info = 0x7f090089;
        public static final int italic = 0x7f09008b;
        public static final int line1 = 0x7f0900a2;
        public static final int line3 = 0x7f0900a3;
        public static final int media_actions = 0x7f0900ac;
        public static final int normal = 0x7f0900b8;
        public static final int notification_background = 0x7f0900b9;
        public static final int notification_main_column = 0x7f0900ba;
        public static final int notification_main_column_container = 0x7f0900bb;
        public static final int right_icon = 0x7f0900de;
        public static final int right_side = 0x7f0900df;
        public static final int status_bar_latest_event_content = 0x7f090109;
        public static final int text = 0x7f090118;
        public static final int text2 = 0x7f090119;
        public static final int time = 0x7f090123;
        public static final int title = 0x7f090124;
        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0a0010;
        public static final int google_play_services_version = 0x7f0a0015;
        public static final int status_bar_notification_info_maxnum = 0x7f0a001c;
        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0c0049;
        public static final int notification_action_tombstone = 0x7f0c004a;
        public static final int notification_media_action = 0x7f0c004b;
        public static final int notification_media_cancel_action = 0x7f0c004c;
        public static final int notification_template_big_media = 0x7f0c004d;
        public static final int notification_template_big_media_custom = 0x7f0c004e;
        public static final int notification_template_big_media_narrow = 0x7f0c004f;
        public static final int notification_template_big_media_narrow_custom = 0x7f0c0050;
        public static final int notification_template_custom_big = 0x7f0c0051;
        public static final int notification_template_icon_group = 0x7f0c0052;
        public static final int notification_template_lines_media = 0x7f0c0053;
        public static final int notification_template_media = 0x7f0c0054;
        public static final int notification_template_media_custom = 0x7f0c0055;
        public static final int notification_template_part_chronometer = 0x7f0c0056;
        public static final int notification_template_part_time = 0x7f0c0057;
        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 0x7f100095;
        public static final int status_bar_notification_info_overflow = 0x7f100167;
        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f110127;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f110128;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f110129;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f11012a;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f11012b;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f11012c;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f11012d;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f11012e;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f11012f;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f110130;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1101d6;
        public static final int Widget_Compat_NotificationActionText = 0x7f1101d7;
        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage, R.attr.fontProviderQuery
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, 0x7f030155, R.attr.fontWeight, 0x7f0302fd
        };
        private styleable() {
        }
    }
}
