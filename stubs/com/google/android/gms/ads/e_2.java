// Stand-in for the ad service's native ad view lifecycle (obfuscated; ad services are not rebuilt
// here): resume, pause and destroy have nothing to do.
package com.google.android.gms.ads;

public class e_2 {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
