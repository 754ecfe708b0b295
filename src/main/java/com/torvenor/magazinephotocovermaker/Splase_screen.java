/*
 * Splash screen that hides the action bar, goes fullscreen and schedules a daily repeating
 * broadcast to AlarmReceiver_notification. After SPLASH_TIME, a posted runnable reads the
 * welcomeScreenShown preference. If that flag is not set, the runnable shows a privacy-policy
 * dialog with a web view, and accepting it through the checkbox and the yes button stores the flag
 * before moving on to Princess_Birthday_Card_Frames. If the flag is set, it goes straight there.
 * StreamToString is a standalone helper that no other member calls.
 */
package com.torvenor.magazinephotocovermaker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Calendar;

public class Splase_screen extends AppCompatActivity {

    private Context context = this;
    /**
     * Delay in milliseconds before the posted runnable runs: 4000 ms, or four seconds.
     */
    private static int SPLASH_TIME = 4000;
    private static final String TAG = "File";
    SharedPreferences mPrefs;
    private CheckBox iagree;
    private WebView privacyPolicyWebview;
    private String url;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    private ImageView imageLoading;
    private Handler handler = new Handler();
    /**
     * Preference key whose missing value reads as false, so a first launch, or a launch after the
     * app data is cleared, takes the dialog branch.
     */
    final String welcomeScreenShownPref = "welcomeScreenShown";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splase_screen);
        url = this.getResources().getString(R.string.privacypolicyUri);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Daily reminder notification, first fired 24 hours from now
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(getBaseContext(), AlarmReceiver_notification.class);
        // Uses request code 0 and no flags, so each launch builds a matching PendingIntent, and
        // setRepeating replaces the earlier alarm instead of adding another one.
        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        Calendar alarmStartTime = Calendar.getInstance();
        // Moves the start time forward by 24 hours, so a launch at 09:00 first fires at 09:00 the
        // next day.
        alarmStartTime.add(Calendar.HOUR, 24);
        // RTC_WAKEUP wakes the device on wall-clock time, and INTERVAL_DAY repeats the alarm every
        // day after the first trigger. Because onCreate runs this again each time, the first fire
        // is always 24 hours after the latest launch.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        handler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void run() {
                // Read when the runnable runs rather than in onCreate, so a value committed during
                // the delay is still seen.
                Boolean welcomeScreenShown = mPrefs.getBoolean(welcomeScreenShownPref, false);
                if (!welcomeScreenShown) {
                    // The translucent, title-less theme lets the inflated custom layout fill the
                    // dialog without the standard frame.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Splase_screen.this, android.R.style.Theme_Translucent_NoTitleBar);
                    View customView = getLayoutInflater().inflate(R.layout.privacy_policy_dilog, null);
                    alertDialog.setView(customView);
                    final AlertDialog dialog = alertDialog.create();
                    dialog.show();
                    TextView title = customView.findViewById(R.id.title);
                    privacyPolicyWebview = customView.findViewById(R.id.privacy_policy_webviews);
                    imageLoading = customView.findViewById(R.id.imageLoading);
                    iagree = customView.findViewById(R.id.chkAndroid);
                    ImageView yes = customView.findViewById(R.id.btn_yes);
                    ImageView no = customView.findViewById(R.id.btn_cancels);
                    Typeface face = Typeface.createFromAsset(getAssets(), "bordersdividebutheartsshallconquer.ttf");
                    title.setTypeface(face);
                    iagree.setTypeface(face);
                    Animation anim = AnimationUtils.loadAnimation(Splase_screen.this, R.anim.progress_anim);
                    anim.setDuration(1000); // duration in millis
                    imageLoading.startAnimation(anim);
                    privacyPolicyWebview.getSettings().setJavaScriptEnabled(true);
                    privacyPolicyWebview.clearHistory();
                    privacyPolicyWebview.loadUrl(url);
                    // Once the policy page finishes loading, the spinner is hidden and the web
                    // view is shown.
                    privacyPolicyWebview.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            imageLoading.setVisibility(View.GONE);
                            privacyPolicyWebview.setVisibility(View.VISIBLE);

                        }
                    });
                    iagree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // The yes button gets its click listener only on the first check, so
                            // tapping yes before the box has ever been checked does nothing here.
                            if (isChecked) {
                                yes.isClickable();
                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SharedPreferences.Editor editor = mPrefs.edit();
                                        editor.putBoolean(welcomeScreenShownPref, true);
                                        // commit writes synchronously, so the flag is stored
                                        // before the activity finishes and the next launch takes
                                        // the else branch below.
                                        editor.commit();
                                        Toast.makeText(context, "I Agree Terms And Conditions", Toast.LENGTH_LONG)
                                                .show();
                                        Intent in = new Intent(Splase_screen.this,Princess_Birthday_Card_Frames.class);
                                        // Finishing first still lets startActivity launch the next
                                        // screen, and overridePendingTransition then swaps the
                                        // default transition for a fade.
                                        finish();
                                        startActivity(in);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    }
                                });
                            } else {
                                // Unchecking the box only shows this prompt.
                                Toast.makeText(Splase_screen.this, "Please Click", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closes the dialog before finishing, so it does not outlive the
                            // activity, and the flag stays unset for the next launch.
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    // Path for a returning user, which skips the dialog entirely.
                    Intent in = new Intent(Splase_screen.this, Princess_Birthday_Card_Frames.class);
                    finish();
                    startActivity(in);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        }, SPLASH_TIME);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only fetches the alarm service again, and the scheduled alarm is left as it is.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A splash closed within SPLASH_TIME shows no dialog and starts nothing.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the whole stream as UTF-8 into a StringWriter and returns the text, or an empty string
     * for null input. The caller keeps ownership of the stream, because nothing here closes it.
     */
    public static String StreamToString(InputStream in) throws IOException {

        if (in != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            Reader reader = new BufferedReader(new InputStreamReader(in,
                    "UTF-8"));
            int n;
            // read returns -1 at the end, and the last chunk can be shorter than the buffer. For
            // example, 2500 characters arrive as 1024, then 1024, then 452, and the count n writes
            // only the filled part of each chunk.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            return writer.toString();
        } else {
            return "";
        }
    }

}
