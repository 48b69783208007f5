/*
 * Displays activity_data_donasi with no logic beyond one listener. Tapping the Kembali view calls
 * finish(), so the page leaves the back stack and the previous screen shows again.
 */
package com.dortania.jurnalguru;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Information page on donating to keep the app free.
 */
public class DataDonasi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_donasi);
        findViewById(R.id.Kembali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
