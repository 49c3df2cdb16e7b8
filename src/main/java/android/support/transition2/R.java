package android.support.transition2;

public final class R
{

  public static final class style
  {

    public static final int Theme_IAPTheme = 2131689761;

    public style()
    {
    }
  }

  public static final class id
  {

    public static final int adjust_height = 2131296292;
    public static final int adjust_width = 2131296293;
    public static final int auto = 2131296300;
    public static final int button = 2131296312;
    public static final int center = 2131296316;
    public static final int dark = 2131296338;
    public static final int icon_only = 2131296382;
    public static final int item_touch_helper_previous_elevation = 2131296398;
    public static final int light = 2131296404;
    public static final int none = 2131296451;
    public static final int normal = 2131296452;
    public static final int radio = 2131296474;
    public static final int standard = 2131296523;
    public static final int text = 2131296530;
    public static final int text2 = 2131296531;
    public static final int wide = 2131296566;
    public static final int wrap_content = 2131296569;

    public id()
    {
    }
  }

  public static final class dimen
  {

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165320;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165321;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165322;

    public dimen()
    {
    }
  }

  public static final class styleable
  {

    public static final int AdsAttrs[];
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int LoadingImageView[];
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int RecyclerView[];
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 2;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static final int RecyclerView_layoutManager = 7;
    public static final int RecyclerView_reverseLayout = 8;
    public static final int RecyclerView_spanCount = 9;
    public static final int RecyclerView_stackFromEnd = 10;
    public static final int SignInButton[];
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;

    static
    {
        AdsAttrs = new int[] {
            2130968613, 2130968614, 2130968615
        };
        LoadingImageView = new int[] {
            2130968671, 2130968778, 2130968779
        };
        RecyclerView = new int[] {
            16842948, 16842993, 2130968746, 2130968747, 2130968748, 2130968749,
            2130968750, 2130968792, 2130968922, 2130968983, 2130968989
        };
        SignInButton = new int[] {
            2130968657, 2130968688, 2130968969
        };
    }
  }

  public static final class drawable
  {

    public static final int common_full_open_on_phone = 2131230829;
    public static final int common_google_signin_btn_icon_dark = 2131230830;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230831;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230832;
    public static final int common_google_signin_btn_icon_light = 2131230835;
    public static final int common_google_signin_btn_icon_light_focused = 2131230836;
    public static final int common_google_signin_btn_icon_light_normal = 2131230837;
    public static final int common_google_signin_btn_text_dark = 2131230839;
    public static final int common_google_signin_btn_text_dark_focused = 2131230840;
    public static final int common_google_signin_btn_text_dark_normal = 2131230841;
    public static final int common_google_signin_btn_text_light = 2131230844;
    public static final int common_google_signin_btn_text_light_focused = 2131230845;
    public static final int common_google_signin_btn_text_light_normal = 2131230846;

    public drawable()
    {
    }
  }

  public static final class string
  {

    public static final int common_google_play_services_enable_button = 2131623972;
    public static final int common_google_play_services_enable_text = 2131623973;
    public static final int common_google_play_services_enable_title = 2131623974;
    public static final int common_google_play_services_install_button = 2131623975;
    public static final int common_google_play_services_install_text = 2131623976;
    public static final int common_google_play_services_install_title = 2131623977;
    public static final int common_google_play_services_notification_ticker = 2131623979;
    public static final int common_google_play_services_unknown_issue = 2131623980;
    public static final int common_google_play_services_unsupported_text = 2131623981;
    public static final int common_google_play_services_update_button = 2131623982;
    public static final int common_google_play_services_update_text = 2131623983;
    public static final int common_google_play_services_update_title = 2131623984;
    public static final int common_google_play_services_updating_text = 2131623985;
    public static final int common_google_play_services_wear_update_text = 2131623986;
    public static final int common_open_on_phone = 2131623987;
    public static final int common_signin_button_text = 2131623988;
    public static final int common_signin_button_text_long = 2131623989;

    public string()
    {
    }
  }

  public static final class integer
  {

    public static final int google_play_services_version = 2131361799;

    public integer()
    {
    }
  }

  public static final class color
  {

    public static final int common_google_signin_btn_text_dark = 2131099700;
    public static final int common_google_signin_btn_text_dark_default = 2131099701;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099702;
    public static final int common_google_signin_btn_text_dark_focused = 2131099703;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099704;
    public static final int common_google_signin_btn_text_light = 2131099705;
    public static final int common_google_signin_btn_text_light_default = 2131099706;
    public static final int common_google_signin_btn_text_light_disabled = 2131099707;
    public static final int common_google_signin_btn_text_light_focused = 2131099708;
    public static final int common_google_signin_btn_text_light_pressed = 2131099709;

    public color()
    {
    }
  }

  public static final class attr
  {

    public static final int adSize = 2130968613;
    public static final int adSizes = 2130968614;
    public static final int adUnitId = 2130968615;
    public static final int buttonSize = 2130968657;
    public static final int circleCrop = 2130968671;
    public static final int colorScheme = 2130968688;
    public static final int imageAspectRatio = 2130968778;
    public static final int imageAspectRatioAdjust = 2130968779;
    public static final int layoutManager = 2130968792;
    public static final int reverseLayout = 2130968922;
    public static final int scopeUris = 2130968969;
    public static final int spanCount = 2130968983;
    public static final int stackFromEnd = 2130968989;

    public attr()
    {
    }
  }

}
