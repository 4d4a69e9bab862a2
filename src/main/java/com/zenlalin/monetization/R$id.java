package com.zenlalin.monetization;

/**
 * View ids are static but not final, so they are read at run time and cannot be used as switch
 * case labels.
 */
public final class R$id {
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
}
