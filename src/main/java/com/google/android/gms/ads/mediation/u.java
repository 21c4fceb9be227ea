package com.google.android.gms.ads.mediation;

import java.util.Map;

import unnamed.RequestOptions;

/**
 * Implementers must also supply all of e's members, deprecated ones included.
 */
public interface u extends e {
    boolean Ȓ1ẅỿỻ0();

    Map<String, Boolean> Ȓ65Ừ1Ȓỻ();

    RequestOptions џɎ7ớƢƀ7Ȫ();

    boolean Ṡ286ẅȔɎỗẗ();

    boolean ṠѪ10ỈṒѪẔƀ3();

    boolean ẔƕỿỿƢȪȪ9Ȫỻ();
}
