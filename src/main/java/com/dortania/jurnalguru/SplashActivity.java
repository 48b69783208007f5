/*
 * Shows a full-screen splash whose dot image is animated by a background timer thread, then opens
 * WelcomeActivity and closes itself. The thread sleeps in 100 ms steps and posts each tick to the
 * UI thread, which swaps the image and advances the shared counter. Permission results are
 * forwarded to a PermissionCheck helper, and the back button leads to the home screen.
 */
package com.dortania.jurnalguru;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dortania.jurnalguru.intro.WelcomeActivity;

public class SplashActivity extends AppCompatActivity {
    ImageView ivSplash;
    Thread thread;
    private PermissionCheck permissionCheck;

    @Override
    protected void onCreate(Bundle savedIstanceState) {
        super.onCreate(savedIstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // The helper is created here so that onRequestPermissionsResult can hand results to it.
        permissionCheck = new PermissionCheck();

        ivSplash = findViewById(R.id.dots);

        // cek versi os
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            thread = new Thread() {
                public void run() {
                    try {
                        // A one-element array lets the anonymous Runnable change the counter,
                        // which a captured plain local could not.
                        final int[] waktu = {0};
                        // The counter only grows when a posted tick runs on the UI thread, so the
                        // wait is at least ten 100 ms steps and can be longer if the UI thread is
                        // busy.
                        while (waktu[0] < 1000) { // Splash screen pause time
                            sleep(100);


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each tick picks an image and then adds 100: counters 0–400
                                    // show dot_satu and 500–900 show dot_dua, after which the 1000
                                    // limit ends the loop.
                                    if (waktu[0] < 500) {
                                        ivSplash.setImageResource(R.drawable.dot_satu);
                                    } else if (waktu[0] >=500 && waktu[0] < 1000) {
                                        ivSplash.setImageResource(R.drawable.dot_dua);
                                    } else if (waktu[0] >=1000 && waktu[0] < 1500) {
                                        ivSplash.setImageResource(R.drawable.dot_tiga);
                                    }
                                    waktu[0] += 100;
                                }
                            });
                        }

                        Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
                        startActivity(intent);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // This runs after success or after interruption, so the splash always
                        // closes; after an interruption the stack trace is printed and
                        // WelcomeActivity is not started.
                        finish();

                    }
                }
            };
            thread.start();

        } else {
            thread = new Thread() {
                public void run() {
                    try {
                        final int[] waktu = {0};
                        // Three seconds gives thirty ticks: dot_satu for 0–400, dot_dua for
                        // 500–900 and dot_tiga for 1000–1400. From 1500 no branch matches, so
                        // dot_tiga stays shown.
                        while (waktu[0] < 3000) { // Splash screen pause time
                            sleep(100);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (waktu[0] < 500) {
                                        ivSplash.setImageResource(R.drawable.dot_satu);
                                    } else if (waktu[0] >=500 && waktu[0] < 1000) {
                                        ivSplash.setImageResource(R.drawable.dot_dua);
                                    } else if (waktu[0] >=1000 && waktu[0] < 1500) {
                                        ivSplash.setImageResource(R.drawable.dot_tiga);
                                    }
                                    waktu[0] += 100;
                                }
                            });
                        }

                        Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
                        startActivity(intent);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        finish();

                    }
                }
            };
            thread.start();

        }
    }

    public void statusGPSCheck() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Requests the listed permissions through PermissionCheck under request code 123; onSuccess
     * shows a toast and onFailed does nothing.
     */
    private void IzinAplikasi(){
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.LOCATION_HARDWARE,
                Manifest.permission.INSTALL_LOCATION_PROVIDER,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        permissionCheck.requestPermission(
                this,
                permissions,
                123,
                new PermissionCheck.RequestPermissionListener() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(SplashActivity.this, "request permission success", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result is passed on to PermissionCheck, the helper that made the request, so it
        // can act on it for its listener.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionCheck.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Back launches the home screen in a new task instead of calling super, so the splash is not
     * finished here and the timer thread still goes on to WelcomeActivity.
     */
    @Override
    public void onBackPressed() {
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);

    }
}
