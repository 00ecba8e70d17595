package com.rennono.AlmasImortais.android.pt;

public final class R {

  public static final class anim {

    public static final int oasisgames_sdk_common_loading_pic = 0x7f040000;

  }

  public static final class array {

    public static final int oasisgames_sdk_bind_error_value = 0x7f0a0002;

    public static final int oasisgames_sdk_login_error_value = 0x7f0a0001;

    public static final int oasisgames_sdk_loginandbind_error_key = 0x7f0a0000;

  }

  public static final class attr {    public static final int adSize = 0x7f010014;
    public static final int adSizes = 0x7f010015;
    public static final int adUnitId = 0x7f010016;
    public static final int buttonBarButtonStyle = 0x7f010001;
    public static final int buttonBarStyle = 0x7f010000;
    public static final int cameraBearing = 0x7f010018;
    public static final int cameraTargetLat = 0x7f010019;
    public static final int cameraTargetLng = 0x7f01001a;
    public static final int cameraTilt = 0x7f01001b;
    public static final int cameraZoom = 0x7f01001c;
    public static final int confirm_logout = 0x7f01000e;
    public static final int done_button_background = 0x7f010008;
    public static final int done_button_text = 0x7f010006;
    public static final int extra_fields = 0x7f010003;

    public static final int fetch_user_info = 0x7f01000f;

    public static final int is_cropped = 0x7f010013;
    public static final int login_text = 0x7f010010;
    public static final int logout_text = 0x7f010011;
    public static final int mapType = 0x7f010017;
    public static final int multi_select = 0x7f010009;
    public static final int preset_size = 0x7f010012;
    public static final int radius_in_meters = 0x7f01000a;
    public static final int results_limit = 0x7f01000b;
    public static final int search_text = 0x7f01000c;
    public static final int show_pictures = 0x7f010002;

    public static final int show_search_box = 0x7f01000d;
    public static final int show_title_bar = 0x7f010004;
    public static final int title_bar_background = 0x7f010007;
    public static final int title_text = 0x7f010005;
    public static final int uiCompass = 0x7f01001d;
    public static final int uiRotateGestures = 0x7f01001e;
    public static final int uiScrollGestures = 0x7f01001f;
    public static final int uiTiltGestures = 0x7f010020;
    public static final int uiZoomControls = 0x7f010021;
    public static final int uiZoomGestures = 0x7f010022;
    public static final int useViewLifecycle = 0x7f010023;
    public static final int zOrderOnTop = 0x7f010024;
  }

  public static final class color {

    public static final int black = 0x7f070016;

    public static final int black_overlay = 0x7f070000;

    public static final int com_facebook_blue = 0x7f070007;

    public static final int com_facebook_loginview_text_color = 0x7f07000b;

    public static final int com_facebook_picker_search_bar_background = 0x7f070002;

    public static final int com_facebook_picker_search_bar_text = 0x7f070003;

    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f070009;

    public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f070008;

    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f07000a;
    public static final int common_action_bar_splitter = 0x7f070015;
    public static final int common_signin_btn_dark_text_default = 0x7f07000c;
    public static final int common_signin_btn_dark_text_disabled = 0x7f07000e;
    public static final int common_signin_btn_dark_text_focused = 0x7f07000f;
    public static final int common_signin_btn_dark_text_pressed = 0x7f07000d;
    public static final int common_signin_btn_default_background = 0x7f070014;
    public static final int common_signin_btn_light_text_default = 0x7f070010;
    public static final int common_signin_btn_light_text_disabled = 0x7f070012;
    public static final int common_signin_btn_light_text_focused = 0x7f070013;
    public static final int common_signin_btn_light_text_pressed = 0x7f070011;
    public static final int common_signin_btn_text_dark = 0x7f07001b;
    public static final int common_signin_btn_text_light = 0x7f07001c;

    public static final int dialog_title_blue = 0x7f07001a;

    public static final int oasisgames_sdk_saomiao_possible_result_points = 0x7f070006;

    public static final int oasisgames_sdk_saomiao_result_view = 0x7f070004;

    public static final int oasisgames_sdk_saomiao_viewfinder_mask = 0x7f070005;

    public static final int text_num_gray = 0x7f070019;

    public static final int transparent = 0x7f070018;

    public static final int transparent_background = 0x7f070001;

    public static final int white = 0x7f070017;
  }

  public static final class dimen {

    public static final int activity_horizontal_margin = 0x7f080001;

    public static final int activity_vertical_margin = 0x7f08001a;

    public static final int com_facebook_loginview_compound_drawable_padding = 0x7f08000d;

    public static final int com_facebook_loginview_padding_bottom = 0x7f08000c;

    public static final int com_facebook_loginview_padding_left = 0x7f080009;

    public static final int com_facebook_loginview_padding_right = 0x7f08000a;

    public static final int com_facebook_loginview_padding_top = 0x7f08000b;

    public static final int com_facebook_loginview_text_size = 0x7f08000e;

    public static final int com_facebook_picker_divider_width = 0x7f080006;

    public static final int com_facebook_picker_place_image_size = 0x7f080000;

    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f080011;

    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f080010;

    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f08000f;

    public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f080008;

    public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f080007;

    public static final int dialog_bottom_margin = 0x7f080015;

    public static final int dialog_btn_close_right_margin = 0x7f080016;

    public static final int dialog_btn_close_top_margin = 0x7f080017;

    public static final int dialog_left_margin = 0x7f080012;

    public static final int dialog_right_margin = 0x7f080014;

    public static final int dialog_title_height = 0x7f080019;

    public static final int dialog_title_logo_left_margin = 0x7f080018;

    public static final int dialog_top_margin = 0x7f080013;

    public static final int oasisgames_sdk_activity_vertical_margin = 0x7f080002;

    public static final int oasisgames_sdk_button_dimen_textsize = 0x7f080004;

    public static final int oasisgames_sdk_button_dimen_textsize_16 = 0x7f080005;

    public static final int oasisgames_sdk_button_dimen_width = 0x7f080003;
  }

  public static final class drawable {

    public static final int close_normal = 0x7f020000;

    public static final int close_press = 0x7f020001;

    public static final int close_selector = 0x7f020002;

    public static final int com_facebook_button_blue = 0x7f020003;

    public static final int com_facebook_button_blue_focused = 0x7f020004;

    public static final int com_facebook_button_blue_normal = 0x7f020005;

    public static final int com_facebook_button_blue_pressed = 0x7f020006;

    public static final int com_facebook_button_check = 0x7f020007;

    public static final int com_facebook_button_check_off = 0x7f020008;

    public static final int com_facebook_button_check_on = 0x7f020009;

    public static final int com_facebook_button_grey_focused = 0x7f02000a;

    public static final int com_facebook_button_grey_normal = 0x7f02000b;

    public static final int com_facebook_button_grey_pressed = 0x7f02000c;

    public static final int com_facebook_close = 0x7f02000d;

    public static final int com_facebook_inverse_icon = 0x7f02000e;

    public static final int com_facebook_list_divider = 0x7f02000f;

    public static final int com_facebook_list_section_header_background = 0x7f020010;

    public static final int com_facebook_loginbutton_silver = 0x7f020011;

    public static final int com_facebook_logo = 0x7f020012;

    public static final int com_facebook_picker_default_separator_color = 0x7f02007e;

    public static final int com_facebook_picker_item_background = 0x7f020013;

    public static final int com_facebook_picker_list_focused = 0x7f020014;

    public static final int com_facebook_picker_list_longpressed = 0x7f020015;

    public static final int com_facebook_picker_list_pressed = 0x7f020016;

    public static final int com_facebook_picker_list_selector = 0x7f020017;

    public static final int com_facebook_picker_list_selector_background_transition = 0x7f020018;

    public static final int com_facebook_picker_list_selector_disabled = 0x7f020019;

    public static final int com_facebook_picker_magnifier = 0x7f02001a;

    public static final int com_facebook_picker_top_button = 0x7f02001b;

    public static final int com_facebook_place_default_icon = 0x7f02001c;

    public static final int com_facebook_profile_default_icon = 0x7f02001d;

    public static final int com_facebook_profile_picture_blank_portrait = 0x7f02001e;

    public static final int com_facebook_profile_picture_blank_square = 0x7f02001f;

    public static final int com_facebook_top_background = 0x7f020020;

    public static final int com_facebook_top_button = 0x7f020021;

    public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f020022;

    public static final int common_signin_btn_icon_dark = 0x7f020023;

    public static final int common_signin_btn_icon_disabled_dark = 0x7f020024;

    public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020025;

    public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020026;

    public static final int common_signin_btn_icon_disabled_light = 0x7f020027;

    public static final int common_signin_btn_icon_focus_dark = 0x7f020028;

    public static final int common_signin_btn_icon_focus_light = 0x7f020029;

    public static final int common_signin_btn_icon_light = 0x7f02002a;

    public static final int common_signin_btn_icon_normal_dark = 0x7f02002b;

    public static final int common_signin_btn_icon_normal_light = 0x7f02002c;

    public static final int common_signin_btn_icon_pressed_dark = 0x7f02002d;

    public static final int common_signin_btn_icon_pressed_light = 0x7f02002e;

    public static final int common_signin_btn_text_dark = 0x7f02002f;

    public static final int common_signin_btn_text_disabled_dark = 0x7f020030;

    public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020031;

    public static final int common_signin_btn_text_disabled_focus_light = 0x7f020032;

    public static final int common_signin_btn_text_disabled_light = 0x7f020033;

    public static final int common_signin_btn_text_focus_dark = 0x7f020034;

    public static final int common_signin_btn_text_focus_light = 0x7f020035;

    public static final int common_signin_btn_text_light = 0x7f020036;

    public static final int common_signin_btn_text_normal_dark = 0x7f020037;

    public static final int common_signin_btn_text_normal_light = 0x7f020038;

    public static final int common_signin_btn_text_pressed_dark = 0x7f020039;

    public static final int common_signin_btn_text_pressed_light = 0x7f02003a;

    public static final int common_waiting_xuanzhuan = 0x7f02003b;

    public static final int del_pic = 0x7f02003c;

    public static final int footview_bg = 0x7f02003d;

    public static final int gray_gradient = 0x7f02003e;

    public static final int ic_action_search = 0x7f02003f;

    public static final int ic_launcher = 0x7f020040;

    public static final int ic_plusone_medium_off_client = 0x7f020041;

    public static final int ic_plusone_small_off_client = 0x7f020042;

    public static final int ic_plusone_standard_off_client = 0x7f020043;

    public static final int ic_plusone_tall_off_client = 0x7f020044;

    public static final int icon = 0x7f020045;

    public static final int iconsmall = 0x7f020046;

    public static final int imagechoosebutton_bg = 0x7f020047;

    public static final int info = 0x7f020048;

    public static final int infoicon = 0x7f020049;

    public static final int line = 0x7f02004a;

    public static final int line3 = 0x7f02004b;

    public static final int newblog_pic = 0x7f02004c;

    public static final int newblog_pic_sel = 0x7f02004d;

    public static final int oasisgames_sdk_bg = 0x7f02004e;

    public static final int oasisgames_sdk_bg_1 = 0x7f02004f;

    public static final int oasisgames_sdk_bind_style_bg = 0x7f020050;

    public static final int oasisgames_sdk_bind_style_select_bg = 0x7f020051;

    public static final int oasisgames_sdk_bind_top_bg = 0x7f020052;

    public static final int oasisgames_sdk_bind_up_bg = 0x7f020053;

    public static final int oasisgames_sdk_common_button_bule_focus = 0x7f020054;

    public static final int oasisgames_sdk_common_button_bule_selector = 0x7f020055;

    public static final int oasisgames_sdk_common_button_bule_unfocus = 0x7f020056;

    public static final int oasisgames_sdk_common_button_gray_focus = 0x7f020057;

    public static final int oasisgames_sdk_common_button_gray_selector = 0x7f020058;

    public static final int oasisgames_sdk_common_button_gray_unfocus = 0x7f020059;

    public static final int oasisgames_sdk_common_checkbox_checked = 0x7f02005a;

    public static final int oasisgames_sdk_common_checkbox_selector = 0x7f02005b;

    public static final int oasisgames_sdk_common_checkbox_uncheck = 0x7f02005c;

    public static final int oasisgames_sdk_common_close = 0x7f02005d;

    public static final int oasisgames_sdk_common_facebook_bg_focus = 0x7f02005e;

    public static final int oasisgames_sdk_common_facebook_bg_selector = 0x7f02005f;

    public static final int oasisgames_sdk_common_facebook_bg_unfocus = 0x7f020060;


    public static final int oasisgames_sdk_common_facebook_logo = 0x7f020061;

    public static final int oasisgames_sdk_common_flag_down = 0x7f020062;

    public static final int oasisgames_sdk_common_flag_up = 0x7f020063;

    public static final int oasisgames_sdk_common_input_bg = 0x7f020064;

    public static final int oasisgames_sdk_common_login_icon_email = 0x7f020065;

    public static final int oasisgames_sdk_common_login_icon_pw = 0x7f020066;

    public static final int oasisgames_sdk_common_login_icon_repw = 0x7f020067;

    public static final int oasisgames_sdk_common_login_icon_user = 0x7f020068;

    public static final int oasisgames_sdk_login_login_user_item_delete_bg = 0x7f020069;

    public static final int oasisgames_sdk_logo = 0x7f02006a;

    public static final int oasisgames_sdk_menu_control = 0x7f02006b;

    public static final int oasisgames_sdk_menu_control_normal = 0x7f02006c;

    public static final int oasisgames_sdk_menu_control_pressed_left = 0x7f02006d;

    public static final int oasisgames_sdk_menu_control_pressed_right = 0x7f02006e;

    public static final int oasisgames_sdk_menu_ico_bind = 0x7f02006f;

    public static final int oasisgames_sdk_menu_ico_charge = 0x7f020070;

    public static final int oasisgames_sdk_menu_ico_charge_other = 0x7f020071;

    public static final int oasisgames_sdk_menu_ico_exit = 0x7f020072;

    public static final int oasisgames_sdk_menu_ico_share = 0x7f020073;

    public static final int oasisgames_sdk_menu_item_bg = 0x7f020074;

    public static final int oasisgames_sdk_pay_item_bg_focus = 0x7f020075;

    public static final int oasisgames_sdk_pay_item_bg_unfocus = 0x7f020076;

    public static final int oasisgames_sdk_pay_item_diamond_logo = 0x7f020077;

    public static final int oasisgames_sdk_pay_item_diamond_logo_red = 0x7f020078;

    public static final int title_bg = 0x7f020079;

    public static final int title_button_normal = 0x7f02007a;

    public static final int title_button_selected = 0x7f02007b;

    public static final int title_logo = 0x7f02007c;

    public static final int titlebutton_bg = 0x7f02007d;
  }

  public static final class id {

    public static final int com_facebook_login_activity_progress_bar = 0x7f060013;

    public static final int com_facebook_picker_activity_circle = 0x7f060012;

    public static final int com_facebook_picker_checkbox = 0x7f060015;

    public static final int com_facebook_picker_checkbox_stub = 0x7f060019;

    public static final int com_facebook_picker_divider = 0x7f06001d;

    public static final int com_facebook_picker_done_button = 0x7f06001c;

    public static final int com_facebook_picker_image = 0x7f060016;

    public static final int com_facebook_picker_list_section_header = 0x7f06001a;

    public static final int com_facebook_picker_list_view = 0x7f060011;

    public static final int com_facebook_picker_profile_pic_stub = 0x7f060017;

    public static final int com_facebook_picker_row_activity_circle = 0x7f060014;


    public static final int com_facebook_picker_search_text = 0x7f060022;

    public static final int com_facebook_picker_title = 0x7f060018;

    public static final int com_facebook_picker_title_bar = 0x7f06001f;

    public static final int com_facebook_picker_title_bar_stub = 0x7f06001e;

    public static final int com_facebook_picker_top_bar = 0x7f06001b;

    public static final int com_facebook_search_bar_view = 0x7f060021;

    public static final int com_facebook_usersettingsfragment_login_button = 0x7f060025;

    public static final int com_facebook_usersettingsfragment_logo_image = 0x7f060023;

    public static final int com_facebook_usersettingsfragment_profile_name = 0x7f060024;

    public static final int com_google_zxing_auto_focus = 0x7f060003;

    public static final int com_google_zxing_decode = 0x7f060004;

    public static final int com_google_zxing_decode_failed = 0x7f060005;

    public static final int com_google_zxing_decode_succeeded = 0x7f060006;

    public static final int com_google_zxing_encode_failed = 0x7f060007;

    public static final int com_google_zxing_encode_succeeded = 0x7f060008;

    public static final int com_google_zxing_launch_product_query = 0x7f060009;

    public static final int com_google_zxing_quit = 0x7f06000a;

    public static final int com_google_zxing_restart_preview = 0x7f06000b;

    public static final int com_google_zxing_return_scan_result = 0x7f06000c;

    public static final int game_main = 0x7f060026;

    public static final int hybrid = 0x7f060010;

    public static final int large = 0x7f060002;

    public static final int none = 0x7f06000d;

    public static final int normal = 0x7f060001;

    public static final int oasisgames_sdk_bind_close = 0x7f060027;

    public static final int satellite = 0x7f06000e;

    public static final int oasisgames_sdk_bind_facebook = 0x7f060033;

    public static final int oasisgames_sdk_bind_pw = 0x7f06002f;

    public static final int oasisgames_sdk_bind_repassword_layout = 0x7f060030;

    public static final int oasisgames_sdk_bind_repw = 0x7f060031;

    public static final int oasisgames_sdk_bind_style1_notice = 0x7f06002d;

    public static final int oasisgames_sdk_bind_style_0 = 0x7f06002b;

    public static final int oasisgames_sdk_bind_style_0_12 = 0x7f06002c;

    public static final int oasisgames_sdk_bind_style_0_3 = 0x7f060032;

    public static final int oasisgames_sdk_bind_style_1 = 0x7f060028;

    public static final int oasisgames_sdk_bind_style_2 = 0x7f060029;

    public static final int oasisgames_sdk_bind_style_3 = 0x7f06002a;
    public static final int oasisgames_sdk_bind_username = 0x7f06002e;

    public static final int oasisgames_sdk_captrue_copyurl = 0x7f060036;

    public static final int oasisgames_sdk_captrue_preview = 0x7f060034;

    public static final int oasisgames_sdk_captrue_viewfinder = 0x7f060035;

    public static final int oasisgames_sdk_common_dialog_cancle = 0x7f06003a;

    public static final int oasisgames_sdk_common_dialog_content = 0x7f060038;

    public static final int oasisgames_sdk_common_dialog_sure = 0x7f060039;

    public static final int oasisgames_sdk_common_dialog_title = 0x7f060037;

    public static final int oasisgames_sdk_login_login_user_item_delete = 0x7f06003c;

    public static final int oasisgames_sdk_login_login_user_item_name = 0x7f06003b;

    public static final int oasisgames_sdk_login_login_user_list = 0x7f06003d;

    public static final int oasisgames_sdk_login_login_view = 0x7f06004d;

    public static final int oasisgames_sdk_login_login_view_cancle = 0x7f060044;

    public static final int oasisgames_sdk_login_login_view_password = 0x7f060041;

    public static final int oasisgames_sdk_login_login_view_remenberpw = 0x7f060042;

    public static final int oasisgames_sdk_login_login_view_rule = 0x7f060048;

    public static final int oasisgames_sdk_login_login_view_rule_content = 0x7f060049;

    public static final int oasisgames_sdk_login_login_view_submit = 0x7f060043;

    public static final int oasisgames_sdk_login_login_view_username = 0x7f06003e;

    public static final int oasisgames_sdk_login_login_view_usernames = 0x7f06003f;

    public static final int oasisgames_sdk_login_login_view_usernames_flag = 0x7f060040;

    public static final int oasisgames_sdk_login_regist_view = 0x7f06004e;

    public static final int oasisgames_sdk_login_register_view_cancle = 0x7f06004b;

    public static final int oasisgames_sdk_login_register_view_password = 0x7f060046;

    public static final int oasisgames_sdk_login_register_view_repassword = 0x7f060047;

    public static final int oasisgames_sdk_login_register_view_submit = 0x7f06004a;

    public static final int oasisgames_sdk_login_register_view_username = 0x7f060045;

    public static final int oasisgames_sdk_login_style_selector = 0x7f06004c;

    public static final int oasisgames_sdk_login_style_selector_facebook = 0x7f060052;

    public static final int oasisgames_sdk_login_style_selector_notreg = 0x7f06004f;

    public static final int oasisgames_sdk_login_style_selector_regist = 0x7f060051;

    public static final int oasisgames_sdk_login_style_selector_submit = 0x7f060050;

    public static final int oasisgames_sdk_pay_btn = 0x7f06005b;

    public static final int oasisgames_sdk_pay_close = 0x7f060053;

    public static final int oasisgames_sdk_pay_gridview = 0x7f06005a;

    public static final int oasisgames_sdk_pay_item_addcoins = 0x7f06005d;

    public static final int oasisgames_sdk_pay_item_d = 0x7f06005f;

    public static final int oasisgames_sdk_pay_item_d2 = 0x7f06005e;

    public static final int oasisgames_sdk_pay_item_price = 0x7f06005c;

    public static final int oasisgames_sdk_pay_notice = 0x7f060059;

    public static final int oasisgames_sdk_pay_skrill_webview = 0x7f060060;

    public static final int oasisgames_sdk_pay_type = 0x7f060058;

    public static final int oasisgames_sdk_pay_type_infobip = 0x7f060055;

    public static final int oasisgames_sdk_pay_type_mironix = 0x7f060056;

    public static final int oasisgames_sdk_pay_type_skrill = 0x7f060057;

    public static final int oasisgames_sdk_pay_username = 0x7f060054;

    public static final int picker_subtitle = 0x7f060020;

    public static final int small = 0x7f060000;

    public static final int terrain = 0x7f06000f;
  }

  public static final class integer {

    public static final int google_play_services_version = 0x7f0c0000;
  }

  public static final class layout {

    public static final int com_facebook_friendpickerfragment = 0x7f030000;

    public static final int com_facebook_login_activity_layout = 0x7f030001;

    public static final int com_facebook_picker_activity_circle_row = 0x7f030002;

    public static final int com_facebook_picker_checkbox = 0x7f030003;

    public static final int com_facebook_picker_image = 0x7f030004;

    public static final int com_facebook_picker_list_row = 0x7f030005;

    public static final int com_facebook_picker_list_section_header = 0x7f030006;

    public static final int com_facebook_picker_search_box = 0x7f030007;

    public static final int com_facebook_picker_title_bar = 0x7f030008;

    public static final int com_facebook_picker_title_bar_stub = 0x7f030009;

    public static final int com_facebook_placepickerfragment = 0x7f03000a;

    public static final int com_facebook_placepickerfragment_list_row = 0x7f03000b;

    public static final int com_facebook_search_bar_layout = 0x7f03000c;

    public static final int com_facebook_usersettingsfragment = 0x7f03000d;

    public static final int main = 0x7f03000e;

    public static final int oasisgames_sdk_bind = 0x7f03000f;

    public static final int oasisgames_sdk_capture = 0x7f030010;

    public static final int oasisgames_sdk_common_dialog = 0x7f030011;

    public static final int oasisgames_sdk_common_waiting_anim = 0x7f030012;

    public static final int oasisgames_sdk_fb_login = 0x7f030013;

    public static final int oasisgames_sdk_login_login_user_item = 0x7f030014;

    public static final int oasisgames_sdk_login_login_user_list = 0x7f030015;

    public static final int oasisgames_sdk_login_login_view = 0x7f030016;

    public static final int oasisgames_sdk_login_regist_view = 0x7f030017;

    public static final int oasisgames_sdk_login_style = 0x7f030018;

    public static final int oasisgames_sdk_login_style_selector = 0x7f030019;

    public static final int oasisgames_sdk_main = 0x7f03001a;

    public static final int oasisgames_sdk_pay = 0x7f03001b;

    public static final int oasisgames_sdk_pay_google = 0x7f03001c;

    public static final int oasisgames_sdk_pay_infobip = 0x7f03001d;

    public static final int oasisgames_sdk_pay_item = 0x7f03001e;

    public static final int oasisgames_sdk_pay_mironix = 0x7f03001f;

    public static final int oasisgames_sdk_pay_skrill = 0x7f030020;
    public static final int oasisgames_sdk_share = 0x7f030021;
  }

  public static final class raw {
    public static final int oasisgames_sdk_captrue_beep = 0x7f050000;

    public static final int realm_properties = 0x7f050001;
  }

  public static final class string {

    public static final int Cancel = 0x7f0900aa;

    public static final int Ensure = 0x7f0900a9;

    public static final int action_settings = 0x7f0900b1;

    public static final int app_google_id = 0x7f0900b4;

    public static final int app_id = 0x7f0900b3;

    public static final int app_name = 0x7f090091;

    public static final int auth_client_needs_enabling_title = 0x7f09008b;

    public static final int auth_client_needs_installation_title = 0x7f09008c;

    public static final int auth_client_needs_update_title = 0x7f09008d;

    public static final int auth_client_play_services_err_notification_msg = 0x7f09008e;

    public static final int auth_client_requested_by_msg = 0x7f09008f;

    public static final int auth_client_using_bad_version_title = 0x7f09008a;

    public static final int bodyHint = 0x7f090097;

    public static final int charsetHint = 0x7f09009a;

    public static final int check_sign_failed = 0x7f0900ab;

    public static final int com_facebook_choose_friends = 0x7f090048;

    public static final int com_facebook_dialogloginactivity_ok_button = 0x7f090039;

    public static final int com_facebook_internet_permission_error_message = 0x7f09004c;

    public static final int com_facebook_internet_permission_error_title = 0x7f09004b;

    public static final int com_facebook_loading = 0x7f09004a;

    public static final int com_facebook_loginview_cancel_action = 0x7f09003f;

    public static final int com_facebook_loginview_log_in_button = 0x7f09003b;

    public static final int com_facebook_loginview_log_out_action = 0x7f09003e;

    public static final int com_facebook_loginview_log_out_button = 0x7f09003a;

    public static final int com_facebook_loginview_logged_in_as = 0x7f09003c;

    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f09003d;

    public static final int com_facebook_logo_content_description = 0x7f090040;

    public static final int com_facebook_nearby = 0x7f090049;

    public static final int com_facebook_picker_done_button_text = 0x7f090047;

    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f090045;

    public static final int com_facebook_placepicker_subtitle_format = 0x7f090044;

    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f090046;

    public static final int com_facebook_requesterror_password_changed = 0x7f09004f;

    public static final int com_facebook_requesterror_permissions = 0x7f090051;

    public static final int com_facebook_requesterror_reconnect = 0x7f090050;

    public static final int com_facebook_requesterror_relogin = 0x7f09004e;

    public static final int com_facebook_requesterror_web_login = 0x7f09004d;

    public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f090041;

    public static final int com_facebook_usersettingsfragment_logged_in = 0x7f090042;

    public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f090043;

    public static final int common_google_play_services_enable_button = 0x7f09007c;

    public static final int common_google_play_services_enable_text = 0x7f09007b;

    public static final int common_google_play_services_enable_title = 0x7f09007a;

    public static final int common_google_play_services_install_button = 0x7f090079;

    public static final int common_google_play_services_install_text_phone = 0x7f090077;

    public static final int common_google_play_services_install_text_tablet = 0x7f090078;

    public static final int common_google_play_services_install_title = 0x7f090076;

    public static final int common_google_play_services_invalid_account_text = 0x7f090082;

    public static final int common_google_play_services_invalid_account_title = 0x7f090081;

    public static final int common_google_play_services_network_error_text = 0x7f090080;

    public static final int common_google_play_services_network_error_title = 0x7f09007f;

    public static final int common_google_play_services_unknown_issue = 0x7f090083;

    public static final int common_google_play_services_unsupported_date_text = 0x7f090086;

    public static final int common_google_play_services_unsupported_text = 0x7f090085;

    public static final int common_google_play_services_unsupported_title = 0x7f090084;

    public static final int common_google_play_services_update_button = 0x7f090087;

    public static final int common_google_play_services_update_text = 0x7f09007e;

    public static final int common_google_play_services_update_title = 0x7f09007d;

    public static final int common_signin_button_text = 0x7f090088;

    public static final int common_signin_button_text_long = 0x7f090089;

    public static final int confirm_install = 0x7f09009d;

    public static final int confirm_install_hint = 0x7f09009c;

    public static final int firstshow = 0x7f0900a7;

    public static final int firsttime = 0x7f0900a8;

    public static final int gonghuizhan = 0x7f0900ad;

    public static final int hello = 0x7f090090;

    public static final int hello_world = 0x7f0900b2;

    public static final int libloadfail = 0x7f0900a4;

    public static final int librepair = 0x7f0900a6;

    public static final int login_failed_dialog_title = 0x7f0900b6;

    public static final int newcancle = 0x7f0900a1;

    public static final int newmessage = 0x7f09009e;

    public static final int newsure = 0x7f0900a0;

    public static final int newtip = 0x7f09009f;

    public static final int notify_urlHint = 0x7f090099;

    public static final int notifytitle = 0x7f0900ac;

    public static final int oasisgames_app_name = 0x7f090000;

    public static final int oasisgames_sdk_bind_btn = 0x7f090029;

    public static final int oasisgames_sdk_bind_error_notice = 0x7f09002b;

    public static final int oasisgames_sdk_bind_error_token_lose = 0x7f09002c;

    public static final int oasisgames_sdk_bind_error_value_1 = 0x7f09002d;

    public static final int oasisgames_sdk_bind_error_value_2 = 0x7f09002e;

    public static final int oasisgames_sdk_bind_error_value_3 = 0x7f09002f;

    public static final int oasisgames_sdk_bind_error_value_4 = 0x7f090030;

    public static final int oasisgames_sdk_bind_style1_notice = 0x7f090028;

    public static final int oasisgames_sdk_bind_style_1 = 0x7f090025;

    public static final int oasisgames_sdk_bind_style_2 = 0x7f090026;

    public static final int oasisgames_sdk_bind_style_3 = 0x7f090027;

    public static final int oasisgames_sdk_bind_success = 0x7f09002a;

    public static final int oasisgames_sdk_common_btn_cancle = 0x7f090003;

    public static final int oasisgames_sdk_common_btn_sure = 0x7f090004;

    public static final int oasisgames_sdk_error_exception = 0x7f090038;

    public static final int oasisgames_sdk_exit_notice = 0x7f090036;

    public static final int oasisgames_sdk_exit_title = 0x7f090035;

    public static final int oasisgames_sdk_googlepay_error_notlogin = 0x7f090037;

    public static final int oasisgames_sdk_login_btn_regist = 0x7f090007;

    public static final int oasisgames_sdk_login_btn_submit = 0x7f090006;

    public static final int oasisgames_sdk_login_btn_submit_notreg = 0x7f090005;

    public static final int oasisgames_sdk_login_error_value_1 = 0x7f090015;

    public static final int oasisgames_sdk_login_error_value_2 = 0x7f090012;

    public static final int oasisgames_sdk_login_error_value_3 = 0x7f090014;

    public static final int oasisgames_sdk_login_error_value_4 = 0x7f090016;

    public static final int oasisgames_sdk_login_hint_password = 0x7f09000f;

    public static final int oasisgames_sdk_login_hint_repassword = 0x7f09001c;

    public static final int oasisgames_sdk_login_hint_username = 0x7f09000e;

    public static final int oasisgames_sdk_login_password_notice_diffrent = 0x7f09001b;

    public static final int oasisgames_sdk_login_password_notice_error = 0x7f09001a;

    public static final int oasisgames_sdk_login_password_text = 0x7f09000c;

    public static final int oasisgames_sdk_login_remenberpw_text = 0x7f09000d;

    public static final int oasisgames_sdk_login_repassword_text = 0x7f090017;

    public static final int oasisgames_sdk_login_result_1 = 0x7f090013;

    public static final int oasisgames_sdk_login_result_2 = 0x7f09001e;

    public static final int oasisgames_sdk_login_rule_error = 0x7f09001d;

    public static final int oasisgames_sdk_login_rule_notice1 = 0x7f090018;

    public static final int oasisgames_sdk_login_rule_notice2 = 0x7f090019;

    public static final int oasisgames_sdk_login_test_otherloginstyle = 0x7f090008;

    public static final int oasisgames_sdk_login_test_otherloginstyle_fb = 0x7f090009;

    public static final int oasisgames_sdk_login_userlist_dialog_content = 0x7f090011;

    public static final int oasisgames_sdk_login_username_notice_error = 0x7f090010;

    public static final int oasisgames_sdk_login_username_text = 0x7f09000a;

    public static final int oasisgames_sdk_login_username_text2 = 0x7f09000b;

    public static final int oasisgames_sdk_menu_bind = 0x7f09001f;

    public static final int oasisgames_sdk_menu_charge = 0x7f090021;

    public static final int oasisgames_sdk_menu_charge_notice = 0x7f090022;

    public static final int oasisgames_sdk_menu_chargeother = 0x7f090023;

    public static final int oasisgames_sdk_menu_exit = 0x7f090024;

    public static final int oasisgames_sdk_menu_share = 0x7f090020;

    public static final int oasisgames_sdk_pay_btn = 0x7f09005f;

    public static final int oasisgames_sdk_pay_btn_error1 = 0x7f090060;

    public static final int oasisgames_sdk_pay_error_fail = 0x7f090062;

    public static final int oasisgames_sdk_pay_error_getinfos_fail = 0x7f090065;

    public static final int oasisgames_sdk_pay_error_success = 0x7f090061;

    public static final int oasisgames_sdk_pay_error_success2 = 0x7f090063;

    public static final int oasisgames_sdk_pay_error_success_fail = 0x7f090064;

    public static final int oasisgames_sdk_pay_google_notice_1 = 0x7f09006e;

    public static final int oasisgames_sdk_pay_google_notice_2 = 0x7f09006f;

    public static final int oasisgames_sdk_pay_google_notice_3 = 0x7f090070;

    public static final int oasisgames_sdk_pay_google_notice_4 = 0x7f090071;

    public static final int oasisgames_sdk_pay_google_notice_alert_close = 0x7f090074;

    public static final int oasisgames_sdk_pay_google_notice_alert_content = 0x7f090072;

    public static final int oasisgames_sdk_pay_google_notice_alert_retry = 0x7f090073;

    public static final int oasisgames_sdk_pay_infobip_notice_1 = 0x7f090066;

    public static final int oasisgames_sdk_pay_infobip_notice_2 = 0x7f090067;

    public static final int oasisgames_sdk_pay_infobip_notice_3 = 0x7f090068;

    public static final int oasisgames_sdk_pay_infobip_notice_4 = 0x7f090069;

    public static final int oasisgames_sdk_pay_infobip_notice_5 = 0x7f09006a;

    public static final int oasisgames_sdk_pay_infobip_notice_6 = 0x7f09006b;

    public static final int oasisgames_sdk_pay_infobip_notice_7 = 0x7f09006c;

    public static final int oasisgames_sdk_pay_infobip_notice_8 = 0x7f09006d;

    public static final int oasisgames_sdk_pay_notice = 0x7f09005c;

    public static final int oasisgames_sdk_pay_notice1 = 0x7f09005a;

    public static final int oasisgames_sdk_pay_notice2 = 0x7f09005b;

    public static final int oasisgames_sdk_pay_notice_no = 0x7f09005d;

    public static final int oasisgames_sdk_pay_notice_null = 0x7f09005e;

    public static final int oasisgames_sdk_pay_title = 0x7f090056;

    public static final int oasisgames_sdk_pay_type_infobip = 0x7f090057;

    public static final int oasisgames_sdk_pay_type_mironix = 0x7f090058;

    public static final int oasisgames_sdk_pay_type_skrill = 0x7f090059;

    public static final int oasisgames_sdk_paykey_not_init = 0x7f090002;

    public static final int oasisgames_sdk_publickey_not_init = 0x7f090001;

    public static final int oasisgames_sdk_scan_success = 0x7f090055;

    public static final int oasisgames_sdk_scan_text = 0x7f090052;

    public static final int oasisgames_sdk_scan_text1 = 0x7f090053;

    public static final int oasisgames_sdk_scan_text2 = 0x7f090054;

    public static final int oasisgames_sdk_share_btn_text = 0x7f090032;

    public static final int oasisgames_sdk_share_cancled = 0x7f090034;

    public static final int oasisgames_sdk_share_content_hint = 0x7f090075;

    public static final int oasisgames_sdk_share_fail = 0x7f090033;

    public static final int oasisgames_sdk_share_success = 0x7f090031;

    public static final int ok_button = 0x7f0900b7;

    public static final int out_trade_noHint = 0x7f090095;

    public static final int partnerHint = 0x7f090093;

    public static final int pvp = 0x7f0900af;

    public static final int remote_call_failed = 0x7f090092;

    public static final int resfail = 0x7f0900a5;

    public static final int sdcardfail = 0x7f0900a2;

    public static final int sdcardsmall = 0x7f0900a3;

    public static final int sellerHint = 0x7f090094;

    public static final int share = 0x7f0900b5;

    public static final int signTypeHint = 0x7f09009b;

    public static final int subjectHint = 0x7f090096;

    public static final int tili = 0x7f0900ae;

    public static final int title_activity_facebook_login = 0x7f0900b0;

    public static final int total_feeHint = 0x7f090098;
  }

  public static final class style {
    public static final int AppTheme = 0x7f0b0002;

    public static final int ContentOverlay = 0x7f0b0007;

    public static final int com_facebook_loginview_default_style = 0x7f0b0000;

    public static final int com_facebook_loginview_silver_style = 0x7f0b0001;

    public static final int oasisgames_sdk_activity_MyDialogStyle = 0x7f0b0003;

    public static final int oasisgames_sdk_button_bule_text_style = 0x7f0b0004;

    public static final int oasisgames_sdk_button_gray_text_style = 0x7f0b0005;

    public static final int oasisgames_sdk_checkbox_style = 0x7f0b0006;
  }

  public static final class styleable {

    public static final int[] AdsAttrs = {
        0x7f010014, 0x7f010015, 0x7f010016
    };

    public static final int AdsAttrs_adSize = 0;

    public static final int AdsAttrs_adSizes = 1;

    public static final int AdsAttrs_adUnitId = 2;

    public static final int[] ButtonBarContainerTheme = {
        0x7f010000, 0x7f010001
    };

    public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;

    public static final int ButtonBarContainerTheme_buttonBarStyle = 0;

    public static final int[] MapAttrs = {
        0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
        0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
        0x7f010023, 0x7f010024
    };

    public static final int MapAttrs_cameraBearing = 1;

    public static final int MapAttrs_cameraTargetLat = 2;

    public static final int MapAttrs_cameraTargetLng = 3;

    public static final int MapAttrs_cameraTilt = 4;

    public static final int MapAttrs_cameraZoom = 5;

    public static final int MapAttrs_mapType = 0;

    public static final int MapAttrs_uiCompass = 6;

    public static final int MapAttrs_uiRotateGestures = 7;

    public static final int MapAttrs_uiScrollGestures = 8;

    public static final int MapAttrs_uiTiltGestures = 9;

    public static final int MapAttrs_uiZoomControls = 10;

    public static final int MapAttrs_uiZoomGestures = 11;

    public static final int MapAttrs_useViewLifecycle = 12;

    public static final int MapAttrs_zOrderOnTop=13 ;

    public static final int[] com_facebook_friend_picker_fragment={0x7f010009};

    public static final int com_facebook_friend_picker_fragment_multi_select=0;

    public static final int[] com_facebook_login_view={0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011};

    public static final int com_facebook_login_view_confirm_logout=0;

    public static final int com_facebook_login_view_fetch_user_info=1;

    public static final int com_facebook_login_view_login_text=2;

    public static final int com_facebook_login_view_logout_text=3;

    public static final int[] com_facebook_picker_fragment={0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008};

    public static final int com_facebook_picker_fragment_done_button_background=6;

    public static final int com_facebook_picker_fragment_done_button_text=4;

    public static final int com_facebook_picker_fragment_extra_fields=1;

    public static final int com_facebook_picker_fragment_show_pictures=0;

    public static final int com_facebook_picker_fragment_show_title_bar=2;

    public static final int com_facebook_picker_fragment_title_bar_background=5;

    public static final int com_facebook_picker_fragment_title_text=3;

    public static final int[] com_facebook_place_picker_fragment={0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d};

	public static final int com_facebook_place_picker_fragment_radius_in_meters=0;

	public static final int com_facebook_place_picker_fragment_results_limit=1;

	public static final int com_facebook_place_picker_fragment_search_text=2;

	public static final int com_facebook_place_picker_fragment_show_search_box=3;

	public static final int[] com_facebook_profile_picture_view={0x7f010012, 0x7f010013};

	public static final int com_facebook_profile_picture_view_is_cropped=1;

	public static final int com_facebook_profile_picture_view_preset_size=0;
  }
}
