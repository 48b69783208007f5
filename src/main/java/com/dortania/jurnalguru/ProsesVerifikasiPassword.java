package com.dortania.jurnalguru;

import android.content.Intent;

/**
 * Second step of a password reset: the same SMS code check, then GantiPassword for the number.
 */
public class ProsesVerifikasiPassword extends ProsesVerifikasiHP {

    @Override
    protected void terverifikasi(String nope) {
        Intent intent = new Intent(this, GantiPassword.class);
        intent.putExtra("nope", nope);
        startActivity(intent);
        finish();
    }
}
