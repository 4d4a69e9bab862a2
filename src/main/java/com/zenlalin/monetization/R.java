package com.zenlalin.monetization;

/**
 * Hand-written resource ids of this package, joined from its former pieces R$id, R$layout,
 * R$string, R$drawable and R$style. aapt generates no R for this package: every number here is
 * pinned in res/values/public.xml (or equals an app resource of the same number).
 */
public final class R {
    private R() {}

    /**
     * View ids are static but not final, so they are read at run time and cannot be used as switch
     * case labels.
     */
    public static final class id {
        public static int viewIdEight = 2131361971;
        public static int viewIdEighteen = 2131362819;
        public static int viewIdEleven = 2131362567;
        public static int viewIdFifteen = 2131362581;
        public static int viewIdFive = 2131361871;
        public static int viewIdFour = 2131361869;
        public static int viewIdFourteen = 2131362580;
        public static int viewIdNine = 2131362562;
        public static int viewIdNineteen = 2131362928;
        public static int viewIdOne = 2131361865;

        public static int viewIdSeven = 2131361944;
        public static int viewIdSeventeen = 2131362658;
        public static int viewIdSix = 2131361923;
        public static int viewIdSixteen = 2131362582;
        public static int viewIdTen = 2131362565;
        public static int viewIdThirteen = 2131362579;
        public static int viewIdThree = 2131361867;
        public static int viewIdTwelve = 2131362574;
        public static int viewIdTwo = 2131361866;

        // Used by app.ads.NativeIconAdManager (layout native_icon_ad): ad_icon is pinned in
        // public.xml, the other three are the app's ids of the same names.
        public static int ad_icon = 0x7f0a0047;
        public static int ad_headline = 0x7f0a004d;
        public static int ad_body = 0x7f0a004a;
        public static int ad_call_to_action = 0x7f0a004b;
    }

    /**
     * Layout ids are static and not final, so they cannot serve as switch case labels.
     */
    public static final class layout {
        public static int layoutOne = 2131558497;
        public static int layoutThree = 2131558499;
        public static int layoutTwo = 2131558498;

        // Pinned in public.xml, used by app.ads.NativeIconAdManager.
        public static int native_icon_ad = 0x7f0d0060;
    }

    /**
     * This id is not final, so callers read it at run time rather than inlining it.
     */
    public static final class string {
        public static int stringOne = 2131886866;
    }

    /**
     * Declares no drawable ids, so any reference to one through this class fails to compile.
     */
    public static final class drawable {
    }

    /**
     * Declares no style ids, so any style reference through this class fails to compile.
     */
    public static final class style {
    }
}
