/*
 * Maps each app resource name to the int key that Android's resource APIs take, with one nested
 * holder class per resource type and a styleable group that pairs attribute keys with array
 * positions. A caller picks the holder that matches the loader it calls, such as string with
 * getString or id with findViewById, and passes the field's int; nothing here loads a resource
 * itself. Every resource key here, apart from the styleable index fields, is a positive int with
 * top byte 0x7f and a second byte fixed per holder, so one name in two holders yields two
 * different keys. Each holder has only a private constructor, so code reaches it only through
 * static fields.
 */
package com.ixrovel.vpn;

/**
 * Android resource identifiers of the app, grouped by resource type.
 */
public final class AppResources {

    /**
     * With the final modifier on the class, this private constructor leaves no way to subclass the
     * outer holder or create it with new from outside. Each nested holder repeats the same private
     * constructor.
     */
    private AppResources() {
        // Prevent instantiation
    }

    /**
     * These are attribute IDs. Every resource ID in this file follows the Android layout
     * 0xPPTTEEEE: a package byte, a type byte, then a 16-bit entry index. For example, 0x7f010387
     * splits into package 0x7f, type 0x01 and entry 0x0387. Within one nested class the type byte
     * never changes (0x01 for every attr here). A value whose second byte differs belongs to
     * another resource type.
     */
    public static final class attr {

        private attr() {}

        /**
         * These fields are public static int but not final, so they are not compile-time
         * constants. A switch case label or an annotation element cannot name them, and code that
         * branches on a key has to compare with == in if/else. Each read fetches the field's
         * current value at run time; the number is not inlined into the caller.
         */
        public static int mrl_rippleAlpha = 0x7f010387;
        /**
         * To pull the parts out in code, shift and mask. For 0x7f010388, (id >>> 24) gives 0x7f,
         * (id >>> 16) & 0xFF gives 0x01, and id & 0xFFFF gives 0x0388, which is 904. Because 0x7f
         * is below 0x80 the sign bit is clear, so every key here is positive and >> and >>> give
         * the same result.
         */
        public static int mrl_rippleBackground = 0x7f010388;
        public static int mrl_rippleColor = 0x7f010389;
        public static int mrl_rippleDelayClick = 0x7f01038a;
        public static int mrl_rippleDuration = 0x7f01038b;
        public static int mrl_rippleFadeDuration = 0x7f01038c;
        public static int mrl_rippleInAdapter = 0x7f01038d;
        public static int mrl_rippleOverlay = 0x7f01038e;
        public static int mrl_ripplePersistent = 0x7f01038f;
        /**
         * The ten mrl_ keys from 0x7f010387 up to this one, 0x7f010390, have consecutive entries.
         * They appear in the same order in styleable.InfiniteRippleLayout, so the value read at
         * slot n of that group belongs to the n-th of these fields. Renaming or dropping one of
         * these attrs has to be matched in that array and in its index fields.
         */
        public static int mrl_rippleRoundedCorners = 0x7f010390;
        /**
         * This attr, entry 0x04e4, is not in the InfiniteRippleLayout array, so reading that group
         * never returns it. Code reaches it through the theme:
         * Theme.resolveAttribute(attr.textcolorsecondrycustom, typedValue, true) fills the
         * TypedValue and returns false when the current theme does not set the attribute. Check
         * that result before using typedValue.data.
         */
        public static int textcolorsecondrycustom = 0x7f0104e4;
    }

    /**
     * These are animation IDs with type byte 0x02. The int is only a key; load the animation
     * through AnimationUtils.loadAnimation or a similar loader.
     */
    public static final class anim {

        private anim() {}

        /**
         * Both anim keys have type byte 0x02 and differ only in the entry: 0x001d here and 0x002f
         * for shine_anim_left_rightt. The int type gives no compile-time check that a key reaches
         * a loader of the matching kind, so the holder name in the reference is what pairs it with
         * the right loader.
         */
        public static int heart_pendulum = 0x7f02001d;
        public static int shine_anim_left_rightt = 0x7f02002f;
    }

    /**
     * Keys with type byte 0x03 name array resources. The loader depends on the XML element behind
     * the key: Resources.getIntArray, getStringArray, or obtainTypedArray for arrays of referenced
     * or mixed items. A TypedArray from obtainTypedArray holds pooled storage and needs recycle()
     * after the last read.
     */
    public static final class array {

        private array() {}

        /**
         * colorArray is the one array key, 0x7f030001 (entry 1). When it is read through
         * obtainTypedArray, length() bounds the valid indexes, and getColor(i, fallback) returns
         * fallback for a slot that holds no value.
         */
        public static int colorArray = 0x7f030001;
    }

    /**
     * Keys with type byte 0x06 name colors. A key is not itself a color;
     * ContextCompat.getColor(context, key) resolves it to the packed ARGB int. Passing color.Black
     * straight to setBackgroundColor would read 0x7f060000 as ARGB, giving alpha 0x7f (about half
     * opaque), red 0x06, green 0x00 and blue 0x00, whatever the resource defines.
     */
    public static final class color {

        private color() {}

        /**
         * Black has entry 0x0000, which is a valid entry. Only a whole key of 0 means no resource,
         * and this key is 0x7f060000, or 2,131,099,648, so a check such as key != 0 accepts it.
         */
        public static int Black = 0x7f060000;
        /**
         * Black and Navy take entries 0 and 1, ahead of active_green at 0x001e. In character order
         * the capitals B (0x42) and N (0x4E) sort before lowercase a (0x61), and the entry numbers
         * shown here match that order.
         */
        public static int Navy = 0x7f060001;
        public static int active_green = 0x7f06001e;
        public static int bg_dark = 0x7f060028;
        public static int bg_dark_end = 0x7f060029;
        public static int colorAccent = 0x7f06003f;
        public static int colorPrimary = 0x7f060040;
        public static int colorPrimaryDark = 0x7f060041;
        public static int colorWhite = 0x7f060042;
        public static int darkaccent = 0x7f06004e;
        /**
         * The name dialog_background also exists in drawable as 0x7f080119. The two keys differ in
         * the type byte (0x06 against 0x08) and in the entry, so color.dialog_background belongs
         * with getColor and drawable.dialog_background with getDrawable. Swapping them does not
         * load the same resource.
         */
        public static int dialog_background = 0x7f060078;
        /**
         * dot_active and dot_inactive also have drawable twins, 0x7f08011a and 0x7f08011b. The
         * holder named in the reference decides which of the two a call gets.
         */
        public static int dot_active = 0x7f060080;
        public static int dot_inactive = 0x7f060081;
        public static int grey100 = 0x7f060087;
        public static int grey200 = 0x7f060088;
        public static int grey300 = 0x7f060089;
        public static int grey400 = 0x7f06008a;
        /**
         * grey50 has entry 0x008b, between grey400 (0x008a) and grey500 (0x008c). The entries
         * follow the characters of the names: "grey4" comes before "grey5", and "grey50" is a
         * prefix of "grey500". The entry numbers therefore do not rise with the numeric suffix, so
         * stepping from one grey key to the next entry does not walk the suffixes in numeric
         * order.
         */
        public static int grey50 = 0x7f06008b;
        public static int grey500 = 0x7f06008c;
        public static int grey600 = 0x7f06008d;
        public static int grey700 = 0x7f06008e;
        public static int grey800 = 0x7f06008f;
        public static int grey850 = 0x7f060090;
        public static int grey875 = 0x7f060091;
        public static int grey900 = 0x7f060092;
        public static int material_gray_200 = 0x7f060299;
        public static int material_gray_500 = 0x7f06029a;
        public static int night_mode_bg_photo_album = 0x7f060362;
        public static int night_mode_text_primary = 0x7f060363;
        public static int night_mode_text_secondry = 0x7f060364;
        public static int orange100 = 0x7f060367;
        public static int orange200 = 0x7f060368;
        public static int orange300 = 0x7f060369;
        public static int orange400 = 0x7f06036a;
        /**
         * orange50 (0x036b) likewise sits after orange400 (0x036a) and before orange500 (0x036c).
         * The orange keys also do not follow their numeric suffix.
         */
        public static int orange50 = 0x7f06036b;
        public static int orange500 = 0x7f06036c;
        /**
         * orange500transparent (0x036d) falls between orange500 (0x036c) and orange600 (0x036e)
         * for the same character-order reason, so a key that is not a plain shade sits inside the
         * numbered run.
         */
        public static int orange500transparent = 0x7f06036d;
        public static int orange600 = 0x7f06036e;
        public static int orange700 = 0x7f06036f;
        public static int orange800 = 0x7f060370;
        public static int orange900 = 0x7f060371;
        /**
         * purple_end has a lower entry (0x037f) than purple_start (0x0380) because 'e' sorts
         * before 's'. Pairing the two by entry order would swap start and end, so refer to each
         * one by name.
         */
        public static int purple_end = 0x7f06037f;
        public static int purple_start = 0x7f060380;
        public static int referral_black = 0x7f060381;
        public static int rightNav = 0x7f060382;
        public static int splash_bg = 0x7f06038a;
        public static int text_grey = 0x7f060395;
        public static int tint_transformation = 0x7f060397;
        public static int translucent_new = 0x7f06039a;
        public static int transparent = 0x7f06039b;
    }

    /**
     * Keys with type byte 0x07 name dimensions. getDimension(key) returns a float in pixels,
     * getDimensionPixelSize rounds to the nearest whole pixel and keeps any nonzero value at 1 px
     * or more, and getDimensionPixelOffset truncates. For 5dp at density 2.75 the three return
     * 13.75, 14 and 13, so mixing them for one measurement can leave a 1 px gap.
     */
    public static final class dimen {

        private dimen() {}

        public static int left_padding = 0x7f0700ef;
        /**
         * The 46dp is only part of the field name; code gets a size only by resolving key
         * 0x7f07037c against the current display. If the resource holds 46dp,
         * getDimensionPixelSize returns 92 at density 2.0 and 127 at density 2.75, where 126.5 is
         * rounded up.
         */
        public static int size_46dp = 0x7f07037c;
        public static int size_50dp = 0x7f07037d;
        /**
         * The spacing keys run from 0x037e to 0x0381 in the order 16, 24, 4, 8, again by name
         * characters, so spacing4 has a higher entry than spacing24. Choose them by name, not by
         * stepping through entries.
         */
        public static int spacing16 = 0x7f07037e;
        public static int spacing24 = 0x7f07037f;
        public static int spacing4 = 0x7f070380;
        public static int spacing8 = 0x7f070381;
        /**
         * For text sizes, TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
         * res.getDimension(dimen.text_medium)) keeps the float pixel value as it is.
         * setTextSize(float) alone would read that pixel number as sp and scale it a second time.
         */
        public static int text_medium = 0x7f070384;
        public static int text_small = 0x7f070385;
    }

    /**
     * Keys with type byte 0x08 name drawables. Load them with ContextCompat.getDrawable(context,
     * key), or set them directly with ImageView.setImageResource(key) or
     * View.setBackgroundResource(key). Drawables loaded from one key can share their constant
     * state, so call mutate() before tinting one or changing its alpha; otherwise the change can
     * show on every view that uses the same key.
     */
    public static final class drawable {

        private drawable() {}

        public static int _28 = 0x7f080053;
        public static int account_profile = 0x7f0800a3;
        public static int action_play_video = 0x7f0800a4;
        public static int ad_corner = 0x7f0800a5;
        public static int ad_frame_new = 0x7f0800a6;
        public static int ads_pg = 0x7f0800ab;
        public static int apply_button_background = 0x7f0800ac;
        public static int arrow = 0x7f0800ad;
        public static int arrow_forward_2 = 0x7f0800ae;
        public static int back_angle_bold_ic = 0x7f0800b1;
        public static int back_press = 0x7f0800b2;
        public static int base_drawer = 0x7f0800b3;
        public static int baseline_check = 0x7f0800b4;
        public static int baseline_clear_24 = 0x7f0800b5;
        public static int bg_ad_dot_grey = 0x7f0800b6;
        public static int bg_ad_dot_red = 0x7f0800b7;
        public static int bg_ad_orange = 0x7f0800b8;
        public static int bg_ad_tag = 0x7f0800b9;
        public static int bg_ad_teal = 0x7f0800ba;
        public static int bg_best_value_ribbon = 0x7f0800bb;
        public static int bg_btn_blue = 0x7f0800bc;
        public static int bg_btn_orange = 0x7f0800bd;
        public static int bg_btn_red_gradient = 0x7f0800be;
        public static int bg_btn_teal_rounded = 0x7f0800bf;
        public static int bg_button_blue_premium = 0x7f0800c0;
        public static int bg_button_gradient = 0x7f0800c1;
        public static int bg_button_premium = 0x7f0800c3;
        public static int bg_button_purple_unlock = 0x7f0800c4;
        public static int bg_button_watch_ad = 0x7f0800c5;
        public static int bg_circle_icon = 0x7f0800c7;
        public static int bg_circle_teal = 0x7f0800c8;
        public static int bg_dialog_dark = 0x7f0800ca;
        public static int bg_dialog_extend_time = 0x7f0800cb;
        public static int bg_glow = 0x7f0800cc;
        public static int bg_native_ad_card = 0x7f0800ce;
        public static int bg_onboarding = 0x7f0800d1;
        public static int bg_onboarding_glow = 0x7f0800d2;
        public static int bg_rate_us_card = 0x7f0800d3;
        public static int bg_recommended_ribbon = 0x7f0800d4;
        public static int bg_shine = 0x7f0800d5;
        public static int bg_time_badge_teal = 0x7f0800d6;
        public static int bg_time_dialog_new = 0x7f0800d7;
        public static int bg_watch = 0x7f0800d9;
        public static int bottom_sheet_close = 0x7f0800da;
        public static int bottom_sheet_top_bar = 0x7f0800db;
        public static int box1_bg = 0x7f0800dc;
        public static int box2_bg = 0x7f0800dd;
        public static int btn_shpae_35_mins = 0x7f0800e6;
        public static int bug_pg = 0x7f0800e7;
        public static int button = 0x7f0800e8;
        public static int button_connected = 0x7f0800ec;
        public static int button_connecting = 0x7f0800ed;
        public static int cancel = 0x7f0800ee;
        public static int check_sign = 0x7f0800ef;
        public static int close_button_light_black = 0x7f0800f2;
        public static int connect_disconnect_circle_shape = 0x7f080106;
        public static int connect_disconnect_ellipse_shape = 0x7f080107;
        public static int connect_disconnect_rect_shape = 0x7f080108;
        public static int connect_report_overlay_img = 0x7f080109;
        public static int connected_sign = 0x7f08010a;
        public static int connection_speed = 0x7f08010b;
        public static int cross_circle = 0x7f08010c;
        public static int cross_dark = 0x7f08010d;
        public static int cross_dark_ic = 0x7f08010e;
        public static int cursor_color_drawable = 0x7f08010f;
        public static int custom_indicator = 0x7f080110;
        public static int data_transfer = 0x7f080111;
        public static int default_dot = 0x7f080112;
        public static int device_update = 0x7f080118;
        public static int dialog_background = 0x7f080119;
        public static int dot_active = 0x7f08011a;
        public static int dot_inactive = 0x7f08011b;
        public static int exi_ad_bg = 0x7f08011c;
        public static int fallback_flag = 0x7f08011d;
        public static int feed2 = 0x7f08011e;
        public static int feedback1 = 0x7f08011f;
        public static int feedback4 = 0x7f080120;
        public static int feedback5 = 0x7f080121;
        public static int feedback_1 = 0x7f080122;
        public static int feedback_field_bg = 0x7f080123;
        public static int feedback_img_11 = 0x7f080124;
        public static int feedback_img_22 = 0x7f080125;
        public static int feedback_img_33 = 0x7f080126;
        public static int feedback_img_44 = 0x7f080127;
        public static int feedback_img_5 = 0x7f080128;
        public static int feedback_img_51 = 0x7f080129;
        public static int feedback_img_55 = 0x7f08012a;
        public static int fest_bg_img = 0x7f08012b;
        public static int festive_bg_circle = 0x7f08012c;
        public static int festive_card_round_bg = 0x7f08012d;
        /**
         * The flag keys run from 0x7f08012e to 0x7f080142, but flag_bg (0x7f08012f) sits between
         * flag_australia and flag_brazil. Adding a country's position to flag_australia therefore
         * lands on the wrong drawable. Map each country to its field explicitly, for instance with
         * a switch on the country code whose cases return drawable.flag_japan and so on.
         */
        public static int flag_australia = 0x7f08012e;
        public static int flag_bg = 0x7f08012f;
        public static int flag_brazil = 0x7f080130;
        public static int flag_canada = 0x7f080131;
        public static int flag_england = 0x7f080132;
        public static int flag_estronia = 0x7f080133;
        public static int flag_france = 0x7f080134;
        public static int flag_germany = 0x7f080135;
        public static int flag_hong_kong = 0x7f080136;
        public static int flag_indonesia = 0x7f080137;
        public static int flag_japan = 0x7f080138;
        public static int flag_netherland = 0x7f080139;
        public static int flag_poland = 0x7f08013a;
        public static int flag_romania = 0x7f08013b;
        public static int flag_singapore = 0x7f08013c;
        public static int flag_spain = 0x7f08013d;
        public static int flag_sweden = 0x7f08013e;
        public static int flag_switzerland = 0x7f08013f;
        public static int flag_thailand = 0x7f080140;
        public static int flag_turkey = 0x7f080141;
        public static int flag_usa = 0x7f080142;
        public static int fluent_globe_location = 0x7f080143;
        public static int frame_56 = 0x7f080144;
        public static int free_connect_button_bg = 0x7f080145;
        public static int g650 = 0x7f080146;
        public static int gile = 0x7f080147;
        public static int global_server = 0x7f080148;
        public static int gnt_outline_shape = 0x7f080149;
        public static int gnt_outline_shape_green = 0x7f08014b;
        public static int gnt_outline_shape_green_filled = 0x7f08014c;
        public static int gnt_outline_shape_white = 0x7f08014d;
        public static int group_10__1_ = 0x7f080153;
        public static int group_11 = 0x7f080154;
        public static int group_114__1_ = 0x7f080155;
        public static int group_121__1_ = 0x7f080156;
        public static int group_130 = 0x7f080157;
        public static int group_132__1_ = 0x7f080158;
        public static int group_133 = 0x7f080159;
        public static int group_4364 = 0x7f08015a;
        public static int group_4435 = 0x7f08015b;
        public static int group_4445 = 0x7f08015c;
        public static int group_5144 = 0x7f08015d;
        public static int group_54 = 0x7f08015e;
        public static int heart_emoji_for_rateus = 0x7f08015f;
        public static int heart_frame = 0x7f080160;
        public static int home_tab_background = 0x7f080161;
        public static int ic_ad_tag = 0x7f080163;
        public static int ic_arrow_right = 0x7f080165;
        public static int ic_arrow_right_white = 0x7f080166;
        public static int ic_check_badge = 0x7f08016d;
        public static int ic_check_green = 0x7f08016e;
        public static int ic_clapperboard_ad = 0x7f08016f;
        public static int ic_clock_check = 0x7f080172;
        public static int ic_close_white = 0x7f080174;
        public static int ic_close_white_18dp = 0x7f080175;
        public static int ic_cross_vector = 0x7f080179;
        public static int ic_crown_white = 0x7f08017a;
        public static int ic_download_referral = 0x7f08017c;
        public static int ic_facebook = 0x7f08017d;
        public static int ic_fest_connect_vpn = 0x7f08017e;
        public static int ic_fest_multiple_server = 0x7f08017f;
        public static int ic_festive_gift = 0x7f080180;
        public static int ic_green_check_circle = 0x7f080182;
        public static int ic_instagram = 0x7f080183;
        public static int ic_instant_support = 0x7f080184;
        /**
         * drawable.ic_launcher (0x7f080186) and mipmap.ic_launcher (0x7f0f0001) are different keys
         * that share a name. The holder in the reference decides which resource a call loads.
         */
        public static int ic_launcher = 0x7f080186;
        public static int ic_launcher_background = 0x7f080187;
        public static int ic_launcher_foreground = 0x7f080188;
        public static int ic_linkedin = 0x7f080189;
        public static int ic_lock = 0x7f08018a;
        public static int ic_logout = 0x7f08018b;
        public static int ic_no_network = 0x7f08019b;
        public static int ic_onboard_rocket = 0x7f08019e;
        public static int ic_onboard_servers = 0x7f08019f;
        public static int ic_onboard_shield = 0x7f0801a0;
        public static int ic_paid_server = 0x7f0801a2;
        public static int ic_play = 0x7f0801a5;
        public static int ic_power = 0x7f0801a6;
        public static int ic_right_tick_arc = 0x7f0801a8;
        public static int ic_save_precent_header = 0x7f0801a9;
        public static int ic_share_referral = 0x7f0801ab;
        public static int ic_sparkle_cyan = 0x7f0801ac;
        public static int ic_sparkle_white = 0x7f0801ad;
        public static int ic_sparkle_yellow = 0x7f0801ae;
        public static int ic_star = 0x7f0801af;
        public static int ic_tabler_ad = 0x7f0801b4;
        public static int ic_time_added_circle = 0x7f0801b6;
        public static int ic_timer_icon = 0x7f0801b7;
        public static int ic_warning = 0x7f0801ba;
        public static int ic_wifi_blue_circle = 0x7f0801bb;
        public static int ic_youtube = 0x7f0801bc;
        public static int icons_q2__2_ = 0x7f0801bd;
        public static int image_like = 0x7f0801c7;
        public static int img_picker = 0x7f0801c8;
        public static int img_picker_bg = 0x7f0801c9;
        public static int img_place_ic = 0x7f0801ca;
        public static int in_app_msg_bg = 0x7f0801cb;
        public static int info_24 = 0x7f0801cd;
        public static int isolation_mode = 0x7f0801ce;
        public static int lang_bg = 0x7f0801cf;
        public static int lang_btn_background = 0x7f0801d0;
        public static int language_logo = 0x7f0801d1;
        public static int layer_2__4_ = 0x7f0801d2;
        public static int layer_2__5_ = 0x7f0801d3;
        public static int layer_2__6_ = 0x7f0801d4;
        public static int log_out = 0x7f0801d7;
        public static int lower_arrow = 0x7f0801d9;
        public static int lto_card_discount = 0x7f0801da;
        public static int mynaui_alarm = 0x7f0802b0;
        public static int native_ads_border = 0x7f0802b1;
        public static int nav_back = 0x7f0802b2;
        public static int new_timer_tim_up = 0x7f0802b4;
        public static int no_free_time = 0x7f0802b5;
        public static int node_vpn = 0x7f0802b6;
        public static int offer_fallback = 0x7f0802c4;
        public static int one_tap_connect = 0x7f0802c5;
        public static int pager_item_selected = 0x7f0802c7;
        public static int pager_item_unselected = 0x7f0802c8;
        public static int path_29 = 0x7f0802c9;
        public static int ph_crown = 0x7f0802ca;
        public static int pop_menu_background = 0x7f0802cb;
        public static int premium_card_connection_report = 0x7f0802cc;
        public static int premium_overlap_scroll_gradient = 0x7f0802cd;
        public static int primary_button_green = 0x7f0802cf;
        public static int profile_account_circle_24 = 0x7f0802d0;
        public static int rafel_ic = 0x7f0802d3;
        public static int rate_unselect = 0x7f0802d4;
        public static int rateus_button = 0x7f0802d5;
        public static int rateus_button_disable = 0x7f0802d6;
        public static int rating_arrow = 0x7f0802d7;
        public static int rec_ad_text_listing = 0x7f0802d9;
        public static int rec_ad_textt = 0x7f0802da;
        public static int rectangle_2979 = 0x7f0802db;
        public static int rectangle_2979__1_ = 0x7f0802dc;
        public static int rectangle_broder_music_t = 0x7f0802df;
        public static int rectangle_corner_border_white = 0x7f0802e0;
        /**
         * drawable.refresh (0x7f0802e1) has a string twin, string.refresh (0x7f1203fe).
         * setImageResource takes the drawable key. setText(int) looks its argument up as a string
         * key, so only string.refresh belongs there.
         */
        public static int refresh = 0x7f0802e1;
        public static int restart_image = 0x7f0802e2;
        public static int right_arraow = 0x7f0802e3;
        public static int right_arrow_forward = 0x7f0802e4;
        public static int ripple_material_light = 0x7f0802e5;
        public static int round_btn_corner = 0x7f0802e6;
        public static int round_btn_white_bg = 0x7f0802e7;
        public static int rounded_corner = 0x7f0802e8;
        public static int secondary_button = 0x7f0802e9;
        public static int secure_connection = 0x7f0802ea;
        public static int selected_dot = 0x7f0802eb;
        public static int selected_pg = 0x7f0802ec;
        public static int selected_view_bg = 0x7f0802ed;
        public static int send__3_ = 0x7f0802ef;
        public static int service_not_availbleicon = 0x7f0802f0;
        public static int shape_ad_badge_orange = 0x7f0802f1;
        public static int shape_black_rounded_corner = 0x7f0802f4;
        public static int shape_card_dark_blue_rounded = 0x7f0802f5;
        public static int shape_circle_border_sky_blue_stroke_corner = 0x7f0802f8;
        public static int shape_circle_border_white_stroke_corner = 0x7f0802f9;
        public static int shape_gradient_lto_screen_bg = 0x7f0802fe;
        public static int shape_gradient_rounded_corner_all = 0x7f080300;
        public static int shape_gradient_rounded_corner_top_let_right = 0x7f080301;
        public static int shape_rect_gradient_ad_more = 0x7f080306;
        public static int shape_rect_gradient_ad_more_new = 0x7f080307;
        public static int shape_rect_gradient_connect = 0x7f080308;
        public static int shape_rect_gradient_continue = 0x7f080309;
        public static int shape_rect_gradient_feedback = 0x7f08030a;
        public static int shape_rect_gradient_rate_us = 0x7f08030b;
        public static int shape_rect_round_transparent = 0x7f08030c;
        public static int shape_rect_round_transparent_report = 0x7f08030d;
        public static int shape_round_rect_white_border_bg = 0x7f08030e;
        public static int shape_rounded_corner_top_let_right_gradeitn_connection_report = 0x7f080310;
        public static int shape_rounded_corner_top_let_right_white = 0x7f080311;
        public static int shape_rounded_corner_top_let_right_white_light = 0x7f080312;
        public static int shape_rounded_corner_top_let_right_white_new = 0x7f080313;
        public static int shape_rounded_corner_top_let_right_white_packs = 0x7f080315;
        public static int share_app = 0x7f080318;
        public static int sleep_img = 0x7f08031a;
        public static int star_grey = 0x7f08031b;
        public static int star_yellow = 0x7f08031c;
        public static int star_yellow1 = 0x7f08031d;
        public static int stargrey = 0x7f08031e;
        public static int staryellow = 0x7f08031f;
        public static int system_uicons_cross_circle = 0x7f080320;
        public static int test = 0x7f080321;
        public static int time_35_mins_frame = 0x7f080323;
        public static int time_up_popup_bg = 0x7f080324;
        public static int unselected_pg = 0x7f08038f;
        public static int unselected_view_bg = 0x7f080390;
        public static int update_sheet_bg = 0x7f080391;
        public static int upgrade_premium_icon = 0x7f080392;
        public static int upper_arrow = 0x7f080393;
        public static int user_friendly = 0x7f080394;
        public static int vpn_connection = 0x7f080395;
        public static int vpn_dialog_festive_offer = 0x7f080396;
        public static int vpn_thub = 0x7f080398;
        public static int world_img = 0x7f08039a;
    }

    /**
     * Keys with type byte 0x09 name fonts. Load one as a Typeface with
     * ResourcesCompat.getFont(context, key), or with Resources.getFont(key) from API 26, then
     * apply it with TextView.setTypeface. The eight keys take consecutive entries 0x0000 to
     * 0x0007, four per name prefix, each group in name order: bold, light, medium, regular, then
     * black, bold, medium, regular.
     */
    public static final class font {

        private font() {}

        public static int poppins_bold = 0x7f090000;
        public static int poppins_light = 0x7f090001;
        public static int poppins_medium = 0x7f090002;
        public static int poppins_regular = 0x7f090003;
        public static int satoshi_black = 0x7f090004;
        public static int satoshi_bold = 0x7f090005;
        public static int satoshi_medium = 0x7f090006;
        public static int satoshi_regular = 0x7f090007;
    }

    /**
     * Keys with type byte 0x0a name view ids. findViewById(key) searches a view and its
     * descendants and returns null when no view in that hierarchy carries the key, so a layout
     * that lacks the view gives null, not an exception. If two views share a key, the first one
     * found is returned. View.NO_ID is -1, and View.generateViewId returns only values from 1 to
     * 0x00FFFFFF, so neither can equal a key here.
     */
    public static final class id {

        private id() {}

        public static int a = 0x7f0a000e;
        public static int ad_advertiser = 0x7f0a0048;
        public static int ad_app_icon = 0x7f0a0049;
        public static int ad_body = 0x7f0a004a;
        public static int ad_call_to_action = 0x7f0a004b;
        public static int ad_container = 0x7f0a004c;
        public static int ad_headline = 0x7f0a004d;
        public static int ad_layout = 0x7f0a004e;
        public static int ad_media = 0x7f0a004f;
        public static int ad_price = 0x7f0a0050;
        public static int ad_stars = 0x7f0a0051;
        public static int ad_store = 0x7f0a0052;
        public static int ad_unit = 0x7f0a0053;
        public static int ad_view = 0x7f0a0054;
        public static int addAttachTxt = 0x7f0a0056;
        public static int agreementContainer = 0x7f0a0059;
        public static int alreadyAccount = 0x7f0a005e;
        public static int appbar = 0x7f0a0065;
        /**
         * backBtn (0x7f0a0070) and back_press (0x7f0a0071) are separate view keys. back_press is
         * also a drawable name (0x7f0800b2), and only the value in this holder is the one a view
         * declared with that id carries.
         */
        public static int backBtn = 0x7f0a0070;
        public static int back_press = 0x7f0a0071;
        public static int background = 0x7f0a0072;
        public static int backgroundll = 0x7f0a0073;
        public static int bannerAdContainer = 0x7f0a0074;
        public static int bannerAdViewContainerParent = 0x7f0a0075;
        public static int body = 0x7f0a007d;
        public static int bottomBar = 0x7f0a0080;
        public static int bottomholder = 0x7f0a0084;
        public static int bs_cancel = 0x7f0a008e;
        public static int btn = 0x7f0a008f;
        public static int btn1 = 0x7f0a0090;
        public static int btn15 = 0x7f0a0091;
        public static int btn1_old = 0x7f0a0092;
        public static int btn2 = 0x7f0a0093;
        public static int btn35 = 0x7f0a0094;
        public static int btn4 = 0x7f0a0095;
        public static int btnBuyPremium = 0x7f0a0096;
        public static int btnClaim = 0x7f0a0097;
        public static int btnClose = 0x7f0a0098;
        public static int btnExit = 0x7f0a009a;
        public static int btnFreeConnect = 0x7f0a009b;
        public static int btnGoogle = 0x7f0a009d;
        public static int btnLater = 0x7f0a009e;
        public static int btnNext = 0x7f0a009f;
        public static int btnResumeUnlock = 0x7f0a00a0;
        public static int btnSignIn = 0x7f0a00a1;
        public static int btnSignup = 0x7f0a00a2;
        public static int btnTimeAddedOk = 0x7f0a00a3;
        public static int btnWatchAdOneMore = 0x7f0a00a4;
        public static int btn_continue = 0x7f0a00a5;
        /**
         * The name cancel appears in three holders: id.cancel 0x7f0a00a9, drawable.cancel
         * 0x7f0800ee and string.cancel 0x7f1200a7. Each call has to take the holder that matches
         * its loader, for example id.cancel in findViewById and string.cancel in setText.
         */
        public static int cancel = 0x7f0a00a9;
        public static int cancelButton = 0x7f0a00aa;
        public static int cancelIcon = 0x7f0a00ab;
        public static int cancelLayerButton = 0x7f0a00ac;
        public static int card15 = 0x7f0a00ae;
        public static int card35 = 0x7f0a00af;
        public static int cardOneMoreAd = 0x7f0a00b0;
        public static int cardRipple = 0x7f0a00b1;
        public static int cardTimeAdded = 0x7f0a00b2;
        public static int card_view = 0x7f0a00b3;
        public static int cardview = 0x7f0a00b4;
        public static int christmasDialogRoot = 0x7f0a00c1;
        public static int clAddTimeButtons = 0x7f0a00c4;
        public static int clBuyPremium = 0x7f0a00c5;
        public static int clCancel = 0x7f0a00c6;
        public static int clConnectedHero = 0x7f0a00c7;
        public static int clDialogWrapper = 0x7f0a00c8;
        public static int clOneMoreAdDialog = 0x7f0a00c9;
        public static int clTimeAddedDialog = 0x7f0a00cb;
        public static int clUpper = 0x7f0a00cc;
        public static int clWatchAd = 0x7f0a00cd;
        public static int cl_claim = 0x7f0a00ce;
        public static int close_btn = 0x7f0a00d3;
        public static int close_icon = 0x7f0a00d4;
        public static int connection_rate_us = 0x7f0a00da;
        public static int connection_rate_us_thank_you = 0x7f0a00db;
        public static int content = 0x7f0a00df;
        public static int contentRootLanguage = 0x7f0a00e1;
        public static int continueLanguage = 0x7f0a00e4;
        public static int countrylistView3 = 0x7f0a00e9;
        public static int crossSheet = 0x7f0a00eb;
        public static int crown = 0x7f0a00ec;
        public static int cta = 0x7f0a00ed;
        public static int currentVersion = 0x7f0a00ef;
        public static int cvConnectionReport = 0x7f0a00f3;
        public static int cvFlag = 0x7f0a00f4;
        public static int cvPremium = 0x7f0a00f6;
        /**
         * divider1 to divider6 take consecutive entries 0x010f to 0x0114. Code that finds them in
         * a loop still does better with an array of the six fields than with divider1 + i, which
         * depends on the entries staying adjacent.
         */
        public static int divider1 = 0x7f0a010f;
        public static int divider2 = 0x7f0a0110;
        public static int divider3 = 0x7f0a0111;
        public static int divider4 = 0x7f0a0112;
        public static int divider5 = 0x7f0a0113;
        public static int divider6 = 0x7f0a0114;
        public static int dotsIndicator = 0x7f0a0115;
        public static int editTextCard = 0x7f0a0124;
        public static int emailInput = 0x7f0a0128;
        public static int emailInputLayout = 0x7f0a0129;
        public static int englishName = 0x7f0a012e;
        public static int exit = 0x7f0a0132;
        public static int exit_app_btm_sheet = 0x7f0a0134;
        public static int featureContainer = 0x7f0a0138;
        public static int feedbackEditText = 0x7f0a0139;
        public static int feedbackEditTextThought = 0x7f0a013a;
        public static int feedbackTxt = 0x7f0a013b;
        public static int feedback_button = 0x7f0a013c;
        public static int firstLayout = 0x7f0a0141;
        public static int firstlayer = 0x7f0a0142;
        public static int flCircleContainer = 0x7f0a0149;
        public static int flIconCircle = 0x7f0a014a;
        public static int flNativeIconAd = 0x7f0a014b;
        public static int forgotPassword = 0x7f0a014f;
        public static int frmlAdViewContainer = 0x7f0a0151;
        public static int frmlContainer = 0x7f0a0152;
        public static int frmlRateUS = 0x7f0a0154;
        public static int goodBtn = 0x7f0a015d;
        public static int guideContainer = 0x7f0a0163;
        public static int guideFlowTxt = 0x7f0a0164;
        public static int guideRv = 0x7f0a0165;
        public static int headline = 0x7f0a0169;
        public static int heart_emoji_for_rateus = 0x7f0a016a;
        public static int helpUsTxt = 0x7f0a016b;
        public static int horizontalGuidelineBottom = 0x7f0a0174;
        public static int icon = 0x7f0a0178;
        public static int iconBlocked = 0x7f0a0179;
        public static int icon_container_card = 0x7f0a017a;
        public static int imageButton = 0x7f0a0181;
        public static int imageView2 = 0x7f0a0182;
        public static int imagelogo = 0x7f0a0183;
        public static int img = 0x7f0a0184;
        public static int imgCard = 0x7f0a0185;
        public static int imgCount = 0x7f0a0186;
        public static int imgFeature = 0x7f0a0187;
        public static int imgFestive = 0x7f0a0188;
        public static int imgOnboarding = 0x7f0a0189;
        public static int imgPic = 0x7f0a018a;
        public static int improveTxt = 0x7f0a018c;
        public static int includeBannerAdLayout = 0x7f0a018d;
        public static int include_connection_report = 0x7f0a018e;
        public static int include_loader = 0x7f0a018f;
        public static int ivAdIcon = 0x7f0a019a;
        public static int ivAdIconOneMore = 0x7f0a019b;
        public static int ivAdTag = 0x7f0a019c;
        public static int ivArrow = 0x7f0a019d;
        public static int ivArrow1 = 0x7f0a019e;
        public static int ivArrow2 = 0x7f0a019f;
        public static int ivArrowOneMore = 0x7f0a01a0;
        public static int ivCheck1 = 0x7f0a01a1;
        public static int ivCheck2 = 0x7f0a01a2;
        public static int ivCheckBadge = 0x7f0a01a3;
        public static int ivCircleImage = 0x7f0a01a4;
        public static int ivClapper = 0x7f0a01a5;
        public static int ivClose = 0x7f0a01a6;
        public static int ivCloseDialog = 0x7f0a01a7;
        public static int ivCloseScreen = 0x7f0a01a8;
        public static int ivCrownIcon = 0x7f0a01a9;
        public static int ivDialogClock = 0x7f0a01aa;
        public static int ivFacebook = 0x7f0a01ab;
        public static int ivFeatureIcon = 0x7f0a01ac;
        public static int ivFlagBgCircles = 0x7f0a01ad;
        public static int ivHeartIcon = 0x7f0a01ae;
        public static int ivInstagram = 0x7f0a01af;
        public static int ivLinkedIn = 0x7f0a01b0;
        public static int ivLock = 0x7f0a01b1;
        public static int ivNodeVpn = 0x7f0a01b2;
        public static int ivOffer = 0x7f0a01b3;
        public static int ivOfferValidityBg = 0x7f0a01b4;
        public static int ivPlayIcon = 0x7f0a01b5;
        public static int ivStar = 0x7f0a01b6;
        public static int ivTimer = 0x7f0a01b7;
        public static int ivWarningIcon = 0x7f0a01ba;
        public static int ivWifiIcon = 0x7f0a01bb;
        public static int ivYoutube = 0x7f0a01bc;
        public static int like_line = 0x7f0a01c6;
        public static int llAdProgress = 0x7f0a01d0;
        public static int llAddMoreTime = 0x7f0a01d1;
        public static int llBottomParent = 0x7f0a01d2;
        public static int llBottomParentNew = 0x7f0a01d3;
        public static int llConnection = 0x7f0a01d4;
        public static int llContinueParent = 0x7f0a01d5;
        public static int llDataUsed = 0x7f0a01d7;
        public static int llDone = 0x7f0a01d8;
        public static int llDuration = 0x7f0a01d9;
        public static int llHeroTextGroup = 0x7f0a01db;
        public static int llLoaderParent = 0x7f0a01dc;
        public static int llMainContent = 0x7f0a01de;
        public static int llNoNetwork = 0x7f0a01e0;
        public static int llPacksContainer = 0x7f0a01e1;
        public static int llRateUS = 0x7f0a01e9;
        public static int llRateUsCardShow = 0x7f0a01ea;
        public static int llRateUsCardShowCv = 0x7f0a01eb;
        public static int llReportColumns = 0x7f0a01ec;
        public static int llResumeContent = 0x7f0a01ed;
        public static int llSocialMedia = 0x7f0a01ee;
        public static int llSocialMediaNetworks = 0x7f0a01ef;
        public static int llStatusHeader = 0x7f0a01f0;
        public static int llText2 = 0x7f0a01f1;
        public static int llText3 = 0x7f0a01f2;
        public static int llText4 = 0x7f0a01f3;
        public static int llText5 = 0x7f0a01f4;
        public static int llText6 = 0x7f0a01f5;
        public static int llThankYouParent = 0x7f0a01f6;
        public static int llTopHeader = 0x7f0a01f8;
        public static int ll_stars = 0x7f0a01fa;
        public static int lng_text = 0x7f0a01fb;
        public static int loadingProgressbar = 0x7f0a01fc;
        public static int loading_progress = 0x7f0a01fd;
        public static int loginLink = 0x7f0a01ff;
        public static int logoImage = 0x7f0a0201;
        public static int lotte_animation = 0x7f0a0202;
        public static int main = 0x7f0a0208;
        public static int media_container_card = 0x7f0a02dd;
        public static int media_view = 0x7f0a02de;
        public static int middle = 0x7f0a02e0;
        public static int msgImg = 0x7f0a02e9;
        public static int native_ad_attribution = 0x7f0a0302;
        public static int native_ad_body = 0x7f0a0303;
        public static int native_ad_call_to_action = 0x7f0a0304;
        public static int native_ad_choices = 0x7f0a0305;
        public static int native_ad_icon = 0x7f0a0308;
        public static int native_ad_layout = 0x7f0a0309;
        public static int native_ad_layout_exit = 0x7f0a030a;
        public static int native_ad_layout_report = 0x7f0a030b;
        public static int native_ad_media = 0x7f0a030c;
        public static int native_ad_social_context = 0x7f0a030d;
        public static int native_ad_sponsored_label = 0x7f0a030e;
        public static int native_ad_title = 0x7f0a030f;
        public static int native_ad_view = 0x7f0a0310;
        public static int native_ads = 0x7f0a0311;
        public static int newVersionTxt = 0x7f0a0322;
        public static int nextSubmit = 0x7f0a0323;
        public static int noFb = 0x7f0a0324;
        public static int no_internet_img = 0x7f0a0327;
        public static int notTxt = 0x7f0a032b;
        public static int ok = 0x7f0a0330;
        public static int okButton = 0x7f0a0331;
        public static int pageCount = 0x7f0a0349;
        public static int pagerImg = 0x7f0a034a;
        public static int pagerTitle = 0x7f0a034b;
        public static int parent = 0x7f0a034d;
        public static int parent_view = 0x7f0a0351;
        public static int passET = 0x7f0a0352;
        public static int passwordLayout = 0x7f0a0354;
        public static int primary = 0x7f0a0361;
        public static int progressBarCyclic = 0x7f0a0363;
        public static int ratingLayout = 0x7f0a036a;
        public static int rating_lottie = 0x7f0a036b;
        public static int rating_positive_button = 0x7f0a036c;
        public static int realName = 0x7f0a036e;
        public static int reallyBtn = 0x7f0a036f;
        public static int recycleview = 0x7f0a0371;
        public static int restart_image = 0x7f0a0375;
        public static int rl_show_price = 0x7f0a037d;
        public static int rootOnboarding = 0x7f0a037e;
        public static int root_layout = 0x7f0a0380;
        public static int row_two = 0x7f0a0383;
        public static int rvRelativeLayout = 0x7f0a0384;
        public static int scrlChild = 0x7f0a038b;
        public static int scrlView = 0x7f0a038c;
        public static int scrollView = 0x7f0a0390;
        public static int secondary = 0x7f0a039d;
        public static int secondfeedbackLayer = 0x7f0a039e;
        public static int selectTxt = 0x7f0a039f;
        public static int selectedCard = 0x7f0a03a2;
        public static int selectedImg = 0x7f0a03a3;
        public static int shine = 0x7f0a03a7;
        public static int signUpLink = 0x7f0a03ad;
        public static int small_pack_recyclerview = 0x7f0a03b2;
        public static int smile = 0x7f0a03b3;
        public static int smileLottie = 0x7f0a03b4;
        /**
         * star_1 to star_5 take consecutive entries 0x03c8 to 0x03cc, and star_5_l follows at
         * 0x03cd. To highlight the first n stars, an array {star_1, star_2, star_3, star_4,
         * star_5} keeps working if entries move, whereas star_1 + i depends on nothing sorting
         * between them. For n = 3 the array loop visits star_1, star_2 and star_3.
         */
        public static int star_1 = 0x7f0a03c8;
        public static int star_2 = 0x7f0a03c9;
        public static int star_3 = 0x7f0a03ca;
        public static int star_4 = 0x7f0a03cb;
        public static int star_5 = 0x7f0a03cc;
        public static int star_5_l = 0x7f0a03cd;
        public static int strip = 0x7f0a03d6;
        public static int subTitleMsg = 0x7f0a03d8;
        public static int submitBtn = 0x7f0a03da;
        public static int tabLayout = 0x7f0a03dd;
        /**
         * text1 to text6 follow the same pattern, with consecutive entries 0x03ed to 0x03f2. An
         * array of the fields ties a loop to names rather than to entry arithmetic.
         */
        public static int text1 = 0x7f0a03ed;
        public static int text2 = 0x7f0a03ee;
        public static int text3 = 0x7f0a03ef;
        public static int text4 = 0x7f0a03f0;
        public static int text5 = 0x7f0a03f1;
        public static int text6 = 0x7f0a03f2;
        public static int title = 0x7f0a0404;
        public static int titleMsg = 0x7f0a0406;
        public static int titleText = 0x7f0a0407;
        public static int toolbar = 0x7f0a040a;
        public static int tv15 = 0x7f0a041b;
        public static int tv35 = 0x7f0a041c;
        public static int tvActualPrice = 0x7f0a041d;
        public static int tvAd15 = 0x7f0a041e;
        public static int tvAd35 = 0x7f0a041f;
        public static int tvAdMoreTime = 0x7f0a0420;
        public static int tvApplyButton = 0x7f0a0421;
        public static int tvChargeNotice = 0x7f0a0422;
        public static int tvConnect = 0x7f0a0423;
        public static int tvConnectWithUs = 0x7f0a0424;
        public static int tvConnectionStatus = 0x7f0a0425;
        public static int tvContactSupport = 0x7f0a0426;
        public static int tvContinue = 0x7f0a0427;
        public static int tvContinuePremium = 0x7f0a0428;
        public static int tvContinueSurfing = 0x7f0a0429;
        public static int tvCountryName = 0x7f0a042b;
        public static int tvCountryNameHero = 0x7f0a042c;
        public static int tvDataUsed = 0x7f0a042e;
        public static int tvDesc = 0x7f0a042f;
        public static int tvDialogSubtitle = 0x7f0a0432;
        public static int tvDialogTime = 0x7f0a0433;
        public static int tvDifferentPayment = 0x7f0a0434;
        public static int tvDisconnectTitle = 0x7f0a0435;
        public static int tvDot1 = 0x7f0a0436;
        public static int tvDot2 = 0x7f0a0437;
        public static int tvDot3 = 0x7f0a0438;
        public static int tvDuration = 0x7f0a0439;
        public static int tvFeature = 0x7f0a043a;
        public static int tvFeature1 = 0x7f0a043b;
        public static int tvFeature2 = 0x7f0a043c;
        public static int tvFeedback = 0x7f0a043e;
        public static int tvFreeConnectSubtitle = 0x7f0a0440;
        public static int tvGetTimeMins = 0x7f0a0441;
        public static int tvGood = 0x7f0a0442;
        public static int tvIpAddress = 0x7f0a0445;
        public static int tvMoreAdsToUnlock = 0x7f0a0447;
        public static int tvMsg = 0x7f0a0448;
        public static int tvMsgPremium = 0x7f0a0449;
        public static int tvNeedHelp = 0x7f0a044b;
        public static int tvNext = 0x7f0a044c;
        public static int tvNo = 0x7f0a044d;
        public static int tvNoNetworkMsg = 0x7f0a044f;
        public static int tvOff = 0x7f0a0450;
        public static int tvOfferValidityMsg = 0x7f0a0451;
        public static int tvOneMoreAdMainTitle = 0x7f0a0452;
        public static int tvPackLabel = 0x7f0a0453;
        public static int tvPackLabel1 = 0x7f0a0454;
        public static int tvPrimaryMessage = 0x7f0a0457;
        public static int tvPrivacyPolicy = 0x7f0a0458;
        public static int tvRestorePurchase = 0x7f0a045a;
        public static int tvResumeHours = 0x7f0a045b;
        public static int tvResumePrefix = 0x7f0a045c;
        public static int tvSecondaryMessage = 0x7f0a045d;
        public static int tvSecureBilling = 0x7f0a045e;
        public static int tvSelectLanguage = 0x7f0a045f;
        public static int tvSkip = 0x7f0a0461;
        public static int tvStayConnectedSub = 0x7f0a0462;
        public static int tvStrikeThroughPrice = 0x7f0a0463;
        public static int tvSubTitle = 0x7f0a0464;
        public static int tvSubtitle = 0x7f0a0465;
        public static int tvTermsAndCondition = 0x7f0a0466;
        public static int tvTermsAndUse = 0x7f0a0467;
        public static int tvThankYou = 0x7f0a0468;
        public static int tvTile = 0x7f0a046a;
        public static int tvTimeAddedLabel = 0x7f0a046b;
        public static int tvTimeAddedMsg = 0x7f0a046c;
        public static int tvTimeAddedTitle = 0x7f0a046d;
        public static int tvTimeLabel = 0x7f0a046e;
        public static int tvTimeNumber = 0x7f0a046f;
        public static int tvTimer = 0x7f0a0470;
        public static int tvTitle = 0x7f0a0471;
        public static int tvTitleMsg = 0x7f0a0472;
        public static int tvTrustedUsers = 0x7f0a0474;
        public static int tvWatchAd35 = 0x7f0a0477;
        public static int tvWatchAdCount = 0x7f0a0478;
        public static int tvWatchAdOneMoreText = 0x7f0a0479;
        public static int tvWatchTitle = 0x7f0a047a;
        public static int tvYes = 0x7f0a047b;
        public static int tv_app_name = 0x7f0a047c;
        public static int txtHeading = 0x7f0a047d;
        public static int txtHeading2 = 0x7f0a047e;
        public static int txtHeadingLanguage = 0x7f0a047f;
        public static int txtLanguage = 0x7f0a0480;
        public static int update_btn = 0x7f0a0485;
        public static int update_completed_text = 0x7f0a0486;
        public static int upgradeNow = 0x7f0a0487;
        public static int vColorBottom = 0x7f0a048a;
        public static int vPagerFeedback = 0x7f0a048b;
        public static int viewFirst = 0x7f0a0491;
        public static int viewGlow = 0x7f0a0492;
        public static int viewPager = 0x7f0a0493;
        public static int viewSecond = 0x7f0a0494;
        public static int webView = 0x7f0a049f;
        public static int yesFb = 0x7f0a04ab;
    }

    /**
     * Keys with type byte 0x0d name layouts. Activity.setContentView(key) inflates one into the
     * window. LayoutInflater.inflate(key, parent, false) inflates one for an adapter item or a
     * dialog and uses parent only for layout params. Passing true instead adds the new view to
     * parent at once and makes inflate return parent rather than the new root.
     */
    public static final class layout {

        private layout() {}

        public static int activity_blocked_country = 0x7f0d001d;
        public static int activity_connection_report = 0x7f0d001e;
        public static int activity_language = 0x7f0d0021;
        public static int activity_language_setting = 0x7f0d0022;
        public static int activity_limited_time_offer_screen = 0x7f0d0023;
        public static int activity_onboarding = 0x7f0d0024;
        public static int activity_privacy_policy = 0x7f0d0025;
        public static int activity_select_language = 0x7f0d0026;
        public static int activity_sign_in = 0x7f0d0027;
        public static int activity_sign_up = 0x7f0d0028;
        public static int activity_splash_revamp = 0x7f0d0029;
        public static int app_exit_bottom_sheet = 0x7f0d002b;
        public static int banner_ad_item = 0x7f0d002c;
        public static int bottom_sheet_app_exit_new = 0x7f0d002d;
        public static int bottom_sheet_rate_us = 0x7f0d002e;
        public static int bottom_sheet_share = 0x7f0d002f;
        public static int bottom_sheet_time_added = 0x7f0d0030;
        public static int bottom_sheet_time_added_new = 0x7f0d0031;
        public static int christmas_offer_dialog_layout = 0x7f0d0034;
        public static int common_banner_ad = 0x7f0d0035;
        public static int common_native_ad = 0x7f0d0036;
        public static int custom_fab_button = 0x7f0d0038;
        public static int custom_in_app_message = 0x7f0d0039;
        public static int custom_in_app_message_dialog = 0x7f0d003a;
        public static int dialog_disconnect = 0x7f0d004a;
        public static int dialog_extend_time = 0x7f0d004b;
        public static int dialog_how_to_connect = 0x7f0d004c;
        public static int dialog_loader = 0x7f0d004d;
        public static int dialog_vpn_premium_info = 0x7f0d004e;
        public static int exit_bottom_sheet_ad_new = 0x7f0d004f;
        public static int feedback_cancel_dialog = 0x7f0d0050;
        public static int fragment_guide_flow = 0x7f0d0051;
        public static int fragment_rateus = 0x7f0d0052;
        public static int guide_item = 0x7f0d0053;
        public static int iap_failed_bottom_sheet = 0x7f0d0056;
        public static int iap_failed_sheet_new = 0x7f0d0057;
        public static int in_app_update_bottom_sheet = 0x7f0d005b;
        public static int item_feature_icon_text = 0x7f0d005c;
        public static int item_onboarding = 0x7f0d005d;
        public static int item_pager = 0x7f0d005e;
        public static int language_bottom_seet = 0x7f0d005f;
        public static int layout_view_native_ad = 0x7f0d0064;
        public static int listing_native_ad = 0x7f0d0065;
        public static int native_ads_container_layout = 0x7f0d00ca;
        public static int native_ads_view = 0x7f0d00cb;
        public static int native_ads_view_new = 0x7f0d00cc;
        public static int new_feedback_activity = 0x7f0d00cd;
        public static int rating_screen = 0x7f0d00d4;
        public static int rating_screen_new = 0x7f0d00d5;
        public static int restart_dialog = 0x7f0d00d6;
        public static int small_in_app_packs_screen = 0x7f0d00db;
        public static int upate_bottom_sheet = 0x7f0d00dd;
        public static int update_required_view_2 = 0x7f0d00de;
        public static int view_connect_with_us = 0x7f0d00e0;
        public static int view_connection_rate_us = 0x7f0d00e1;
        public static int view_connection_report = 0x7f0d00e2;
        public static int view_rating_thank_you_card = 0x7f0d00ea;
        public static int vpn_connection_status_screen = 0x7f0d00eb;
    }

    /**
     * Keys with type byte 0x0f name mipmaps, which Android keeps at every density for launcher
     * icons. The three drawable twins differ in both the type byte and the entry: ic_launcher is
     * 0x7f0f0001 here and 0x7f080186 in drawable, background 0x7f0f0002 and 0x7f080187, foreground
     * 0x7f0f0003 and 0x7f080188.
     */
    public static final class mipmap {

        private mipmap() {}

        public static int ic_launcher = 0x7f0f0001;
        public static int ic_launcher_background = 0x7f0f0002;
        public static int ic_launcher_foreground = 0x7f0f0003;
        /**
         * ic_launcher_round is the only one of the four mipmap keys without a drawable twin of the
         * same name.
         */
        public static int ic_launcher_round = 0x7f0f0004;
    }

    /**
     * Keys with type byte 0x10 name quantity strings. Resources.getQuantityString(key, quantity,
     * args...) uses quantity only to choose the grammatical form, so the number has to be passed
     * again as a format argument for it to appear in the text.
     */
    public static final class plurals {

        private plurals() {}

        /**
         * getQuantityString(plurals.minutes, 1, 1) takes the English "one" form, and
         * getQuantityString(plurals.minutes, 15, 15) takes the "other" form. In English, 0 selects
         * "other", not "zero"; the zero form is used only in languages whose plural rules have it.
         * A special text for no minutes therefore needs its own check for 0.
         */
        public static int minutes = 0x7f100004;
    }

    /**
     * Keys with type byte 0x11 name raw files, which are stored unprocessed.
     * Resources.openRawResource(key) returns an InputStream that the caller owns and must close,
     * ideally with try-with-resources. openRawResourceFd returns an AssetFileDescriptor, which
     * also needs closing.
     */
    public static final class raw {

        private raw() {}

        public static int anim_ad_watched = 0x7f110000;
        public static int animation_lno6npz0 = 0x7f110002;
        public static int animation_lnsw8zt5 = 0x7f110003;
        /**
         * raw.connecting (0x7f110006) and string.connecting (0x7f1200fc) share a name but not a
         * key. Opening the string key as a raw stream, or reading the raw key as text, does not
         * reach the same resource.
         */
        public static int connecting = 0x7f110006;
        public static int drawer_anim = 0x7f110007;
        public static int lto_discount = 0x7f11000f;
        public static int lto_offer = 0x7f110010;
        public static int main_screen_rotating_icon = 0x7f110011;
        public static int progress = 0x7f110014;
        public static int rate_us_lottie = 0x7f110015;
        public static int rating_lottie = 0x7f110016;
        public static int ratinglottie = 0x7f110017;
        public static int ratings = 0x7f110018;
        public static int ratings1 = 0x7f110019;
        public static int right_arrow = 0x7f11001a;
        public static int time_add = 0x7f11001b;
    }

    /**
     * Keys with type byte 0x12 name strings. getString(key) returns plain text, getString(key,
     * args...) also formats it the way String.format does, and getText(key) keeps any styling
     * spans that getString drops.
     */
    public static final class string {

        private string() {}

        public static int Disliked_it = 0x7f120001;
        public static int Hated_it = 0x7f120002;
        public static int Liked_it = 0x7f120003;
        public static int Loved_it = 0x7f120004;
        public static int PLUS = 0x7f120005;
        public static int active_plan = 0x7f120038;
        public static int ad = 0x7f120039;
        public static int ad_attribution = 0x7f12003a;
        public static int ad_badge_short = 0x7f12003b;
        public static int ad_failed_to_load = 0x7f12003c;
        public static int ad_not_available_try_later = 0x7f120042;
        public static int ad_sponsored = 0x7f120043;
        public static int add_attachments = 0x7f120045;
        public static int add_more_time = 0x7f120046;
        public static int add_time = 0x7f12004b;
        public static int ads = 0x7f12004d;
        public static int agree_continue = 0x7f120050;
        public static int agreement_detail = 0x7f120051;
        public static int all = 0x7f120052;
        public static int all_servers = 0x7f120054;
        public static int and = 0x7f120059;
        public static int any_additional_thoughts = 0x7f12005d;
        /**
         * A string key resolves against the current configuration, so the same key can return
         * different text after a locale change. Text read from it stays valid only until the next
         * configuration change.
         */
        public static int app_name = 0x7f12005f;
        public static int app_update_required = 0x7f120061;
        public static int app_version = 0x7f120062;
        public static int apply = 0x7f120065;
        public static int are_you_satisfied_with = 0x7f12006f;
        public static int are_you_satisfied_with_pronto_vpn = 0x7f120070;
        public static int as_me_later = 0x7f120071;
        public static int auto_renew_cancel_anytime = 0x7f120079;
        public static int auto_select = 0x7f12007a;
        public static int automatic = 0x7f12007b;
        public static int average = 0x7f12007c;
        public static int back = 0x7f12007f;
        public static int better_user = 0x7f120085;
        public static int bugs = 0x7f120095;
        public static int buy_premium_clicked = 0x7f120098;
        public static int by_continuing_you_are_agreeing_to_Our = 0x7f120099;
        public static int by_tapping_continue = 0x7f12009b;
        public static int cancel = 0x7f1200a7;
        public static int cd_background = 0x7f1200ad;
        public static int cd_change_language = 0x7f1200ae;
        public static int cd_drawer_background = 0x7f1200af;
        public static int cd_go_to_feedback_screen = 0x7f1200b0;
        public static int cd_go_to_privacy_policy = 0x7f1200b1;
        public static int cd_go_to_rate_screen = 0x7f1200b2;
        public static int cd_go_to_sign_in = 0x7f1200b3;
        public static int cd_power_button = 0x7f1200b4;
        public static int cd_splash_background = 0x7f1200b5;
        public static int cd_user_profile = 0x7f1200b6;
        public static int choose_preferred_way = 0x7f1200c7;
        public static int choose_your_server = 0x7f1200c8;
        public static int christmas_offer_desc = 0x7f1200c9;
        public static int christmas_offer_title = 0x7f1200ca;
        public static int claim_my_gift = 0x7f1200cc;
        public static int client_id_key = 0x7f1200d5;
        public static int close = 0x7f1200d9;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f1200dd;
        public static int connect = 0x7f1200f5;
        public static int connect_vpn_feature = 0x7f1200f7;
        public static int connect_with_us = 0x7f1200f8;
        public static int connected = 0x7f1200f9;
        public static int connected_server = 0x7f1200fa;
        public static int connected_time_remaining = 0x7f1200fb;
        public static int connecting = 0x7f1200fc;
        public static int connection_close_confirm = 0x7f1200fd;
        public static int connection_report = 0x7f1200fe;
        public static int continue_privacy_policy = 0x7f120106;
        public static int continue_surfing = 0x7f120108;
        public static int continue_text = 0x7f120109;
        public static int continue_with_s = 0x7f12010a;
        public static int country = 0x7f120118;
        public static int data_used = 0x7f120130;
        public static int default_web_client_id = 0x7f120136;
        public static int desc_1 = 0x7f12013e;
        public static int desc_2 = 0x7f12013f;
        public static int desc_3 = 0x7f120140;
        public static int device = 0x7f120141;
        public static int device_is_offline = 0x7f120142;
        public static int did_you_like_us = 0x7f120144;
        public static int disconnect = 0x7f120146;
        public static int disconnected = 0x7f120147;
        public static int do_you_like_pronto_vpn = 0x7f12014f;
        public static int do_you_want_to_change_the_language = 0x7f120150;
        public static int do_you_want_to_disconnect = 0x7f120151;
        public static int do_you_want_to_exit_the_app = 0x7f120152;
        public static int done = 0x7f120155;
        public static int duration = 0x7f12015b;
        public static int empty_fields_not_allowed = 0x7f120171;
        public static int enjoying_pronto_vpn_app = 0x7f120177;
        public static int enter_your_feedback = 0x7f12017c;
        public static int exit = 0x7f120186;
        public static int exit_app = 0x7f120187;
        public static int extend_10_mins_more = 0x7f120195;
        public static int extend_time_best_value = 0x7f120196;
        public static int extend_time_buy_premium = 0x7f120197;
        public static int extend_time_get_mins = 0x7f120198;
        public static int extend_time_subtitle = 0x7f120199;
        public static int extend_time_title = 0x7f12019a;
        public static int extend_time_watch_ads = 0x7f12019b;
        public static int facebook_app_id = 0x7f1201a0;
        public static int facebook_client_token = 0x7f1201a1;
        public static int failed_to_send_reset_email_reason = 0x7f1201a2;
        public static int failed_to_send_verification_email = 0x7f1201a4;
        public static int fast = 0x7f1201c2;
        public static int fast_browser = 0x7f1201c3;
        public static int faster_connectivity = 0x7f1201c4;
        public static int fastest_server = 0x7f1201c5;
        public static int favorite = 0x7f1201c6;
        public static int feature_feedback = 0x7f1201c8;
        public static int feed_back = 0x7f1201ca;
        public static int feedback = 0x7f1201cb;
        public static int feedback_ = 0x7f1201cc;
        public static int festival_banner = 0x7f1201cd;
        public static int fetching_products = 0x7f1201ce;
        public static int fiam_body_placeholder = 0x7f1201cf;
        public static int fiam_title_placeholder = 0x7f1201d0;
        public static int firebase_database_url = 0x7f1201db;
        public static int fixed_minor = 0x7f1201dc;
        public static int flag_image = 0x7f1201dd;
        public static int for_15_extra_minutes = 0x7f1201e0;
        public static int for_more_detail = 0x7f1201e1;
        public static int for_x_extra_minutes = 0x7f1201e2;
        public static int free = 0x7f1201e6;
        public static int free_connect = 0x7f1201e7;
        public static int free_servers = 0x7f1201e8;
        public static int gcm_defaultSenderId = 0x7f1201eb;
        public static int get_10_mins = 0x7f1201ef;
        public static int get_endless_connection_amp_go_ad_free = 0x7f1201f0;
        public static int get_one_time_login_code = 0x7f1201f1;
        public static int get_started = 0x7f1201f2;
        public static int global_server = 0x7f1201f5;
        public static int go_to_network_settings = 0x7f1201f7;
        public static int good = 0x7f1201f8;
        public static int google_api_key = 0x7f1201f9;
        public static int google_app_id = 0x7f1201fa;
        public static int google_crash_reporting_api_key = 0x7f1201fb;
        public static int google_storage_bucket = 0x7f1201fc;
        public static int got_pronto_vpn_spread_the_word_and_keep_your_crew_secure_and_lightning_fast_share_the_love = 0x7f1201fe;
        public static int guided_flow = 0x7f120200;
        public static int hello_blank_fragment = 0x7f120201;
        public static int help_us_improve = 0x7f120203;
        public static int how_can_we_achieve_stars_please_share_feedback = 0x7f120205;
        public static int how_to_connect = 0x7f120206;
        public static int if_you_appreciate_please_give_us_5_stars = 0x7f120212;
        public static int images_attached = 0x7f120217;
        public static int improved_app = 0x7f120226;
        public static int install = 0x7f12022c;
        public static int instant_support = 0x7f12022e;
        public static int internet_connection_not_available = 0x7f120230;
        public static int it_ok = 0x7f12023d;
        public static int label_Today = 0x7f120245;
        public static int label_Yesterday = 0x7f120246;
        public static int label_ad_break = 0x7f120247;
        public static int label_agreement = 0x7f120248;
        public static int label_auth = 0x7f120249;
        public static int label_service = 0x7f12024b;
        public static int label_sign_in = 0x7f12024c;
        public static int label_sign_up = 0x7f12024d;
        public static int language = 0x7f120250;
        public static int let_us_know_how_can_we_meet_your_expectations = 0x7f120254;
        public static int like = 0x7f120255;
        public static int log_out = 0x7f12025d;
        public static int logo = 0x7f12025f;
        public static int lto_continue = 0x7f120261;
        public static int lto_default_subtitle = 0x7f120262;
        public static int lto_default_title = 0x7f120263;
        public static int maximum_10_images_allowed = 0x7f1202d2;
        /**
         * mins (0x7f120309) is a plain string with no quantity rules, unlike plurals.minutes
         * (0x7f100004). getString(string.mins) returns the same text for 1 and for 15, so text
         * that must agree with a count belongs with the plurals key.
         */
        public static int mins = 0x7f120309;
        public static int minutes_added = 0x7f12030a;
        public static int minutes_caps = 0x7f12030b;
        public static int more_offers = 0x7f120313;
        public static int multiple_servers = 0x7f12035d;
        public static int multiple_servers_msg = 0x7f12035e;
        public static int navigation_drawer_close = 0x7f120362;
        public static int navigation_drawer_open = 0x7f120363;
        public static int network_error = 0x7f120369;
        public static int new_features_coming_soon = 0x7f12036a;
        public static int new_version = 0x7f12036b;
        public static int next = 0x7f12036c;
        public static int no = 0x7f12036d;
        public static int no_internet_connect = 0x7f120376;
        public static int no_internet_connections = 0x7f120377;
        public static int no_more_annoying_ads = 0x7f120379;
        public static int no_remaining_time_msg = 0x7f12037c;
        public static int no_thanks_maybe_later = 0x7f12037e;
        public static int not_in_the_mood_to_nshare_feedback = 0x7f120382;
        public static int not_really = 0x7f120383;
        public static int notification_channel_reconnect = 0x7f120389;
        public static int notification_msg_tap_to_reconnect = 0x7f12038a;
        public static int notification_msg_vpn_is_calling = 0x7f12038b;
        public static int offer_ends_in = 0x7f12038f;
        public static int offer_msg = 0x7f120390;
        public static int oh_no = 0x7f120392;
        public static int oh_no_error = 0x7f120393;
        public static int ok = 0x7f120394;
        public static int one_tap_connect = 0x7f120397;
        public static int optimized_interaction = 0x7f1203a4;
        public static int or_continue_with = 0x7f1203a5;
        public static int page_count_1_2 = 0x7f1203ad;
        public static int page_count_2_2 = 0x7f1203ae;
        public static int paid = 0x7f1203af;
        public static int passwords_do_not_match = 0x7f1203b2;
        public static int percent_off = 0x7f1203ba;
        public static int playback = 0x7f1203c2;
        public static int please_add_more_details_to_the_feedback = 0x7f1203c3;
        public static int please_connect_to_network = 0x7f1203c4;
        public static int please_enter_feedback = 0x7f1203c5;
        public static int please_wait = 0x7f1203c6;
        public static int please_wait_msg = 0x7f1203c7;
        public static int plus_15 = 0x7f1203c8;
        public static int plus_15_mins = 0x7f1203c9;
        public static int plus_35_mins = 0x7f1203ca;
        public static int plus_offer = 0x7f1203cb;
        public static int plus_time_added = 0x7f1203cc;
        public static int premium_price_subtitle = 0x7f1203cf;
        public static int premium_servers = 0x7f1203d0;
        public static int premium_services = 0x7f1203d1;
        public static int premium_super_fast_servers = 0x7f1203d2;
        public static int press_back_to_exit_msg = 0x7f1203d4;
        public static int privacy_policy_text = 0x7f1203d7;
        public static int profile = 0x7f1203da;
        public static int project_id = 0x7f1203dc;
        public static int purchase_failed_try_again = 0x7f1203e3;
        public static int rate_pronto_vpn = 0x7f1203f2;
        public static int rate_us = 0x7f1203f3;
        public static int rate_us_title_styled = 0x7f1203f4;
        public static int recent_connections = 0x7f1203f7;
        public static int recommneded = 0x7f1203f9;
        public static int refresh = 0x7f1203fe;
        public static int registration_failed = 0x7f1203ff;
        public static int remove = 0x7f120407;
        public static int report_bonus_time_unlocked = 0x7f12040c;
        public static int report_more_ads_to_unlock = 0x7f12040d;
        public static int report_one_more_ad_to_unlock = 0x7f12040e;
        public static int report_plus_mins = 0x7f12040f;
        public static int report_watch_ad = 0x7f120410;
        public static int report_watch_ad_count = 0x7f120411;
        public static int report_watch_ad_count_brackets = 0x7f120412;
        public static int report_watch_ad_default = 0x7f120413;
        public static int report_watch_ad_default_brackets = 0x7f120414;
        public static int restart_now = 0x7f120418;
        public static int restore = 0x7f12041a;
        public static int restore_subscription = 0x7f12041e;
        public static int resume_clicked = 0x7f12041f;
        public static int resume_to_unlock = 0x7f120420;
        public static int retry = 0x7f120422;
        public static int safe_and_secure = 0x7f12042b;
        public static int safe_and_secure_msg = 0x7f12042c;
        public static int safe_connection = 0x7f12042d;
        public static int search_countries = 0x7f120435;
        public static int secure_connection = 0x7f12043c;
        public static int select_a_feature_to_provide_feedback = 0x7f120440;
        public static int select_file = 0x7f120441;
        public static int select_pictures = 0x7f120442;
        public static int select_your_language = 0x7f120443;
        public static int send_feedback = 0x7f120448;
        public static int send_mail = 0x7f12044a;
        public static int server_location = 0x7f12044e;
        public static int server_locations = 0x7f12044f;
        public static int service_not_available = 0x7f120450;
        public static int share = 0x7f120457;
        public static int share_app = 0x7f120458;
        public static int share_pronto_vpn = 0x7f120459;
        public static int share_your_thoughts_about_our_pronto_nvpn_minimum_10_characters = 0x7f12045a;
        public static int share_your_thoughts_about_our_pronto_vpn = 0x7f12045b;
        public static int side_arrow = 0x7f120461;
        public static int sign_in_with_apple = 0x7f120464;
        public static int sign_up_with_apple = 0x7f120467;
        public static int signup_failed_reason = 0x7f120469;
        public static int simple_clean_ui = 0x7f12046a;
        /**
         * The four size keys take entries 0x046b to 0x046e in the order bytes, gb, kb, mb, which
         * is name order, not magnitude. Code that picks one by magnitude has to map each unit
         * explicitly. For 1,572,864 bytes, dividing by 1024 twice gives 1.5, which pairs with
         * size_mb, not with the entry after size_kb.
         */
        public static int size_bytes = 0x7f12046b;
        public static int size_gb = 0x7f12046c;
        public static int size_kb = 0x7f12046d;
        public static int size_mb = 0x7f12046e;
        public static int skip = 0x7f12046f;
        public static int smart_connect = 0x7f120471;
        public static int something_went_wrong_msg = 0x7f120473;
        public static int sorry_our_vpn_service_is_not_support_in_your_region = 0x7f120474;
        public static int start = 0x7f12047a;
        public static int stay_connected = 0x7f12049b;
        public static int stop = 0x7f12049c;
        public static int streaming = 0x7f12049d;
        public static int streaming_servers = 0x7f12049e;
        public static int submit = 0x7f12049f;
        public static int success_you_re_now_connected_nenjoy_safe_browsing = 0x7f1204a0;
        public static int super_fast_speed = 0x7f1204a2;
        public static int super_fast_speed_msg = 0x7f1204a3;
        public static int tap_to_connect = 0x7f1204a9;
        public static int tap_to_disconnect = 0x7f1204aa;
        public static int tell_us_your_experience = 0x7f1204ab;
        public static int termsOfService = 0x7f1204ad;
        public static int terms_and_conditions = 0x7f1204ae;
        public static int terms_of_service = 0x7f1204af;
        public static int terms_of_services = 0x7f1204b1;
        public static int terms_of_use = 0x7f1204b2;
        public static int terms_of_uses = 0x7f1204b3;
        public static int thank_you_show_some_love_on_google_play = 0x7f1204b8;
        public static int thank_you_your_feedback_means_a_lot = 0x7f1204b9;
        public static int then_price_per = 0x7f1204c0;
        public static int time_added = 0x7f1204c1;
        public static int time_added_continue_surfing_or_want_to_add_more = 0x7f1204c2;
        public static int timer_placeholder = 0x7f1204c4;
        public static int timer_zero = 0x7f1204c5;
        public static int title_1_colored = 0x7f1204ca;
        public static int title_1_normal = 0x7f1204cb;
        public static int title_1_normal2 = 0x7f1204cc;
        public static int title_2_colored = 0x7f1204cd;
        public static int title_2_normal = 0x7f1204ce;
        public static int title_2_normal2 = 0x7f1204cf;
        public static int title_3_colored = 0x7f1204d0;
        public static int title_3_normal = 0x7f1204d1;
        public static int title_activity_app_intro = 0x7f1204d2;
        public static int title_activity_splash = 0x7f1204d4;
        public static int toggle_drawer = 0x7f1204df;
        public static int try_again = 0x7f1204e9;
        public static int two_hours = 0x7f12058c;
        public static int unable_to_open_feedback_screen = 0x7f12058f;
        public static int update = 0x7f120598;
        public static int update_complete = 0x7f120599;
        public static int update_completed = 0x7f12059a;
        public static int update_now = 0x7f12059b;
        public static int update_the_enjoy = 0x7f12059c;
        public static int upgrade_to_premium = 0x7f12059f;
        public static int upto_10_images_file_only = 0x7f1205a1;
        public static int user_friendly_interface = 0x7f1205a9;
        public static int user_satisfaction = 0x7f1205ab;
        public static int verification_email_sent_to = 0x7f1205af;
        public static int version_placeholder = 0x7f1205b3;
        public static int video_downloader = 0x7f1205b5;
        public static int vpn_app_feedback = 0x7f1205bd;
        public static int vpn_connection = 0x7f1205be;
        public static int vpn_connection_speed = 0x7f1205bf;
        public static int vpn_is_disconnected = 0x7f1205c2;
        public static int vpn_off = 0x7f1205c5;
        public static int vpn_on = 0x7f1205c6;
        public static int vpn_time_end_msg = 0x7f1205ca;
        public static int vpn_time_out = 0x7f1205cb;
        public static int wait = 0x7f1205cf;
        public static int watch_1_ad_brackets = 0x7f1205d2;
        public static int watch_ad = 0x7f1205d3;
        public static int watch_ad_earn_2_minutes = 0x7f1205d4;
        public static int watch_ad_earn_minutes = 0x7f1205d5;
        public static int watch_one_more = 0x7f1205d6;
        public static int we_have_added_new_features = 0x7f1205d7;
        public static int we_love_to_hear_about_your_app_experience_kindly_share_through_ratings = 0x7f1205d8;
        public static int we_love_you_too = 0x7f1205d9;
        public static int we_ve_updated_your_app_please_restat_now_to_enjoy_the_latest_features_and_improvements = 0x7f1205da;
        public static int we_work_super_hard_to_serve_you_better_n_and_would_love_to_hear_you_opinion = 0x7f1205db;
        public static int what_could_be_improved = 0x7f1205df;
        public static int x_hours = 0x7f1205e0;
        public static int yes = 0x7f1205e1;
        public static int you_are_a_premium_user = 0x7f1205e2;
        public static int you_are_protected = 0x7f1205e3;
        public static int you_have_no_connections = 0x7f1205e4;
        public static int you_now_have_15_extra_minutes = 0x7f1205e5;
        public static int you_now_have_x_extra_minutes = 0x7f1205e6;
        public static int your_complete_protection = 0x7f1205e7;
        public static int your_likes_matter_for_us_to_improve_the_pronto_vpn = 0x7f1205e8;
    }

    /**
     * Keys with type byte 0x13 name styles and themes. Activity.setTheme(key) affects only views
     * inflated after it, so it has to run before setContentView. For a single view, a style key
     * takes effect through the view's XML or the defStyleRes argument of obtainStyledAttributes.
     */
    public static final class style {

        private style() {}

        public static int AppTheme = 0x7f13000d;
        public static int AppTheme_AdAttribution = 0x7f13000e;
        public static int AppTheme_AdAttributionDark = 0x7f130010;
        /**
         * A dot in a style name becomes an underscore in its field, so AppTheme_Splash may be
         * declared in XML as AppTheme.Splash, and AppTheme_AdAttribution as
         * AppTheme.AdAttribution. Search for both spellings when tracing one of these keys.
         */
        public static int AppTheme_Splash = 0x7f130011;
        public static int CustomAlertDialogTheme = 0x7f13012a;
        public static int CustomBottomSheetDialogTheme = 0x7f13012b;
        public static int CustomBottomSheetStyle = 0x7f13012c;
        public static int Theme_VPN = 0x7f13028f;
        /**
         * When a style key is passed as the theme argument of a dialog constructor such as
         * Dialog(context, themeResId), it applies to that dialog's context only and leaves the
         * activity theme unchanged. TransparentBottomSheetDialog (0x7f130302) and
         * TransparentBottomSheetStyle (0x7f130303) are separate keys, each resolving to its own
         * style.
         */
        public static int TransparentBottomSheetDialog = 0x7f130302;
        public static int TransparentBottomSheetStyle = 0x7f130303;
    }

    /**
     * Unlike every other holder, this one holds an int[] of attr keys plus plain positions, and no
     * resource keys of its own. The usual sequence is obtainStyledAttributes(attrs,
     * styleable.InfiniteRippleLayout, defStyleAttr, defStyleRes), then one getter per value with
     * an index field, then recycle() on the TypedArray.
     */
    public static final class styleable {

        private styleable() {}

        /**
         * These are the attribute IDs of one styleable group. If this array is passed as the
         * attribute set to obtainStyledAttributes, the returned TypedArray is indexed by position
         * in it. Each slot repeats the matching attr field: slot 0 is 0x7f010387
         * (attr.mrl_rippleAlpha) and slot 9 is 0x7f010390 (attr.mrl_rippleRoundedCorners). The
         * values rise in ascending order, and the index constants below fix each position. Adding,
         * removing or reordering an element means renumbering those constants and keeping the attr
         * fields in step.
         */
        public static int[] InfiniteRippleLayout = {
                0x7f010387, 0x7f010388, 0x7f010389, 0x7f01038a,
                0x7f01038b, 0x7f01038c, 0x7f01038d, 0x7f01038e,
                0x7f01038f, 0x7f010390
        };

        /**
         * These are positions in the InfiniteRippleLayout array, not resource IDs. Pass them to
         * the TypedArray getters. For example, getColor(InfiniteRippleLayout_mrl_rippleColor,
         * fallback) reads slot 2, which holds attribute 0x7f010389. Passing one to a Resources
         * getter fails, because a value such as 2 has no package or type byte. Index 0 is a real
         * slot here, so it must not be read as the "no resource" value that 0 means for IDs.
         */
        public static int InfiniteRippleLayout_mrl_rippleAlpha = 0;
        /**
         * hasValue(InfiniteRippleLayout_mrl_rippleBackground) tells an unset attribute at slot 1
         * apart from one set to the same value as the fallback, which a getter's return value
         * alone cannot show.
         */
        public static int InfiniteRippleLayout_mrl_rippleBackground = 1;
        public static int InfiniteRippleLayout_mrl_rippleColor = 2;
        public static int InfiniteRippleLayout_mrl_rippleDelayClick = 3;
        /**
         * getInt(InfiniteRippleLayout_mrl_rippleDuration, fallback) reads slot 4, which holds key
         * 0x7f01038b. When neither the XML nor the theme sets that attribute, the call returns
         * fallback, so the fallback chosen in code becomes the effective default.
         */
        public static int InfiniteRippleLayout_mrl_rippleDuration = 4;
        public static int InfiniteRippleLayout_mrl_rippleFadeDuration = 5;
        public static int InfiniteRippleLayout_mrl_rippleInAdapter = 6;
        public static int InfiniteRippleLayout_mrl_rippleOverlay = 7;
        public static int InfiniteRippleLayout_mrl_ripplePersistent = 8;
        /**
         * Index 9 is the last one, one less than the array's ten elements. Here each index equals
         * its attr entry minus 0x0387 (0x0390 - 0x0387 = 9), but only because the ten attr entries
         * are consecutive, so use these fields rather than that subtraction.
         */
        public static int InfiniteRippleLayout_mrl_rippleRoundedCorners = 9;
    }

    /**
     * Keys with type byte 0x15 name compiled XML files. Resources.getXml(key) returns an
     * XmlResourceParser that must be closed after parsing. The parser starts before the first tag,
     * so callers advance with next() until they reach START_TAG.
     */
    public static final class xml {

        private xml() {}

        /**
         * remote_config_defaults is the single xml key, 0x7f150006, with entry 6. Like every key
         * here it is only a handle: the file's content is reached through a parser or through an
         * API that accepts an xml resource key.
         */
        public static int remote_config_defaults = 0x7f150006;
    }
}
