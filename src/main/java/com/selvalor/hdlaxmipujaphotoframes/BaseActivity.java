/*
 * Base activity that gathers helpers for ads, sharing, progress dialogs, Play Store links and an
 * exit dialog that promotes other apps. For interstitials, loadInterstitial builds interstitialAd
 * and attaches a listener. showAdWithProgress later shows it behind a progress dialog that Back
 * cannot close, and the listener's c() callback closes that dialog and calls onAdClosed.
 * keepInterstitial, stored by loadInterstitial, decides whether onPause and onBackPressed drop
 * interstitialAd and whether onInterstitialReady is called. loadCrossPromotion triggers a fetch
 * when the "crossapps" preference is missing or the "lats_sync_time" value is a day old, and
 * showCrossPromoDialog reads that preference.
 */
package com.selvalor.hdlaxmipujaphotoframes;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.google.gson.Gson;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;
import com.selvalor.hdlaxmipujaphotoframes.adapter.AppsListAdapter;
import com.selvalor.hdlaxmipujaphotoframes.util.AdRequestFactory;
import com.selvalor.hdlaxmipujaphotoframes.util.ConnectivityHelper;
import com.selvalor.hdlaxmipujaphotoframes.util.PrefsHelper;
import com.selvalor.hdlaxmipujaphotoframes.model.AppsListModel;
import com.selvalor.hdlaxmipujaphotoframes.model.CrossResponseModel;

import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Public, so the listener and subclasses read the current instance. It is null again after
     * onPause or Back unless keepInterstitial is set.
     */
    public h interstitialAd;
    Dialog crossPromoDialog;
    /**
     * When true, the ad survives onPause and onBackPressed, and onInterstitialReady is not called.
     * Only loadInterstitial sets it.
     */
    private boolean keepInterstitial = false;
    public boolean enabled = true;
    /*
    * variables for permission
    * */
    private int pendingId;
    private String pendingKey;
    private e_2 nativeAdView;
    /*
    * variables for banner ads
    * */
    private i bannerAd;
    /*
    * variable for share
    * */
    private ShareActionProvider shareProvider;
    private ProgressDialog progressDialog;
    private LinearLayout adContainer;
    /**
     * Stays null until showCrossPromoDialog finds a non-empty cached list. After that it keeps the
     * last list found, even if a later call finds none.
     */
    private List<AppsListModel> appsList = null;

    /**
     * Builds the text/plain intent that onCreateOptionsMenu hands to the toolbar's
     * ShareActionProvider. The link is built from the running package name, so it matches whatever
     * application id is installed.
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.app_name));
        String shareMessage = "Best HD Photo Frames : https://play.google.com/store/apps/details?id="
                + getApplicationContext().getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        return shareIntent;
    }

    private void loadBannerAd(AdSize adSize) {
        // The container stays hidden until the listener's a() callback makes it visible, so an
        // empty container takes no space.
        adContainer.setVisibility(View.GONE);
        bannerAd = new i(getActivity());
        bannerAd.setAdSize(adSize);
        bannerAd.setAdUnitId(getResources().getString(R.string.ad_nativeAd_ID));
        bannerAd.setAdListener(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                adContainer.setVisibility(View.VISIBLE);
                super.a();
            }
        });
        bannerAd.a(AdRequestFactory.build());
        adContainer.addView(bannerAd);
    }

    /**
     * Call this after the layout holding containerId is set, because adContainer is looked up here
     * and used at once by loadBannerAd. containerId must name a LinearLayout.
     */
    public void showBannerAd(int containerId, AdSize adSize) {
        adContainer = findViewById(containerId);
        loadBannerAd(adSize);
    }

    /**
     * Empty hook. onRequestPermissionsResult calls it with the stored pendingId and pendingKey
     * when request 100 is granted.
     */
    public void onPermissionGranted(int id, String key) {
    }

    /**
     * Empty hook, called from the listener's a() callback only when loadInterstitial was given
     * keep = false.
     */
    public void onInterstitialReady(h interstitialAd) {
    }


    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }


    protected void showProgress(String message) {
        // The dialog is indeterminate and not cancelable, so Back cannot close it. Only
        // dismissProgress does, which the ad's c() callback, the delayed runnable and onDestroy
        // all call.
        progressDialog = ProgressDialog.show(this, "", message, true, false);
    }

    /**
     * Each call replaces interstitialAd with a new instance and a new request. The keep flag is
     * stored for the listener, onPause and onBackPressed to read.
     */
    public void loadInterstitial(boolean keep) {
        this.keepInterstitial = keep;
        interstitialAd = new h(this);
        interstitialAd.a(getResources().getString(R.string.ad_interstitial));
        interstitialAd.a(AdRequestFactory.build());
        interstitialAd
                .a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void a() {
                        super.a();
                        if (!keepInterstitial) {
                            onInterstitialReady(interstitialAd);
                        }
                    }

                    @Override
                    public void a(int i) {
                        super.a(i);
                    }

                    @Override
                    public void c() {
                        super.c();
                        // Closing the ad removes the progress dialog left open by
                        // showAdWithProgress, then notifies the subclass through onAdClosed.
                        dismissProgress();
                        onAdClosed();
                    }
                });
    }

    /**
     * Empty hook, run from the listener's c() callback after dismissProgress.
     */
    public void onAdClosed() {

    }


    /**
     * Empty hook, called when request 100 comes back with an empty grantResults or a first result
     * that is not granted.
     */
    public void onPermissionDenied(int id, String key) {
    }

    public void openPlayStore(String packageName) {
        // The market: scheme opens the store app. If nothing handles it, startActivity throws
        // ActivityNotFoundException and the catch retries with the https URL, whose own failure is
        // not caught.
        try {
            String url = "market://details?id=" + packageName;
            final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse(url));
            startActivity(marketIntent);
        } catch (Exception e) {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse(url));
            startActivity(marketIntent);
        }
    }

    /**
     * Does nothing unless an interstitial exists and its a() returns true. Otherwise it shows the
     * progress dialog, waits 5000 ms, then calls b() unless the ad was dropped in the meantime
     * (onPause or Back), and closes the dialog.
     */
    public void showAdWithProgress(String message) {
        try {
            if (interstitialAd != null && interstitialAd.a()) {
                showProgress(message);
                // new Handler() needs a Looper on the calling thread. Called from a thread without
                // one, it throws, and the catch below swallows the error.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd != null) {
                            interstitialAd.b();
                        }
                        // Runs after the 5000 ms wait whether or not b() ran, so the progress
                        // dialog does not outlast the timer.
                        dismissProgress();
                    }
                }, 5000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The isShowing check makes repeated calls from the ad callback, the timer and onDestroy do
     * nothing after the first. Any exception from dismiss is swallowed.
     */
    protected void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same store link as createShareIntent, but prefixed by the app name and a line break, for
     * callers that build their own share.
     */
    public String getShareText() {
        return getResources().getString(R.string.app_name) + " \n https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    protected void loadCrossPromotion() {
        if (ConnectivityHelper.isOnline(this)) {
            boolean isJsonNull, isItOneDay;
            isJsonNull = PrefsHelper.readString(this, "crossapps") == null;
            long dayInMillis = 86400000L;
            // Example: last sync at 1,000,000 ms and now 87,400,000 ms gives 1,000,000 +
            // 86,400,000 <= 87,400,000, so true. With no stored time the default 0 makes it true
            // for any current clock.
            isItOneDay = PrefsHelper.getLong(this, "lats_sync_time", 0L) + dayInMillis <= System.currentTimeMillis();
            Log.e("BaseActivity", "loadCrossPromotion: isJsonNull :" + isJsonNull);
            Log.e("BaseActivity", "loadCrossPromotion: isItOneDay :" + isItOneDay);

            // Fetches only when online and when the cache is missing or at least a day old.
            // Otherwise the cached JSON is kept.
            if (isJsonNull || isItOneDay) {
                ConnectivityHelper.fetchCrossPromo(this);

            }
        }
    }


    public void showCrossPromoDialog() {

        Log.e("BaseActivity", "showCrossPromoDialog: Called");

        // The Material alert theme exists only from API 21 (LOLLIPOP). Older devices get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            crossPromoDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            crossPromoDialog = new Dialog(this);
        }
        crossPromoDialog.setContentView(R.layout.cross_promo);
        crossPromoDialog.setTitle("Rate us before exit!");
        // This clears the fullscreen flag on the activity's own window, not on the dialog's.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GridView gridView = crossPromoDialog.findViewById(R.id.grid);
        // Gson returns null for a null string, so with nothing cached crossResponseModel is null
        // and the else branch runs.
        CrossResponseModel crossResponseModel = new Gson().fromJson(PrefsHelper.readString(this, "crossapps"), CrossResponseModel.class);
        Log.e("BaseActivity", "showCrossPromoDialog:crossResponseModel " + crossResponseModel);
        if (crossResponseModel != null && crossResponseModel.getPromotion().getAppsList() != null && crossResponseModel.getPromotion().getAppsList().size() != 0)

            appsList = crossResponseModel.getPromotion().getAppsList();
        else {
            // No usable cached list: reset the sync time so it is fetched again
            PrefsHelper.putLong(this, "lats_sync_time", 0L);
        }


        final AppsListAdapter adapter = new AppsListAdapter(this, appsList);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns Object, so the result is cast back to the model. Each tap opens
                // that app's store page through openPlayStore.
                AppsListModel appsListModel = (AppsListModel) adapter.getItem(position);
                openPlayStore(appsListModel.getPackagename());
            }
        });
        gridView.setAdapter(adapter);


        Button exitBtn = crossPromoDialog.findViewById(R.id.exitBtn);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit closes the dialog and also finishes this activity, while Cancel below only
                // closes the dialog.
                crossPromoDialog.dismiss();
                finish();
            }
        });

        Button cancelBtn = crossPromoDialog.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crossPromoDialog.dismiss();
            }
        });

        Button rateme = crossPromoDialog.findViewById(R.id.rateme);
        rateme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rate opens this app's own store page before closing the dialog.
                openPlayStore(getPackageName());
                crossPromoDialog.dismiss();
            }
        });

        crossPromoDialog.show();

        // Fresh LayoutParams sized to the full display width and height replace the dialog
        // window's attributes after it is first shown.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        lp.height = getWindowManager().getDefaultDisplay().getHeight();
        crossPromoDialog.getWindow().setAttributes(lp);
        crossPromoDialog.show();
    }


    /**
     * Returns this, for code such as loadBannerAd that needs the Activity instance.
     */
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same keep rule as onPause, applied after super has handled Back.
        if (!keepInterstitial) {
            interstitialAd = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every activity extending this one raises Glide's memory category to HIGH, letting its
        // caches grow past the default size.
        Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.top, menu);
            MenuItem shareItem = menu.findItem(R.id.menu_share);
            // If the item has no ShareActionProvider, this throws or yields null, and the catch
            // swallows the error. The method still returns true, so the menu is shown.
            shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
            shareProvider.setShareIntent(createShareIntent());
        } catch (Exception e) {

        }

        return true;
    }


    @Override
    public void onDestroy() {
        if (nativeAdView != null) {
            nativeAdView.c();
        }
        dismissProgress();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // super's result is ignored. Only the home item returns true, and every other item returns
        // false.
        super.onOptionsItemSelected(menuItem);
        boolean retValue = false;
        switch (menuItem.getItemId()) {
            // The action bar's Up button finishes this activity instead of navigating to a
            // declared parent.
            case android.R.id.home:
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                retValue = true;
                break;
            default:
                break;
        }
        return retValue;
    }

    @Override
    public void onPause() {
        if (nativeAdView != null) {
            nativeAdView.b();
        }
        // Drops the reference unless keep was requested. A later showAdWithProgress then finds it
        // null and does nothing until loadInterstitial runs again.
        if (!keepInterstitial) {
            interstitialAd = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 100 is handled here, and its pendingId and pendingKey are passed
            // through unchanged to the hook.
            case 100: {
                // An empty grantResults, as when the request is interrupted, counts as denied.
                // Only the first permission's result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(pendingId, pendingKey);
                } else {
                    onPermissionDenied(pendingId, pendingKey);
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // nativeAdView gets a() here only when it is set, just as onPause and onDestroy forward
        // b() and c().
        if (nativeAdView != null) {
            nativeAdView.a();
        }
    }


}
