/*
 * Robolectric tests of the list screen, started through the launcher intent. They check the 25
 * rows with their titles and type icons, the exit dialog reached by back, and how AdMobClass shows
 * a banner once its load is answered and holds an interstitial's intent until the ad closes. setUp
 * gives every media source a fixed duration and zeroes the shared Util.adCnt counter.
 * RingtoneDetailTest reuses setUp, startApp and assertIcon.
 */
package com.calnera.islamicringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The list screen, started as a launcher starts the app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Every data source reports a 1000 ms duration with no preparation delay, so players built
        // on raw sounds work without real audio and finish within the two seconds the detail tests
        // idle for.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Util.adCnt is static and outlives a single test in the same process, so each test starts
        // counting from zero.
        Util.adCnt = 0;
    }

    static MainActivity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent resolves whichever activity the manifest marks as launcher, so the
        // test follows the app's real entry path.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static void assertIcon(int drawableId, ImageView imageView) {
        // Drawables have no useful equality, so the resource id each one was created from is
        // compared instead.
        assertEquals(drawableId, shadowOf(imageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listShowsEverySoundInTableOrderWithTheIconOfItsType() {
        MainActivity activity = startApp();
        assertFalse(activity.getSupportActionBar().isShowing());
        ListView listView = activity.findViewById(R.id.listView);
        assertEquals(25, listView.getCount());
        // Rows 0, 16 and 24 are the first, a middle and the last of the 25, each with a different
        // icon.
        int[] rows = {0, 16, 24};
        String[] titles = {"99 Names of Allah", "Allahumma Ahdina Fiman Hadait", "Assalatu Khairum Minan Naum"};
        int[] icons = {R.drawable.icon, R.drawable.dua, R.drawable.alarm};
        for (int i = 0; i < rows.length; i++) {
            // A null convertView makes the adapter inflate a fresh row, so the check does not
            // depend on what the ListView has laid out.
            View row = listView.getAdapter().getView(rows[i], null, listView);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            assertIcon(icons[i], (ImageView) row.findViewById(R.id.imgViewIcon));
        }
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity activity = startApp();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's work is posted to the main looper, so it is idled before the dialog and
        // activity state are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back press builds a new dialog, and getLatestAlertDialog returns that one.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsShowOnceLoadedAndInterstitialHoldsItsIntentUntilClosed() {
        MainActivity activity = startApp();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        AdMobClass adMobClass = new AdMobClass();
        AdView banner = new AdView(activity);
        // Starting the banner as GONE means the later VISIBLE check shows that the ad set-up made
        // it visible.
        banner.setVisibility(View.GONE);
        adMobClass.setAdBanner(activity, banner);
        adMobClass.setInterstitial(activity);
        Intent intent = new Intent(activity, RingtoneDetail.class);
        // The interstitial's load is still queued on the main looper, so it is not yet loaded and
        // the intent starts at once.
        adMobClass.showInterstitial(activity, intent);
        assertEquals(intent, shadowOf(activity).getNextStartedActivity());

        // Idling delivers both queued loads: the banner's listener runs and the interstitial
        // becomes loaded.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With the ad now loaded, it is shown instead, and show() only posts onAdClosed, so no
        // activity starts until the looper runs that and the held intent is started.
        adMobClass.showInterstitial(activity, intent);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals(intent, shadowOf(activity).getNextStartedActivity());
    }
}
