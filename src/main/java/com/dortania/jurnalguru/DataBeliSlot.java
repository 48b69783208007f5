/*
 * Shows the activity_data_beli_slot layout as a static page. Its only behaviour is the Kembali
 * view calling finish(), which returns the user to whichever screen started this one.
 */
package com.dortania.jurnalguru;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Information page on getting more class slots.
 */
public class DataBeliSlot extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_beli_slot);
        findViewById(R.id.Kembali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
