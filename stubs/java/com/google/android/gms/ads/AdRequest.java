// Stand-in for Google Mobile Ads' AdRequest and its Builder (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
