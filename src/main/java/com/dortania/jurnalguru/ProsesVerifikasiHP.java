/*
 * Sends a six-digit code by SMS to the number in the "nope" extra, then waits for the user to type
 * it back; a match calls terverifikasi, which ProsesVerifikasiPassword overrides. The SMS is sent
 * only after SEND_SMS is granted through PermissionCheck, and this activity feeds PermissionCheck
 * the permission results. The base terverifikasi posts the registration extras through
 * Servis.doRegister behind a blocking progress dialog, then opens LoginActivity when the answer
 * carries no error.
 */
package com.dortania.jurnalguru;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dortania.jurnalguru.jembatan.Servis;
import com.dortania.jurnalguru.model.BaseResponse;

import java.security.SecureRandom;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of registration: a 6-digit code goes by SMS to the number "nope"; when the user
 * types it back, the account is registered and the login screen opens.
 */
public class ProsesVerifikasiHP extends AppCompatActivity {
    /**
     * nextInt(1000000) gives a value from 0 to 999999, and %06d pads it to six digits, so 4271
     * becomes "004271". Each activity instance draws its own code when it is constructed.
     */
    private final String kode = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
    private PermissionCheck permissionCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proses_verifikasi);

        final String nope = getIntent().getStringExtra("nope");
        // Assigned before the request because onRequestPermissionsResult forwards to this field.
        permissionCheck = new PermissionCheck();
        // PermissionCheck matches the result against 124. When the permission is already held,
        // onSuccess runs right here inside onCreate and the SMS is sent at once.
        permissionCheck.requestPermission(this, new String[]{Manifest.permission.SEND_SMS}, 124, new PermissionCheck.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                // No sent or delivery intents are passed, so this screen gets no report on the
                // message.
                SmsManager.getDefault().sendTextMessage(nope, null, "Kode verifikasi Jurnal Mengajar: " + kode, null, null);
            }

            @Override
            public void onFailed() {
                Toast.makeText(ProsesVerifikasiHP.this, "Kode verifikasi tidak dapat dikirim tanpa izin SMS", Toast.LENGTH_SHORT).show();
            }
        });

        final EditText editTextKode = findViewById(R.id.editTextKode);
        Button btnVerifikasi = findViewById(R.id.verifikasi);
        btnVerifikasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an exact string match. Typing "4271" for the code "004271" fails, and so
                // does any extra space.
                if (!kode.equals(editTextKode.getText().toString())) {
                    editTextKode.setError("Kode verifikasi salah");
                    editTextKode.requestFocus();
                    return;
                }
                // nope is the extra captured in onCreate, so it is the same number the code was
                // sent to.
                terverifikasi(nope);
            }
        });
    }

    /**
     * Runs once the typed code matches: registers the account with the details from VerifikasiNoHp.
     */
    protected void terverifikasi(String nope) {
        Intent intent = getIntent();
        final ProgressDialog progress = new ProgressDialog(this);
        // Not cancelable, so the user can't dismiss it and tap again while the call runs. Every
        // callback branch dismisses it.
        progress.setCancelable(false);
        progress.setMessage("Loading ...");
        progress.show();
        // Sends the extras namanya, nope, pwnya, emailnya and instansinya. A missing extra arrives
        // as null from getStringExtra.
        new Servis(this).doRegister(intent.getStringExtra("namanya"), nope, intent.getStringExtra("pwnya"),
                intent.getStringExtra("emailnya"), intent.getStringExtra("instansinya"), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A null body, which Retrofit gives for non-2xx replies, skips the toast and only
                // closes the dialog.
                BaseResponse baseResponse = (BaseResponse) response.body();
                if (baseResponse != null) {
                    // Only an answer with error false moves on to login. An error answer stays on
                    // this screen with its message shown.
                    if (!baseResponse.isError()) {
                        startActivity(new Intent(ProsesVerifikasiHP.this, LoginActivity.class));
                        finish();
                    }
                    // Runs in both cases, so the server's message still appears after the switch
                    // to login.
                    Toast.makeText(ProsesVerifikasiHP.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                progress.dismiss();
                Toast.makeText(ProsesVerifikasiHP.this, "Tidak dapat terhubung ke server! Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the listener never hears the system dialog's answer, and no SMS
        // is sent after a fresh grant.
        permissionCheck.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
