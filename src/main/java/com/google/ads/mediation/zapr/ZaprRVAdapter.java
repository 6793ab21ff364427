package com.google.ads.mediation.zapr;

/**
 * The Zapr rewarded video adapter's shared state: whether the Zapr SDK has been started, so the
 * adapters start it at most once until one of them kills it.
 */
public class ZaprRVAdapter {

    static boolean ZAPR_SDK_ON = false;
}
