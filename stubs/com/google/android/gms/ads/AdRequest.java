// Stand-in for the ad service's request (ad services are not rebuilt here): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
}
