// Stand-in for the ad service's listener (obfuscated; ad services are not rebuilt here).
package com.google.android.gms.ads;

public class a_2 {

    /** Ad loaded. */
    public void a() {
    }

    /** Ad failed to load, with an error code. */
    public void a(int errorCode) {
    }

    /** Ad closed. */
    public void c() {
    }
}
