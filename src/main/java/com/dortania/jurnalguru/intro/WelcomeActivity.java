/*
 * Chooses at startup between this welcome page and the login screen, using the first-launch flag
 * that PrefManager reports.
 */
package com.dortania.jurnalguru.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.jurnalguru.LoginActivity;
import com.dortania.jurnalguru.R;

/**
 * Welcome page, shown on the first launch only; later launches go straight to login.
 */
public class WelcomeActivity extends AppCompatActivity {
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        // The return stops setContentView and the button setup once this activity has already
        // finished itself.
        if (!prefManager.isFirstTimeLaunch()) {
            launchLoginScreen();
            return;
        }
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.btn_mulai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before leaving, so the next launch skips this page even if login is
                // never completed.
                prefManager.setFirstTimeLaunch(false);
                launchLoginScreen();
            }
        });
    }

    private void launchLoginScreen() {
        startActivity(new Intent(this, LoginActivity.class));
        // finish() drops this page from the back stack, so Back from login does not return here.
        finish();
    }
}
