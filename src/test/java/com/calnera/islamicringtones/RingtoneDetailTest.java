/*
 * Robolectric tests of the detail screen, reached by clicking a list row so that the intent
 * carries exactly the extras the list puts on it. open() starts the list, clicks a row, takes the
 * started intent and builds RingtoneDetail from it, keeping the intent and controller in fields
 * for later checks. The tests cover playback and the status toggle, saving the sound as ringtone,
 * notification or alarm, a failed save, and leaving the screen with the interstitial counter.
 */
package com.calnera.islamicringtones;

import static com.calnera.islamicringtones.MainActivityTest.assertIcon;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The detail screen, opened from a row of the list as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneDetailTest {
    /**
     * The intent the list started during the last open(), kept so its target and extras can be
     * checked.
     */
    private Intent intent;
    /**
     * Controller of the last detail opened, kept so a test can drive it through pause, stop and
     * destroy.
     */
    private ActivityController<RingtoneDetail> controller;

    @Before
    public void setUp() {
        // Borrows the list tests' setUp, so these tests share the same media duration and the same
        // reset counter.
        new MainActivityTest().setUp();
    }

    private RingtoneDetail open(int position) {
        MainActivity main = MainActivityTest.startApp();
        // Clicking through the shadow fires the list's item-click listener, which is where the
        // detail intent is built.
        shadowOf((ListView) main.findViewById(R.id.listView)).performItemClick(position);
        intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(RingtoneDetail.class, intent).setup();
        return controller.get();
    }

    @Test
    public void rowClickOpensDetailThatPlaysThatSound() {
        RingtoneDetail detail = open(7);
        assertEquals(RingtoneDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("RT_ID"));
        assertEquals("Ayat Kursi", intent.getStringExtra("RT_NAME"));
        // A single row click raises the shared counter from 0 to 1.
        assertEquals(1, Util.adCnt);

        assertFalse(detail.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.adView).getVisibility());
        assertEquals("Ayat Kursi", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // The player was created from the raw resource id, not from a file path.
        assertEquals(R.raw.ayat_kursi, shadowOf(detail.mediaPlayer).getSourceResId());
        assertTrue(detail.mediaPlayer.isPlaying());
        // While the sound plays, the status icon offers stop.
        assertIcon(R.drawable.stop, detail.ivStatus);
    }

    @Test
    public void statusTapStopsThenPlaysAfresh() {
        RingtoneDetail detail = open(16);
        MediaPlayer first = detail.mediaPlayer;
        detail.ivStatus.performClick();
        assertFalse(first.isPlaying());
        assertIcon(R.drawable.play, detail.ivStatus);

        // The second tap does not restart the stopped player: the old one is released (END) and a
        // new one is created from the same raw sound.
        detail.ivStatus.performClick();
        assertNotSame(first, detail.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(detail.mediaPlayer.isPlaying());
        assertEquals(R.raw.allahumma_ahdina_fiman_hadait, shadowOf(detail.mediaPlayer).getSourceResId());
        assertIcon(R.drawable.stop, detail.ivStatus);

        // Once the sound ends, the icon shows play and one tap plays it again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two seconds exceed the 1000 ms duration set in setUp, so the sound has completed by now.
        assertIcon(R.drawable.play, detail.ivStatus);
        detail.ivStatus.performClick();
        assertTrue(detail.mediaPlayer.isPlaying());
        assertIcon(R.drawable.stop, detail.ivStatus);
    }

    @Test
    public void setAsSavesTheSoundAndMakesItTheDefaultOfItsKind() throws Exception {
        RingtoneDetail detail = open(7);
        ContentResolver resolver = detail.getContentResolver();
        byte[] sound;
        try (InputStream in = detail.getResources().openRawResource(R.raw.ayat_kursi)) {
            sound = new byte[in.available()];
            // A single read must return every byte, so that sound holds the whole resource to
            // compare against the saved file.
            assertEquals(sound.length, in.read(sound));
        }
        // Index i matches the i-th item of the set-as dialog, 0 ringtone, 1 notification and 2
        // alarm, and selects its folder, MediaStore flag, system setting and toast wording.
        String[] folders = {"ringtones", "notifications", "alarms"};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION,
                MediaStore.Audio.Media.IS_ALARM};
        String[] defaults = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND,
                Settings.System.ALARM_ALERT};
        String[] kinds = {"ringtone", "notification tone", "alarm tone"};
        for (int i = 0; i < 3; i++) {
            // The OK icon opens the chooser, and clicking item i saves for that kind.
            detail.ivOk.performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);

            // The file lands under external storage in media/audio/<folder>/, named after the raw
            // resource plus .mp3; for i = 2 that is media/audio/alarms/ayat_kursi.mp3.
            File file = new File(Environment.getExternalStorageDirectory(),
                    "media/audio/" + folders[i] + "/ayat_kursi.mp3");
            assertArrayEquals(sound, Files.readAllBytes(file.toPath()));
            // Each pass adds one insert, so the i-th recorded insert belongs to this pass.
            ShadowContentResolver.InsertStatement row = shadowOf(resolver).getInsertStatements().get(i);
            ContentValues values = row.getContentValues();
            assertEquals(file.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
            for (int j = 0; j < 3; j++) {
                // Only the chosen kind's flag is true; for i = 1, IS_NOTIFICATION is true and the
                // other two are false.
                assertEquals(i == j, values.getAsBoolean(flags[j]));
            }
            // The default holds the insert's table URI with the new row id appended; ids here run
            // 1, 2, 3 over the three passes, so pass i expects i + 1.
            assertEquals(row.getUri().toString() + "/" + (i + 1), Settings.System.getString(resolver, defaults[i]));
            assertEquals("Ayat Kursi is set as " + kinds[i] + ".", ShadowToast.getTextOfLatestToast());
        }
        // An item titled Share is not handled, so onContextItemSelected returns false.
        assertFalse(detail.onContextItemSelected(new RoboMenuItem(detail).setTitle("Share")));
    }

    @Test
    public void setAsFailsWithoutRowWhenTheFileCannotBeWritten() {
        RingtoneDetail detail = open(7);
        // A directory created at the file's own path cannot be opened as a file for writing, so
        // the save must fail before any MediaStore row is added.
        new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/ayat_kursi.mp3").mkdirs();
        // Arguments are the ringtone type, the display name and the sound id 7.
        assertFalse(detail.saveas(RingtoneManager.TYPE_RINGTONE, "Ayat Kursi", 7));
        assertTrue(shadowOf(detail.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void leavingStopsTheSoundAndShowsTheInterstitialOnEvenVisits() {
        RingtoneDetail detail = open(0);
        MediaPlayer player = detail.mediaPlayer;
        detail.ivNo.performClick();
        assertFalse(player.isPlaying());
        assertIcon(R.drawable.play, detail.ivStatus);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // On this first visit the counter is 1, so the loaded interstitial stays unshown and the
        // count is left at 1.
        assertTrue(detail.adMobClass.interstitial.isLoaded());
        assertEquals(1, Util.adCnt);

        // The second open raises the counter to 2.
        RingtoneDetail second = open(1);
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertFalse(second.mediaPlayer.isPlaying());
        // show() clears loaded, so false here means the ad was shown on this even visit, and the
        // counter restarts at 0.
        assertFalse(second.adMobClass.interstitial.isLoaded());
        assertEquals(0, Util.adCnt);
        // Destroying the activity releases its player, which the shadow then reports as END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second.mediaPlayer).getState());
    }
}
