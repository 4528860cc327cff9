package com.google.android.gms.plus;

public final class R
{
  public static final class attr
  {
    public static final int cameraBearing = 2130772076;
    public static final int cameraTargetLat = 2130772077;
    public static final int cameraTargetLng = 2130772078;
    public static final int cameraTilt = 2130772079;
    public static final int cameraZoom = 2130772080;
    public static final int circleCrop = 2130772074;
    public static final int imageAspectRatio = 2130772073;
    public static final int imageAspectRatioAdjust = 2130772072;
    public static final int liteMode = 2130772081;
    public static final int mapType = 2130772075;
    public static final int uiCompass = 2130772082;
    public static final int uiMapToolbar = 2130772090;
    public static final int uiRotateGestures = 2130772083;
    public static final int uiScrollGestures = 2130772084;
    public static final int uiTiltGestures = 2130772085;
    public static final int uiZoomControls = 2130772086;
    public static final int uiZoomGestures = 2130772087;
    public static final int useViewLifecycle = 2130772088;
    public static final int zOrderOnTop = 2130772089;
  }

  public static final class color
  {
    public static final int common_action_bar_splitter = 2131623969;
    public static final int common_signin_btn_dark_text_default = 2131623970;
    public static final int common_signin_btn_dark_text_disabled = 2131623971;
    public static final int common_signin_btn_dark_text_focused = 2131623972;
    public static final int common_signin_btn_dark_text_pressed = 2131623973;
    public static final int common_signin_btn_default_background = 2131623974;
    public static final int common_signin_btn_light_text_default = 2131623975;
    public static final int common_signin_btn_light_text_disabled = 2131623976;
    public static final int common_signin_btn_light_text_focused = 2131623977;
    public static final int common_signin_btn_light_text_pressed = 2131623978;
    public static final int common_signin_btn_text_dark = 2131624342;
    public static final int common_signin_btn_text_light = 2131624343;
  }

  public static final class drawable
  {
    public static final int common_full_open_on_phone = 2130837571;
    public static final int common_ic_googleplayservices = 2130837572;
    public static final int common_signin_btn_icon_dark = 2130837573;
    public static final int common_signin_btn_icon_disabled_dark = 2130837574;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837575;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837576;
    public static final int common_signin_btn_icon_disabled_light = 2130837577;
    public static final int common_signin_btn_icon_focus_dark = 2130837578;
    public static final int common_signin_btn_icon_focus_light = 2130837579;
    public static final int common_signin_btn_icon_light = 2130837580;
    public static final int common_signin_btn_icon_normal_dark = 2130837581;
    public static final int common_signin_btn_icon_normal_light = 2130837582;
    public static final int common_signin_btn_icon_pressed_dark = 2130837583;
    public static final int common_signin_btn_icon_pressed_light = 2130837584;
    public static final int common_signin_btn_text_dark = 2130837585;
    public static final int common_signin_btn_text_disabled_dark = 2130837586;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837587;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837588;
    public static final int common_signin_btn_text_disabled_light = 2130837589;
    public static final int common_signin_btn_text_focus_dark = 2130837590;
    public static final int common_signin_btn_text_focus_light = 2130837591;
    public static final int common_signin_btn_text_light = 2130837592;
    public static final int common_signin_btn_text_normal_dark = 2130837593;
    public static final int common_signin_btn_text_normal_light = 2130837594;
    public static final int common_signin_btn_text_pressed_dark = 2130837595;
    public static final int common_signin_btn_text_pressed_light = 2130837596;
    public static final int ic_plusone_medium_off_client = 2130837642;
    public static final int ic_plusone_small_off_client = 2130837643;
    public static final int ic_plusone_standard_off_client = 2130837644;
    public static final int ic_plusone_tall_off_client = 2130837645;
    public static final int powered_by_google_dark = 2130837664;
    public static final int powered_by_google_light = 2130837665;
  }

  public static final class id
  {
    public static final int adjust_height = 2131689524;
    public static final int adjust_width = 2131689525;
    public static final int hybrid = 2131689526;
    public static final int none = 2131689496;
    public static final int normal = 2131689491;
    public static final int satellite = 2131689527;
    public static final int terrain = 2131689528;
    public static final int wrap_content = 2131689538;
  }

  public static final class integer
  {
    public static final int google_play_services_version = 2131558407;
  }

  public static final class raw
  {
    public static final int gtm_analytics = 2131230720;
  }

  public static final class string
  {
    public static final int auth_google_play_services_client_facebook_display_name = 2131296410;
    public static final int auth_google_play_services_client_google_display_name = 2131296411;
    public static final int common_android_wear_notification_needs_update_text = 2131296270;
    public static final int common_android_wear_update_text = 2131296271;
    public static final int common_android_wear_update_title = 2131296272;
    public static final int common_google_play_services_api_unavailable_text = 2131296273;
    public static final int common_google_play_services_enable_button = 2131296274;
    public static final int common_google_play_services_enable_text = 2131296275;
    public static final int common_google_play_services_enable_title = 2131296276;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131296277;
    public static final int common_google_play_services_install_button = 2131296278;
    public static final int common_google_play_services_install_text_phone = 2131296279;
    public static final int common_google_play_services_install_text_tablet = 2131296280;
    public static final int common_google_play_services_install_title = 2131296281;
    public static final int common_google_play_services_invalid_account_text = 2131296282;
    public static final int common_google_play_services_invalid_account_title = 2131296283;
    public static final int common_google_play_services_needs_enabling_title = 2131296284;
    public static final int common_google_play_services_network_error_text = 2131296285;
    public static final int common_google_play_services_network_error_title = 2131296286;
    public static final int common_google_play_services_notification_needs_update_title = 2131296287;
    public static final int common_google_play_services_notification_ticker = 2131296288;
    public static final int common_google_play_services_sign_in_failed_text = 2131296289;
    public static final int common_google_play_services_sign_in_failed_title = 2131296290;
    public static final int common_google_play_services_unknown_issue = 2131296291;
    public static final int common_google_play_services_unsupported_text = 2131296292;
    public static final int common_google_play_services_unsupported_title = 2131296293;
    public static final int common_google_play_services_update_button = 2131296294;
    public static final int common_google_play_services_update_text = 2131296295;
    public static final int common_google_play_services_update_title = 2131296296;
    public static final int common_google_play_services_updating_text = 2131296297;
    public static final int common_google_play_services_updating_title = 2131296298;
    public static final int common_open_on_phone = 2131296299;
    public static final int common_signin_button_text = 2131296300;
    public static final int common_signin_button_text_long = 2131296301;
  }

  public static final class style {}

  public static final class styleable
  {
    public static final int[] LoadingImageView = { 2130772072, 2130772073, 2130772074 };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] MapAttrs = { 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090 };
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MapAttrs_liteMode = 6;
    public static final int MapAttrs_mapType = 0;
    public static final int MapAttrs_uiCompass = 7;
    public static final int MapAttrs_uiMapToolbar = 15;
    public static final int MapAttrs_uiRotateGestures = 8;
    public static final int MapAttrs_uiScrollGestures = 9;
    public static final int MapAttrs_uiTiltGestures = 10;
    public static final int MapAttrs_uiZoomControls = 11;
    public static final int MapAttrs_uiZoomGestures = 12;
    public static final int MapAttrs_useViewLifecycle = 13;
    public static final int MapAttrs_zOrderOnTop = 14;
  }
}
