package com.selvalor.hdlaxmipujaphotoframes.util;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {

    /**
     * A new request for each load of a banner or interstitial.
     */
    public static AdRequest build() {
        // Sets no targeting or extras; each call gives an empty request.
        return new AdRequest();
    }
}
