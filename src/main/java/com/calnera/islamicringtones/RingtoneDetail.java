/*
 * Detail screen for one audio entry. It plays the clip on open, lets the user toggle playback, and
 * through a context menu copies the clip to external storage and makes it the default ringtone,
 * notification or alarm sound. The entry arrives as the RT_ID index and RT_NAME title from
 * MainActivity. playStatus and the ivStatus icon are kept in step by the click handler, playAudio
 * and the completion listener. Leaving through the back key or the No icon calls setAd, which may
 * show an interstitial based on the shared Util.adCnt counter.
 */
package com.calnera.islamicringtones;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RingtoneDetail extends AppCompatActivity {
    ImageView ivStatus, ivOk, ivNo;
    MediaPlayer mediaPlayer;
    TextView tvTitle;
    String path;
    int getRtId;
    String getRtName;
    AdMobClass adMobClass;
    Util util;
    /**
     * playStatus is true while a clip is meant to be playing, and it decides which way the status
     * icon toggles.
     */
    boolean playStatus = false, isStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_detail);
        getSupportActionBar().hide();

        util = new Util();

        adMobClass = new AdMobClass();
        NativeExpressAdView adView = findViewById(R.id.adView);
        adMobClass.setAdNative(this, adView);
        adMobClass.setInterstitial(this);

        // Toolbar
        tvTitle = findViewById(R.id.tvTitle);

        // Icons
        ivStatus = findViewById(R.id.ivStatus);
        ivOk = findViewById(R.id.ivOk);
        ivNo = findViewById(R.id.ivNo);

        // Play audio file
        mediaPlayer = new MediaPlayer();

        // Get parameters from main activity
        getRtId = Integer.parseInt(getIntent().getStringExtra("RT_ID"));
        // RT_ID must be a decimal string or the parse above throws; getRtName is used both as the
        // screen title and for the saved file name.
        getRtName = getIntent().getStringExtra("RT_NAME");

        tvTitle.setText(getRtName);

        // Play the audio
        if (getRtId >= 0) {
            // The placeholder player created above is non-null, so playAudio replaces it with one
            // built from the clip.
            playAudio(getRtId);
        }

        // Icon status
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A stopped MediaPlayer cannot be started again without prepare, so the else
                // branch rebuilds the player through playAudio instead of calling start().
                if (playStatus) {
                    mediaPlayer.stop();
                    playStatus = false;
                    ivStatus.setImageResource(R.drawable.play);
                } else {
                    playStatus = true;
                    ivStatus.setImageResource(R.drawable.stop);
                    playAudio(getRtId);
                }
            }
        });

        // Icon no
        ivNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before navigating so the clip does not keep playing behind
                // MainActivity.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    isStopped = true;
                    playStatus = false;
                    ivStatus.setImageResource(R.drawable.play);
                }
                Intent intent = new Intent(RingtoneDetail.this, MainActivity.class);
                startActivity(intent);
                setAd();
            }
        });

        // Icon Ok
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registering and opening the menu on each tap shows it on a normal click, not
                // only on a long press.
                registerForContextMenu(ivOk);
                openContextMenu(ivOk);
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(menu, view, contextMenuInfo);
        menu.setHeaderTitle("Set as");
        // All three items share the view id, so onContextItemSelected tells them apart by their
        // title text.
        menu.add(0, view.getId(), 0, "Ringtone");
        menu.add(0, view.getId(), 0, "Notification");
        menu.add(0, view.getId(), 0, "Alarm");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns false for any other item so default handling continues, and true once one of the
        // three has been saved.
        if (item.getTitle() == "Ringtone") {
            saveas(RingtoneManager.TYPE_RINGTONE, getRtName, getRtId);
        } else if (item.getTitle() == "Notification") {
            saveas(RingtoneManager.TYPE_NOTIFICATION, getRtName, getRtId);
        } else if (item.getTitle() == "Alarm") {
            saveas(RingtoneManager.TYPE_ALARM, getRtName, getRtId);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Copies the raw clip for media_id into a per-type folder on external storage, registers it in
     * MediaStore and sets it as the default sound for media_type. Returns false only when reading
     * the resource or writing the file fails; a failure to set the default is reported by a toast
     * and still returns true.
     */
    public boolean saveas(int media_type, String fname, long media_id) {

        String error_msg = null;
        String success_msg = null;

        // Example: "Ayat Kursi" becomes ayat_kursi.mp3, so saving the same title again overwrites
        // the same file.
        String file_name = fname.toLowerCase().replace(" ", "_") + ".mp3";

        int media_name = util.GetPath((int) media_id);
        InputStream fIn = getBaseContext().getResources().openRawResource(media_name);

        //this will be used to read the data from the file
        byte[] buffer;
        try {
            // The buffer is sized from available(), which is taken as the whole resource length,
            // and a single read fills it.
            int size = fIn.available();
            //create a buffer that has the size of the file
            buffer = new byte[size];
            //read the bytes in the file into the buffer
            fIn.read(buffer);
            //close the Stream
            fIn.close();
        } catch (IOException e) {
            //uh oh something went wrong
            return false;
        }

        String exStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        // Each type gets its own folder under external storage and its own failure message.
        if (media_type == RingtoneManager.TYPE_RINGTONE) {
            path = exStoragePath + "/media/audio/ringtones/";
            error_msg = "Unable to set ringtone.";
        } else if (media_type == RingtoneManager.TYPE_NOTIFICATION) {
            path = exStoragePath + "/media/audio/notifications/";
            error_msg = "Unable to set notification ringtone.";
        } else if (media_type == RingtoneManager.TYPE_ALARM) {
            path = exStoragePath + "/media/audio/alarms/";
            error_msg = "Unable to set alarm ringtone.";
        }

        // mkdirs also creates any missing parent folders.
        boolean exists = (new File(path)).exists();
        if (!exists) {
            new File(path).mkdirs();
        }

        //Now create the file in the above directory and write the contents into it
        File file = new File(path, file_name);
        FileOutputStream save = null;
        try {
            save = new FileOutputStream(file);
            save.write(buffer);
            save.flush();
            save.close();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            // The stream constructor throws only FileNotFoundException, so save is non-null here
            // and is closed before failure is reported.
            try { save.close(); } catch (IOException ignored) { }
            return false;
        }

        //After creating the file, now adding it to the database
        ContentValues values = new ContentValues();
        long current = System.currentTimeMillis();

        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file_name);
        // DATE_ADDED is stored in seconds; for example, 5,500 ms becomes 5.
        values.put(MediaStore.MediaColumns.DATE_ADDED, (int) (current / 1000));
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // Exactly one of the three flags is set to true, matching media_type, and the same test
        // picks success_msg.
        if (media_type == RingtoneManager.TYPE_RINGTONE) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            success_msg = fname + " is set as ringtone.";
        } else {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        }

        if (media_type == RingtoneManager.TYPE_NOTIFICATION) {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            success_msg = fname + " is set as notification tone.";
        } else {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        }

        if (media_type == RingtoneManager.TYPE_ALARM) {
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            success_msg = fname + " is set as alarm tone.";
        } else {
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
        }

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

        // Remove any earlier entry for the same file before inserting it again
        this.getContentResolver().delete(uri,
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

        // insert returns the new row's Uri, which is then set as the default sound.
        Uri newUri = this.getContentResolver().insert(uri, values);

        //Setting the ring tone using RingtoneManager class.
        try {
            // Errors while setting the default, such as a SecurityException when the app may not
            // write system settings, are caught and shown as the error toast.
            RingtoneManager.setActualDefaultRingtoneUri(this, media_type, newUri);
            Toast.makeText(this, success_msg, Toast.LENGTH_LONG).show();
        } catch (Throwable t) {
            Toast.makeText(this, error_msg, Toast.LENGTH_LONG).show();
        }
        return true;
    }

    /**
     * Does nothing when mediaPlayer is null. Otherwise the current player is stopped, released and
     * replaced by one built from the raw resource.
     */
    private void playAudio(int position) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // A released player cannot be reused, so it is replaced straight after.
            mediaPlayer.release();

            int audioPath = util.GetPath(position);
            mediaPlayer = MediaPlayer.create(this, audioPath);
            // Each new player gets the listener, so the icon and playStatus reset when it ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    playStatus = false;
                    ivStatus.setImageResource(R.drawable.play);
                }
            });
            mediaPlayer.start();
            // Setting playStatus and the stop icon here keeps the toggle correct even when
            // playback starts from onCreate.
            playStatus = true;
            ivStatus.setImageResource(R.drawable.stop);
        }
    }

    // Set ad
    public void setAd() {
        // Example: the first opening makes adCnt 1, which is odd, so no ad is shown; the second
        // makes it 2, so the interstitial is shown if loaded and the count returns to 0.
        if (Util.adCnt % 2 == 0) {
            adMobClass.displayInterstitial();
            Util.adCnt = 0;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the screen first; playback is then stopped and an
        // interstitial may follow.
        super.onBackPressed();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            isStopped = true;
            playStatus = false;
            ivStatus.setImageResource(R.drawable.play);
        }
        setAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever player playAudio created last.
        mediaPlayer.release();
    }
}
