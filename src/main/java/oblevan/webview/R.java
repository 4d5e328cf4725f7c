package oblevan.webview;

public final class R {

    public static final class anim {
        public static final int translate_left_in = 0x7f040000;
        public static final int translate_right_out = 0x7f040001;
    }


    public static final class attr {
        public static final int buttonSize = 0x7f01000c;
        public static final int circleCrop = 0x7f01000b;
        public static final int colorScheme = 0x7f01000d;
        public static final int font = 0x7f010007;
        public static final int fontProviderAuthority = 0x7f010000;
        public static final int fontProviderCerts = 0x7f010003;
        public static final int fontProviderFetchStrategy = 0x7f010004;
        public static final int fontProviderFetchTimeout = 0x7f010005;
        public static final int fontProviderPackage = 0x7f010001;
        public static final int fontProviderQuery = 0x7f010002;
        public static final int fontStyle = 0x7f010006;
        public static final int fontWeight = 0x7f010008;
        public static final int imageAspectRatio = 0x7f01000a;
        public static final int imageAspectRatioAdjust = 0x7f010009;
        public static final int scopeUris = 0x7f01000e;
    }


    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f060000;
    }


    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f08000f;
        public static final int common_google_signin_btn_text_dark_default = 0x7f080001;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f080002;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f080003;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f080004;
        public static final int common_google_signin_btn_text_light = 0x7f080010;
        public static final int common_google_signin_btn_text_light_default = 0x7f080005;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f080006;
        public static final int common_google_signin_btn_text_light_focused = 0x7f080007;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f080008;
        public static final int common_google_signin_btn_tint = 0x7f080011;
        public static final int notification_action_color_filter = 0x7f080000;
        public static final int notification_icon_bg_color = 0x7f080009;
        public static final int notification_material_background_media_default_color = 0x7f08000a;
        public static final int primary_text_default_material_dark = 0x7f08000b;
        public static final int ripple_material_light = 0x7f08000c;
        public static final int secondary_text_default_material_dark = 0x7f08000d;
        public static final int secondary_text_default_material_light = 0x7f08000e;
    }


    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070004;
        public static final int compat_button_inset_vertical_material = 0x7f070005;
        public static final int compat_button_padding_horizontal_material = 0x7f070006;
        public static final int compat_button_padding_vertical_material = 0x7f070007;
        public static final int compat_control_corner_material = 0x7f070008;
        public static final int notification_action_icon_size = 0x7f070009;
        public static final int notification_action_text_size = 0x7f07000a;
        public static final int notification_big_circle_margin = 0x7f07000b;
        public static final int notification_content_margin_start = 0x7f070001;
        public static final int notification_large_icon_height = 0x7f07000c;
        public static final int notification_large_icon_width = 0x7f07000d;
        public static final int notification_main_column_padding_top = 0x7f070002;
        public static final int notification_media_narrow_margin = 0x7f070003;
        public static final int notification_right_icon_size = 0x7f07000e;
        public static final int notification_right_side_padding_top = 0x7f070000;
        public static final int notification_small_icon_background_padding = 0x7f07000f;
        public static final int notification_small_icon_size_as_large = 0x7f070010;
        public static final int notification_subtext_size = 0x7f070011;
        public static final int notification_top_pad = 0x7f070012;
        public static final int notification_top_pad_large_text = 0x7f070013;
    }


    public static final class drawable {
        public static final int background = 0x7f020000;
        public static final int background_color = 0x7f020001;
        public static final int black = 0x7f020026;
        public static final int common_full_open_on_phone = 0x7f020002;
        public static final int common_google_signin_btn_icon_dark = 0x7f020003;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020004;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020005;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f020006;
        public static final int common_google_signin_btn_icon_disabled = 0x7f020007;
        public static final int common_google_signin_btn_icon_light = 0x7f020008;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f020009;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02000a;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f02000b;
        public static final int common_google_signin_btn_text_dark = 0x7f02000c;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f02000d;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f02000e;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f02000f;
        public static final int common_google_signin_btn_text_disabled = 0x7f020010;
        public static final int common_google_signin_btn_text_light = 0x7f020011;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020012;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020013;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f020014;
        public static final int googleg_disabled_color_18 = 0x7f020015;
        public static final int googleg_standard_color_18 = 0x7f020016;
        public static final int gray = 0x7f020027;
        public static final int ic_launcher = 0x7f020017;
        public static final int ic_stat_gcm = 0x7f020018;
        public static final int icon = 0x7f020019;
        public static final int icon_notification_small = 0x7f02001a;
        public static final int lightgrey = 0x7f020028;
        public static final int lightsteelblue = 0x7f020029;
        public static final int notification_action_background = 0x7f02001b;
        public static final int notification_bg = 0x7f02001c;
        public static final int notification_bg_low = 0x7f02001d;
        public static final int notification_bg_low_normal = 0x7f02001e;
        public static final int notification_bg_low_pressed = 0x7f02001f;
        public static final int notification_bg_normal = 0x7f020020;
        public static final int notification_bg_normal_pressed = 0x7f020021;
        public static final int notification_icon_background = 0x7f020022;
        public static final int notification_template_icon_bg = 0x7f02002a;
        public static final int notification_template_icon_low_bg = 0x7f02002b;
        public static final int notification_tile_bg = 0x7f020023;
        public static final int notify_panel_notification_icon_bg = 0x7f020024;
        public static final int text_color = 0x7f020025;
        public static final int white = 0x7f02002c;
    }


    public static final class id {
        public static final int ItemText = 0x7f0a0015;
        public static final int RelativeLayout1 = 0x7f0a0013;
        public static final int action0 = 0x7f0a0019;
        public static final int action_container = 0x7f0a0016;
        public static final int action_divider = 0x7f0a001d;
        public static final int action_help = 0x7f0a002d;
        public static final int action_image = 0x7f0a0017;
        public static final int action_text = 0x7f0a0018;
        public static final int actions = 0x7f0a0027;
        public static final int adjust_height = 0x7f0a000a;
        public static final int adjust_width = 0x7f0a000b;
        public static final int async = 0x7f0a0005;
        public static final int auto = 0x7f0a0010;
        public static final int blocking = 0x7f0a0006;
        public static final int button1 = 0x7f0a002b;
        public static final int cancel_action = 0x7f0a001a;
        public static final int chronometer = 0x7f0a0022;
        public static final int dark = 0x7f0a0011;
        public static final int end_padder = 0x7f0a0029;
        public static final int forever = 0x7f0a0007;
        public static final int icon = 0x7f0a0024;
        public static final int icon_group = 0x7f0a0028;
        public static final int icon_only = 0x7f0a000d;
        public static final int info = 0x7f0a0023;
        public static final int italic = 0x7f0a0008;
        public static final int light = 0x7f0a0012;
        public static final int line1 = 0x7f0a0000;
        public static final int line3 = 0x7f0a0001;
        public static final int media_actions = 0x7f0a001c;
        public static final int none = 0x7f0a000c;
        public static final int normal = 0x7f0a0009;
        public static final int notification_background = 0x7f0a0025;
        public static final int notification_main_column = 0x7f0a001f;
        public static final int notification_main_column_container = 0x7f0a001e;
        public static final int progressBar1 = 0x7f0a0014;
        public static final int right_icon = 0x7f0a0026;
        public static final int right_side = 0x7f0a0020;
        public static final int search = 0x7f0a002e;
        public static final int standard = 0x7f0a000e;
        public static final int status_bar_latest_event_content = 0x7f0a001b;
        public static final int text = 0x7f0a0002;
        public static final int text2 = 0x7f0a0003;
        public static final int textView1 = 0x7f0a002a;
        public static final int time = 0x7f0a0021;
        public static final int title = 0x7f0a0004;
        public static final int webview = 0x7f0a002c;
        public static final int wide = 0x7f0a000f;
    }


    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0b0000;
        public static final int google_play_services_version = 0x7f0b0001;
        public static final int status_bar_notification_info_maxnum = 0x7f0b0002;
    }


    public static final class layout {
        public static final int custom_progress_wheel = 0x7f030000;
        public static final int custom_tab = 0x7f030001;
        public static final int finder_list = 0x7f030002;
        public static final int listitem = 0x7f030003;
        public static final int main = 0x7f030004;
        public static final int notification_action = 0x7f030005;
        public static final int notification_action_tombstone = 0x7f030006;
        public static final int notification_media_action = 0x7f030007;
        public static final int notification_media_cancel_action = 0x7f030008;
        public static final int notification_template_big_media = 0x7f030009;
        public static final int notification_template_big_media_custom = 0x7f03000a;
        public static final int notification_template_big_media_narrow = 0x7f03000b;
        public static final int notification_template_big_media_narrow_custom = 0x7f03000c;
        public static final int notification_template_custom_big = 0x7f03000d;
        public static final int notification_template_icon_group = 0x7f03000e;
        public static final int notification_template_lines_media = 0x7f03000f;
        public static final int notification_template_media = 0x7f030010;
        public static final int notification_template_media_custom = 0x7f030011;
        public static final int notification_template_part_chronometer = 0x7f030012;
        public static final int notification_template_part_time = 0x7f030013;
        public static final int progress_wheel = 0x7f030014;
        public static final int tabactivity2 = 0x7f030015;
        public static final int tabview = 0x7f030016;
        public static final int webview = 0x7f030017;
    }


    public static final class menu {
        public static final int menu = 0x7f0c0000;
    }


    public static final class string {
        public static final int already_registered = 0x7f050014;
        public static final int app_name = 0x7f050015;
        public static final int app_name1 = 0x7f050016;
        public static final int cancel = 0x7f050017;
        public static final int cancel2 = 0x7f050018;
        public static final int common_google_play_services_enable_button = 0x7f050000;
        public static final int common_google_play_services_enable_text = 0x7f050001;
        public static final int common_google_play_services_enable_title = 0x7f050002;
        public static final int common_google_play_services_install_button = 0x7f050003;
        public static final int common_google_play_services_install_text = 0x7f050004;
        public static final int common_google_play_services_install_title = 0x7f050005;
        public static final int common_google_play_services_notification_channel_name = 0x7f050006;
        public static final int common_google_play_services_notification_ticker = 0x7f050007;
        public static final int common_google_play_services_unknown_issue = 0x7f050008;
        public static final int common_google_play_services_unsupported_text = 0x7f050009;
        public static final int common_google_play_services_update_button = 0x7f05000a;
        public static final int common_google_play_services_update_text = 0x7f05000b;
        public static final int common_google_play_services_update_title = 0x7f05000c;
        public static final int common_google_play_services_updating_text = 0x7f05000d;
        public static final int common_google_play_services_wear_update_text = 0x7f05000e;
        public static final int common_open_on_phone = 0x7f05000f;
        public static final int common_signin_button_text = 0x7f050010;
        public static final int common_signin_button_text_long = 0x7f050011;
        public static final int continue2 = 0x7f050019;
        public static final int default_web_client_id = 0x7f050034;
        public static final int error_config = 0x7f05001a;
        public static final int fcm_fallback_notification_channel_label = 0x7f050012;
        public static final int firebase_database_url = 0x7f050035;
        public static final int gcm_defaultSenderId = 0x7f050036;
        public static final int gcm_deleted = 0x7f05001b;
        public static final int gcm_error = 0x7f05001c;
        public static final int gcm_message = 0x7f05001d;
        public static final int gcm_recoverable_error = 0x7f05001e;
        public static final int gcm_registered = 0x7f05001f;
        public static final int gcm_unregistered = 0x7f050020;
        public static final int google_api_key = 0x7f050037;
        public static final int google_app_id = 0x7f050038;
        public static final int google_crash_reporting_api_key = 0x7f050039;
        public static final int google_storage_bucket = 0x7f05003a;
        public static final int internet = 0x7f050021;
        public static final int network_warning_content = 0x7f050022;
        public static final int notification_error_ssl_cert_invalid = 0x7f050023;
        public static final int ok = 0x7f050024;
        public static final int options_clear = 0x7f050025;
        public static final int options_exit = 0x7f050026;
        public static final int options_register = 0x7f050027;
        public static final int options_unregister = 0x7f050028;
        public static final int panel = 0x7f050029;
        public static final int panel_not_found = 0x7f05002a;
        public static final int project_id = 0x7f05003b;
        public static final int search = 0x7f05002b;
        public static final int server_register_error = 0x7f05002c;
        public static final int server_registered = 0x7f05002d;
        public static final int server_registering = 0x7f05002e;
        public static final int server_unregister_error = 0x7f05002f;
        public static final int server_unregistered = 0x7f050030;
        public static final int status_bar_notification_info_overflow = 0x7f050013;
        public static final int warning = 0x7f050031;
        public static final int warning_content = 0x7f050032;
        public static final int wifi_not_open = 0x7f050033;
    }


    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f090000;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f090001;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f090002;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f09000a;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f09000b;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f090003;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f090004;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f090005;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f090006;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f090007;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f090008;
        public static final int Widget_Compat_NotificationActionText = 0x7f090009;
    }


    public static final class styleable {
        public static final int[] FontFamily = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005 };
        public static final int[] FontFamilyFont = { 0x7f010006, 0x7f010007, 0x7f010008 };
        public static final int[] LoadingImageView = { 0x7f010009, 0x7f01000a, 0x7f01000b };
        public static final int[] SignInButton = { 0x7f01000c, 0x7f01000d, 0x7f01000e };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

}
