package com.zenlalin.monetization;

/**
 * Declares no style ids, so any style reference through this class fails to compile.
 */
public final class R$style {
}
