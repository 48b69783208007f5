/*
 * Starts password recovery from a phone number. The button rejects inputs shorter than five
 * characters. Otherwise it shows a non-cancelable progress dialog and asks Servis.cekTeleponUser
 * whether the number is known. A response without the error flag opens ProsesVerifikasiPassword
 * with the number in the "nope" extra. An error response shows the server's message, and a null
 * body or a network failure shows a connection toast; every path closes the dialog.
 */
package com.dortania.jurnalguru;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.dortania.jurnalguru.jembatan.Servis;
import com.dortania.jurnalguru.model.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LupaPassword extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lupa_password);
        final TextInputEditText editTextNomor = findViewById(R.id.editTextHPLP);
        Button btnSelanjutnya = findViewById(R.id.selanjutnyaLP);

        btnSelanjutnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nope = editTextNomor.getText().toString();
                // Fewer than five characters is rejected, e.g. "1234" fails and "12345" passes;
                // the field gets an error and focus.
                if (nope.isEmpty() || nope.length() < 5) {
                    editTextNomor.setError("Masukkan nomor telepon dengan benar");
                    editTextNomor.requestFocus();
                } else {
                    final ProgressDialog progress = new ProgressDialog(LupaPassword.this);
                    progress.setCancelable(false);
                    progress.setMessage("Loading ...");
                    progress.show();
                    Servis cekTelpon = new Servis(LupaPassword.this);
                    cekTelpon.cekTeleponUser(nope, new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            // The raw Callback type makes the body an Object, so it is cast to
                            // BaseResponse.
                            BaseResponse base = (BaseResponse) response.body();
                            if(base != null){
                                if(!base.isError()){
                                    Intent intent = new Intent(LupaPassword.this, ProsesVerifikasiPassword.class);
                                    // The typed number is passed on so the verification screen
                                    // works with the same phone.
                                    intent.putExtra("nope", nope);
                                    startActivity(intent);
                                    progress.dismiss();
                                }else{
                                    Toast.makeText(LupaPassword.this, base.getMessage(), Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                }
                            } else {
                                // A null body, as Retrofit gives on a non-2xx status, falls
                                // through to onFailure so the dialog is closed and the connection
                                // message shown.
                                onFailure(call, new Throwable("HTTP " + response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            Toast.makeText(LupaPassword.this, "Tidak dapat terhubung ke server! Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
                            progress.dismiss();
                        }
                    });
                }
            }
        });

    }
}
