package com.zenlalin.monetization;

/**
 * Layout ids are static and not final, so they cannot serve as switch case labels.
 */
public final class R$layout {
    public static int layoutOne = 2131558497;
    public static int layoutThree = 2131558499;
    public static int layoutTwo = 2131558498;
}
