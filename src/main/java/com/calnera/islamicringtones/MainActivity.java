/*
 * Main screen that shows the audio list under a native ad and opens RingtoneDetail for the tapped
 * row. The list position is sent as the string extra RT_ID and the title as RT_NAME.
 * RingtoneDetail parses RT_ID back into an index into the same Util table.
 */
package com.calnera.islamicringtones;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.NativeExpressAdView;

public class MainActivity extends AppCompatActivity {

    ListView listView;
    CustomAdapter adapter;
    AdMobClass adMobClass;
    Util util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        util = new Util();

        // Native and interstitial ad
        adMobClass = new AdMobClass();
        NativeExpressAdView adView = findViewById(R.id.adView);
        adMobClass.setAdNative(this, adView);
        adMobClass.setInterstitial(this);

        // Get the list view
        listView = findViewById(R.id.listView);

        adapter = new CustomAdapter(MainActivity.this, util.GetTitles());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                Intent intent = new Intent(MainActivity.this, RingtoneDetail.class);
                intent.putExtra("RT_ID", Integer.toString(position));
                intent.putExtra("RT_NAME", util.GetTitle(position));
                // Counts detail openings in the shared static counter; RingtoneDetail.setAd shows
                // an interstitial when the count is even, so about every second visit ends with an
                // ad.
                Util.adCnt++;
                startActivity(intent);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving this screen is handed over to MyDialog.
        MyDialog myDialog = new MyDialog();
        myDialog.SetDialog(getBaseContext(), this);
    }
}
