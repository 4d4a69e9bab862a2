/*
 * Plain data holder for one selectable country: a native-language name, an English name, an accent
 * color and a code. The language list adapter reads the names and color straight from the public
 * fields, while the code is reachable only through its getter.
 */
package com.ixrovel.vpn.languageSupport;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class and its
 * members.
 */
@Keep
public class Country {

    public String realName;


    public String englishName;

    public Drawable flag;

    public int color;

    /**
     * The code is set only by the constructor and has no setter, so it stays fixed for the
     * object's life.
     */
    private String code;

    public Country(String realName, String englishName, int color, String code) {
        this.realName = realName;
        this.englishName = englishName;
        this.color = color;
        this.code = code;
        this.flag = flag;
    }

    public String getCode() {
        return code;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public Drawable getFlag() {
        return flag;
    }

    /**
     * Returns the same field as getRealName.
     */
    public String getName() {
        return realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
