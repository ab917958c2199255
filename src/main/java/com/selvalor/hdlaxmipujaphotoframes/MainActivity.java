package com.selvalor.hdlaxmipujaphotoframes;

import android.os.Bundle;

import com.google.android.gms.ads.AdSize;

/**
 * Main screen: a banner ad at the bottom, and the cross-promotion dialog on Back.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first: the banner goes into its bannerContainer.
        setContentView(R.layout.activity_main);
        showBannerAd(R.id.bannerContainer, AdSize.BANNER);
        loadCrossPromotion();
    }

    /**
     * Back shows the exit dialog; its Exit button finishes the screen.
     */
    @Override
    public void onBackPressed() {
        // No super call, so Back alone never finishes the screen; only the dialog's Exit button
        // does.
        showCrossPromoDialog();
    }
}
