package com.dortania.jurnalguru;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen after login: the class grid (FirstFragment) above the journal list
 * (JurnalFragment), and the screens that start from here.
 */
public class Home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The fragments replace themselves in these same containers after a change.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framehome, FirstFragment.newInstance(1))
                    .replace(R.id.framejurnal, JurnalFragment.newInstance(2))
                    .commit();
        }

        findViewById(R.id.tambahjurnalhome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, tambah_jurnal_home.class));
            }
        });
        findViewById(R.id.datakelas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, DataKelas.class));
            }
        });
        findViewById(R.id.exportjurnal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, DataKelasExport.class));
            }
        });
    }
}
