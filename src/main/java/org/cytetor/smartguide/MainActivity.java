package org.cytetor.smartguide;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;
import org.cytetor.smartguide.base.R;

public class MainActivity extends FragmentActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger mFacebookLogger;

    private Button downloadButton;
    private TextView messageTextView;
    private Resources res;

    final String STATUS_INSTALLED = "installed";
    final String STATUS_INSTANT = "instant";
    final String ANALYTICS_USER_PROP = "app_type";
    final String DOWNLOAD_BUTTON_CLICKED = "download_button_clicked";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        res = getResources();
        // The theme is set before super.onCreate so it applies to the window and to the views
        // inflated from the layout.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        // Init loggers
        // Facebook logger - only when a Facebook app id is configured
        int facebookResourceId = res.getIdentifier("facebook_app_id", "string", getPackageName());
        // getIdentifier returns 0 when no facebook_app_id string exists, and getString then
        // throws, so every build must define this string, even as an empty value.
        String facebookAppId = res.getString(facebookResourceId);
        // An empty app id leaves mFacebookLogger null, which is why the click handler checks it
        // before logging.
        if (!facebookAppId.isEmpty()) mFacebookLogger = AppEventsLogger.newLogger(this);

        // FirebaseAnalytics - save logs to Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Save the user status to Firebase
        if (InstantApps.isInstantApp(this)) {
            // Instant and installed users get different values of the same user property, so
            // analytics can be split by app type.
            mFirebaseAnalytics.setUserProperty(ANALYTICS_USER_PROP, STATUS_INSTANT);
        } else {
            mFirebaseAnalytics.setUserProperty(ANALYTICS_USER_PROP, STATUS_INSTALLED);
        }

        setContentView(R.layout.main_activity);
        downloadButton = findViewById(R.id.download_button);
        messageTextView = findViewById(R.id.message);

        // setStatusBarColor only exists from API 21, and the color is only drawn once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.BLACK);
        }


        // Uniform auto-size scales the message text to fit its view.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(messageTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 1- Log "Download Button clicked"
                // Log a button clicked event to Facebook
                if (mFacebookLogger != null) mFacebookLogger.logEvent(DOWNLOAD_BUTTON_CLICKED);

                // Log a button clicked event to FirebaseAnalytics
                Bundle firebaseBundle = new Bundle();
                firebaseBundle.putString("eventName", "Download Button Clicked");
                // The click is logged twice to Firebase, once as a SELECT_CONTENT event and once
                // as a custom event with no parameters.
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, firebaseBundle);
                mFirebaseAnalytics.logEvent(DOWNLOAD_BUTTON_CLICKED, new Bundle());

                // 2- Open the Branch destination link
                // The link comes from a string resource, so each build can open a different
                // destination.
                Uri uriToOpen = Uri.parse(res.getString(R.string.branch_destination_link));
                Intent intent = new Intent(Intent.ACTION_VIEW, uriToOpen);
                startActivity(intent);

            }

        });

    }

    @Override
    public void onStart() {
        super.onStart();

        // Branch is only used when the is_branch_app resource is true
        if (getResources().getBoolean(R.bool.is_branch_app)) {
            // Initialize the Branch session with the data of the launching intent

            Branch.getInstance().
                    initSession(new Branch.BranchReferralInitListener() {
                        @Override
                        public void onInitFinished(JSONObject referringParams, BranchError error) {
                            if (error == null) {
                                // referringParams is only read when error is null.
                                Log.i("BRANCH SDK", referringParams.toString());
                            } else {
                                Log.i("BRANCH SDK", error.getMessage());
                            }
                        }
                    }, this.getIntent().getData(), this);
        }
    }

    // Keep the latest intent so the Branch session uses its data
    @Override
    public void onNewIntent(Intent intent) {
        // Storing the new intent makes a later onStart pass its data to Branch.initSession;
        // without it getIntent() would still return the intent that first created the activity.
        this.setIntent(intent);
    }

}
