/*
 * Shared constants made of string keys plus integer tables for rate-us counting, with no logic of
 * their own.
 */
package com.ixrovel.vpn.rateusnew;

public class Constants1 {
    public  static  final  String ToBeShownServer= "toBeShownServer";
    public  static  final  String ToBeShown= "toBeShownupdated";
    public  static  final  String IsLater= "isLater";
    public  static  final  String LayerCount= "layerCount";

    public static final String ADMOB_TEST_DEVICEID = "YOUR_TEST_DEVICE_ID";

    public static final String RATE_US_CALL_COUNT = "RATE_US_CALL_COUNT";

    /**
     * This table lists nine ascending call counts, running from 20 to 500.
     */
    public static final Integer[] RATE_US_SHOWING_INDEXS = {20, 40, 90, 140, 250, 310, 370, 430, 500};

    public static final Integer[] rating_index_07_2022 = {1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 26, 27, 28, 29, 30};

    /**
     * The debug table spaces its counts more closely, starting at 2 and ending at 54.
     */
    public static final Integer[] RATE_US_SHOWING_INDEXS_DEBUG = {2, 4, 6, 8, 10, 12, 15, 18, 21, 24, 27, 30, 34, 38,41,44, 47, 50, 54};

    /**
     * The rating threshold has the value 5.
     */
    public static final int RATING_THRESHOLD = 5;

}
