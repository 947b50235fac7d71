/*
 * Runs the launch screen: on create it initialises the StartApp and Unity ad SDKs, shows a terms
 * dialog, asks for storage access, shows an update prompt when the stored status says so, starts
 * the setup service and loads a row of native ads. Start either plays the Unity "video" placement,
 * with the Unity callback then opening the home screen, or opens home directly when no ad is
 * ready. The adShownByStart flag is the state shared between the Start click and the Unity error
 * callback. A denied storage request shows a dialog whose OK closes this screen, and two back
 * presses within two seconds open a rate-or-exit dialog.
 */
package com.ralletix.vidplayer.pro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.hsalf.smilerating.SmileRating;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.log.DeviceLog;
import com.unity3d.services.core.misc.Utilities;

import privacy.policy.dialog.lib.PrivacyPolicyDialog;

public class AppClass_Splash extends android.support.v7.app.AppCompatActivity {
    /**
     * Built in onCreate but shown only from the permission result, when storage access is denied.
     */
    AlertDialog whatsNewDialog;
    /**
     * Request code sent with the storage request and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    Button startButton;
    /**
     * Assigned in onCreate before the permission check, which reads it; the permission toasts use
     * it too.
     */
    Context appContext;
    private Activity activity;
    private NativeAdScrollView nativeAdScrollView;
    private NativeAdsManager nativeAdsManager;
    /**
     * True for the two seconds after a first back press; a Handler resets it.
     */
    boolean backPressedOnce = false;
    /**
     * Unity placement that Start asks about; the ready callback writes it only when the ready
     * placement is named "video".
     */
    String unityPlacement = "video";
    /** Set once Start shows the Unity ad, whose finish or error then leads home. */
    boolean adShownByStart = false;


    /**
     * Builds a non-cancellable dialog whose title is the stored update message and whose only
     * button opens the store page of the stored package and closes this screen, so the user cannot
     * dismiss it any other way.
     */
    private void showUpdateDialog()
    {
        final String appPackage = AppPreferences.getString(getApplicationContext(),"APP_NEW_PACKAGE","");
        String message = AppPreferences.getString(getApplicationContext(),"APP_UPDATE_MASSAGE","");
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(message);

        dialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackage)));
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised with a stored id before the layout is set, so it runs before
        // any other setup below.
        StartAppSDK.init(this,AppPreferences.getString(this,"STARTAPPADSID",""), true);
        setContentView(R.layout.app_design_splash);
        showPrivacyPolicy();
        // Must be set before hasStoragePermissions runs below, since that method checks
        // permissions through this context.
        appContext = getApplicationContext();
        activity = this;
        // The check runs only above Lollipop, that is API 22 and later; on API 21 no permission
        // request is made.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasStoragePermissions()) {
                requestStoragePermissions();
            }
        }

        String app_status=AppPreferences.getString(this,"APP_IS_ACTIVE","");
        // Only the exact stored text "0" shows the update prompt; any other value, including the
        // default returned for a missing key, skips it.
        if(app_status.equals("0")){
            showUpdateDialog();
        }
        startService(new Intent(AppClass_Splash.this,AppServices_Setup.class));
        // The last argument is Unity's test-mode switch, turned off here; the callback object
        // receives the ready, start, finish and error events.
        UnityAds.initialize(this, AppConfig.unity_game_ids, new UnityAdsCallback(), false);



        final String fb_ad_id = AppPreferences.getString(this,"FBADSNATIVE","");
        nativeAdsManager = new NativeAdsManager(this, fb_ad_id, 5); // Retrieve 5 ads at a time
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Runs once the batch arrives and appends a new scroll view of ads to the
                // container; loadAds is called only once per onCreate, so one row is added per
                // activity creation.
                nativeAdScrollView = new NativeAdScrollView(AppClass_Splash.this, nativeAdsManager, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
                nativeAdContainer.addView(nativeAdScrollView);

            }

            @Override
            public void onAdError(AdError error) {
                // Ad error callback
            }
        });

        // Initiate downloading ads
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

        whatsNewDialog = new AlertDialog.Builder(this).create();
        whatsNewDialog.setTitle("What's new " );
        whatsNewDialog.setMessage("We update the Terms & Privacy, by clicking OK to confirm your agreement.");
        whatsNewDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                whatsNewDialog.dismiss();
            }
        });
        // This uses the same positive-button slot as the call above, so its listener replaces the
        // first one, and OK then dismisses the dialog and closes this screen.
        whatsNewDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                whatsNewDialog.dismiss();
                finish();
            }
        });

        /*################## start button ############*/
        startButton = (Button) findViewById(R.id.btn_started);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When an ad is ready, the home screen is opened later by the Unity finish or
                // error callback, and the flag makes that error path act. Otherwise home opens at
                // once. This screen is not finished in either case.
                if (UnityAds.isReady(unityPlacement)) {
                    adShownByStart = true;
                    UnityAds.show(AppClass_Splash.this, unityPlacement);
                } else {
                    Intent intent = new Intent(AppClass_Splash.this, AppClass_Home.class);
                    startActivity(intent);
                }
                return;
            }
        });
    }
    private void showPrivacyPolicy() {
        // The same URL is passed for both policy links. Accepting only logs, while cancelling
        // closes this screen.
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(this, AppConfig.PrivacyPolicy_Url,AppConfig.PrivacyPolicy_Url);
        privacyPolicyDialog.setPolicyListener(new PrivacyPolicyDialog.PolicyListener() {
            @Override
            public void onAccept(boolean firstTime) {
                Log.e("FreeMainActivity", "Policies accepted");

            }

            @Override
            public void onCancel() {
                Log.e("FreeMainActivity", "Policies not accepted");
                finish();
            }
        });

        privacyPolicyDialog.addPolicyLine("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
        privacyPolicyDialog.addPolicyLine("Protecting your privacy is important to us. We hope the following statement will help you understand how samplestudio deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
        privacyPolicyDialog.addPolicyLine("1. Your prior permission.");
        privacyPolicyDialog.addPolicyLine("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
        privacyPolicyDialog.addPolicyLine("3. By requests from public and governmental authorities.");
        privacyPolicyDialog.addPolicyLine("2. Ad Networks and Cross Promotion Ads_Constant\n" +
                "\n" +
                "We welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc…). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n" +
                "\n" +
                "We promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or samplestudio while you are using a different games or apps of ours.\n" +
                "\n" +
                "We display ads to cross promote apps and games of third parties.\n" +
                "\n" +
                "We do not gather or free_share any of your personal identification information to display ads.");
        privacyPolicyDialog.addPolicyLine("Privacy Policy Changes.");
        privacyPolicyDialog.addPolicyLine("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");
        privacyPolicyDialog.setTextColor(Color.parseColor("#222222"));
        privacyPolicyDialog.setAccentColor(ContextCompat.getColor(this, R.color.colorPrimary));
        privacyPolicyDialog.setTitle("Terms of Service");
        privacyPolicyDialog.setTermsText("If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{/privacy}.");
        privacyPolicyDialog.show();
    }
    /**
     * Checks if the app may access device storage
     *
     * @return false only when neither the write nor the read permission is granted
     */
    private boolean hasStoragePermissions() {
        int writePermission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Example: read granted but write denied gives true here, so no request is made; only when
        // both are denied does onCreate ask again.
        if (writePermission != PackageManager.PERMISSION_GRANTED && readPermission != PackageManager.PERMISSION_GRANTED) {
            // Neither permission is granted
            return false;


        }else {
            return true;
        }
    }

    private void requestStoragePermissions() {
        // Both permissions go in one request, so grantResults[0] answers write and grantResults[1]
        // answers read.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(appContext, "Permission Granted, Now you can access Write External Storage.", Toast.LENGTH_SHORT).show();
                    // permission was granted, yay!
                } else {

                    Toast.makeText(appContext, "Permission Denied, You cannot access Write External Storage.", Toast.LENGTH_SHORT).show();
                    whatsNewDialog.show();
                }
                // Any other request code falls out of the switch and does nothing.
                return;
        }
    }
    @Override public void onBackPressed() {
        if (backPressedOnce) {
            showRateOrExitDialog();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // A Handler created on the main thread runs the reset on that thread 2000 ms later, which
        // closes the window for the second press.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }



    /**
     * Builds a fresh custom dialog each time it is called. The rating only logs; Yes opens the
     * store page and dismisses, and Exit closes this screen.
     */
    public void showRateOrExitDialog() {
        final Dialog alertDialog = new Dialog(this);
        // Only the custom layout's own background shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        alertDialog.setContentView(R.layout.exit_rate);
        TextView yesButton = (TextView) alertDialog.findViewById(R.id.txtYes);
        TextView txtExit = (TextView) alertDialog.findViewById(R.id.txtExit);
        SmileRating smileRating = (SmileRating) alertDialog.findViewById(R.id.smile_rating);
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                // The smiley codes run from 0 for Terrible to 4 for Great; any other code matches
                // no case and logs nothing.
                switch (smiley) {
                    case 1:
                        Log.i("Dialog", "Bad");
                        break;
                    case 0:
                        Log.i("Dialog", "Terrible");
                        break;
                    case 2:
                        Log.i("Dialog", "Okay");
                        break;
                    case 3:
                        Log.i("Dialog", "Good");
                        break;
                    case 4:
                        Log.i("Dialog", "Great");
                        break;
                }
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // After finish, this sends the whole task to the background instead of leaving the
                // previous task activity in front.
                moveTaskToBack(true);
            }
        });
        alertDialog.show();
    }

    /**
     * Inner listener, so its callbacks can start activities from and write the fields of the
     * enclosing splash screen.
     */
    private class UnityAdsCallback implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(final String placementId) {
            DeviceLog.debug("onUnityAdsReady: " + placementId);
            // The placement is written on the UI thread, the same thread on which the Start click
            // reads it.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (placementId) {
                        case "video":
                            unityPlacement = placementId;

                            break;

                        default:
                            break;
                    }
                }
            });
            logEvent("Ready", placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            DeviceLog.debug("onUnityAdsStart: " + placementId);
            logEvent("Start", placementId);
        }

        @Override
        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState result) {
            DeviceLog.debug("onUnityAdsFinish: " + placementId + " - " + result);
            logEvent("Finish", placementId + " " + result);
            // Home opens for any finish state, whether the ad completed, was skipped or failed,
            // and without checking adShownByStart.
            Intent intent = new Intent(AppClass_Splash.this, AppClass_Home.class);
            startActivity(intent);


        }

        @Override
        public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
            logEvent("Error", error + " " + message);
            // An error of the ad that Start showed also opens home, so the start flow still
            // proceeds; one before it, as when the SDK fails to initialise, opens nothing.
            if (!adShownByStart) {
                return;
            }
            Intent intent = new Intent(AppClass_Splash.this, AppClass_Home.class);
            startActivity(intent);
        }

        /**
         * Every callback sends its event name and details here; the body is empty, so nothing is
         * recorded.
         */
        private void logEvent(String event, String description) {
        }
    }
}
