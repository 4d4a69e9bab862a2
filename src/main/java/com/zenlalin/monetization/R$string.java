package com.zenlalin.monetization;

/**
 * This id is not final, so callers read it at run time rather than inlining it.
 */
public final class R$string {
    public static int stringOne = 2131886866;
}
