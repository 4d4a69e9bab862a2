package com.zenlalin.monetization;

/**
 * Declares no drawable ids, so any reference to one through this class fails to compile.
 */
public final class R$drawable {
}
