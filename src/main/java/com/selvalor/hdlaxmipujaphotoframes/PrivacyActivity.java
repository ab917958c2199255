/*
 * Consent screen shown at launch that leads to MainActivity. Acceptance is stored as the boolean
 * "privacycheck" in the SharedPreferences file named after the package. Once that flag is true,
 * the consent layout stays hidden and DelayedLaunchTask waits three seconds off the main thread
 * before calling goToMain. Otherwise the layout is shown, and the button writes the flag and
 * navigates at once.
 */
package com.selvalor.hdlaxmipujaphotoframes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PrivacyActivity extends AppCompatActivity {

    TextView privacyText;
    Button openMainActivity;
    RelativeLayout privacyLayout;

    /**
     * finish only marks this activity to close, so startActivity afterwards still launches
     * MainActivity, and Back from there does not return here.
     */
    private void goToMain() {
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    // Waits three seconds in the background, then opens the main screen.
    class DelayedLaunchTask extends AsyncTask<Void, Void, String> {
        /**
         * Runs on the background thread through doInBackground. The null it returns is ignored. If
         * the sleep is interrupted, the trace is printed and the launch simply comes sooner.
         */
        protected String pause(Void... param)

        {
            try {
                Thread.sleep(3000);
            } // To pause the execution of the current thread.
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Reached through onPostExecute, so it runs on the main thread where starting an activity
         * is allowed.
         */
        protected void onWaitFinished(String result) {
            super.onPostExecute(result);
            goToMain();
        }

        @Override
        protected String doInBackground(Void... params) {
            return pause(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onWaitFinished(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        privacyText = findViewById(R.id.myprivacytext);
        final SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);


        openMainActivity = findViewById(R.id.getstart);
        privacyLayout = findViewById(R.id.privacyLayout);
        privacyLayout.setVisibility(View.GONE);
        privacyText.setClickable(true);
        // LinkMovementMethod is what makes the anchor in the HTML text open the privacy URL when
        // tapped.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "By continuing I agree to the <a href='" + this.getResources().getString(R.string.privacy_url) + "'> Privacy Policy</a>";
        privacyText.setText(Html.fromHtml(text));
        if (sharedPreferences.getBoolean("privacycheck", false)) {
            DelayedLaunchTask delayedLaunchTask = new DelayedLaunchTask();

            // From HONEYCOMB on, plain execute runs tasks one at a time, so the thread pool keeps
            // this wait from queuing behind other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                delayedLaunchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else
                delayedLaunchTask.execute();
        } else {
            privacyLayout.setVisibility(View.VISIBLE);
        }

        openMainActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is stored before MainActivity starts,
                // and the next launch skips the consent layout.
                SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                editor.putBoolean("privacycheck", true);
                editor.commit();
                goToMain();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

}
