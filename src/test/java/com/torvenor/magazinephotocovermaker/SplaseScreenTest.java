/*
 * Drives the splash screen through its timed steps: the full-screen start, the daily reminder
 * alarm, the first-run agreement dialog, Back before the timer fires, and a returning user. It
 * also covers the StreamToString helper. Each test begins with start(), which sets splash for the
 * helpers below.
 */
package com.torvenor.magazinephotocovermaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplaseScreenTest {

    private Splase_screen splash;

    /**
     * Builds the splash and advances the clock by millis. It returns the dialog that has appeared
     * by then, or null.
     */
    private Dialog start(long millis) {
        splash = Robolectric.setupActivity(Splase_screen.class);
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        return ShadowDialog.getLatestDialog();
    }

    private boolean agreed() {
        return PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("welcomeScreenShown", false);
    }

    private void assertOpensMainScreen() {
        assertTrue(splash.isFinishing());
        assertEquals(Princess_Birthday_Card_Frames.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void startHidesBarGoesFullScreenAndSchedulesDailyReminder() {
        long now = System.currentTimeMillis();
        // Nothing shows at 3900 ms, while the other tests see the dialog at 4000 ms.
        assertNull(start(3900));
        assertFalse(splash.getSupportActionBar().isShowing());
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(splash.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time may drift by up to a minute between taking now and scheduling the
        // alarm.
        assertEquals(now + AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs(), 60000);
        assertEquals(AlarmReceiver_notification.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void firstRunDialogAgreesOnlyAfterTheBoxIsTicked() {
        View dialog = start(4000).findViewById(android.R.id.content);
        TextView title = dialog.findViewById(R.id.title);
        CheckBox box = dialog.findViewById(R.id.chkAndroid);
        // Title and checkbox share one Typeface object loaded from the bundled font file.
        assertTrue(shadowOf(title.getTypeface()).getFontDescription().getFamilyName()
                .endsWith("bordersdividebutheartsshallconquer.ttf"));
        assertSame(title.getTypeface(), box.getTypeface());

        WebView page = dialog.findViewById(R.id.privacy_policy_webviews);
        View loader = dialog.findViewById(R.id.imageLoading);
        assertEquals(splash.getString(R.string.privacypolicyUri), shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertNotNull(loader.getAnimation());
        shadowOf(page).getWebViewClient().onPageFinished(page, "");
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());

        View yes = dialog.findViewById(R.id.btn_yes);
        yes.performClick();
        // Yes with the box unticked neither stores the agreement nor moves on.
        assertFalse(agreed());
        assertNull(shadowOf(splash).getNextStartedActivity());
        box.setChecked(true);
        // Unticking the box is what raises the "Please Click" toast.
        box.setChecked(false);
        assertEquals("Please Click", ShadowToast.getTextOfLatestToast());

        box.setChecked(true);
        yes.performClick();
        assertTrue(agreed());
        assertEquals("I Agree Terms And Conditions", ShadowToast.getTextOfLatestToast());
        assertOpensMainScreen();
    }

    @Test
    public void noClosesDialogAndAppAndAsksAgainNextTime() {
        Dialog dialog = start(4000);
        dialog.findViewById(R.id.btn_cancels).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertFalse(agreed());
        // The reset clears the old dialog, so the next latest dialog can only come from the second
        // start.
        ShadowDialog.reset();
        // No agreement was stored, so a new start asks again.
        assertNotNull(start(4000));
    }

    @Test
    public void backDuringTheSplashLeavesNoDialogBehind() {
        ActivityController<Splase_screen> controller = Robolectric.buildActivity(Splase_screen.class).setup();
        controller.get().onBackPressed();
        // The activity is destroyed before the delay runs out, and the later timer must then leave
        // no dialog on a dead activity.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void returningUserGoesStraightToMainScreen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("welcomeScreenShown", true).commit();
        assertNull(start(4000));
        assertOpensMainScreen();
    }

    @Test
    public void streamToStringReadsUtf8PastOneBufferAndNullAsEmpty() throws Exception {
        // Each repeat is 5 UTF-8 bytes, 3500 in all, so multibyte characters may straddle a read
        // boundary.
        String text = "é€".repeat(700);
        assertEquals(text, Splase_screen.StreamToString(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
        // A null stream yields an empty string rather than an exception.
        assertEquals("", Splase_screen.StreamToString(null));
    }
}
