/*
 * Checks a phone number entered during registration with the server before moving to the next
 * registration step. The name, email, institution and password received from the previous screen
 * are held in final locals so the click listener and the response callback can forward them. A tap
 * validates the field, shows a blocking progress dialog and sends the number through Servis. The
 * next activity opens only when the server answers with a non-error body.
 */
package com.dortania.jurnalguru;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.jurnalguru.jembatan.Servis;
import com.dortania.jurnalguru.model.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifikasiNoHp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifikasi_no_hp);

        Intent intent = getIntent();

        // These extras come from the previous registration screen and are passed on unchanged,
        // together with the number, when verification succeeds.
        final String nama = intent.getStringExtra("namanya");
        final String email = intent.getStringExtra("emailnya");
        final String instansi = intent.getStringExtra("instansinya");
        final String pw = intent.getStringExtra("pwnya");
        final EditText editTextNomor = findViewById(R.id.editTextHP);
        Button btnSelanjutnya = findViewById(R.id.selanjutnya);
        btnSelanjutnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String nope  = editTextNomor.getText().toString();
                // Any input shorter than five characters is rejected before any request is made.
                // For example, "1234" sets the error and returns, while "12345" goes on to the
                // server check.
                if(nope.isEmpty() || nope.length()< 5){
                    editTextNomor.setError("Masukkan nomor telepon dengan benar");
                    editTextNomor.requestFocus();
                    return;
                }

                // The dialog cannot be cancelled, so the button stays out of reach until one of
                // the callbacks dismisses it.
                final ProgressDialog progress = new ProgressDialog(VerifikasiNoHp.this);
                progress.setCancelable(false);
                progress.setMessage("Loading ...");
                progress.show();


                // The callback is raw, so the body arrives as Object and has to be cast to
                // BaseResponse.
                new Servis(VerifikasiNoHp.this).cekTelepon(nope, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        BaseResponse baseResponse = (BaseResponse) response.body();
                        if (baseResponse != null) {

                            // Only an explicit non-error answer opens ProsesVerifikasiHP, passing
                            // all four registration fields plus the checked number under "nope".
                            if (baseResponse.isError() == false){
                                Intent i = new Intent(VerifikasiNoHp.this,ProsesVerifikasiHP.class);
                                i.putExtra("namanya",nama);
                                i.putExtra("emailnya",email);
                                i.putExtra("instansinya",instansi);
                                i.putExtra("pwnya",pw);
                                i.putExtra("nope",nope);
                                startActivity(i);

                                progress.dismiss();
                            }

                            // The server message is toasted whether or not the number was
                            // accepted, so the user sees the reason for a rejection too.
                            Toast.makeText(VerifikasiNoHp.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // This dismissal also covers the error case and a null body. A null body
                        // closes the dialog without any message.
                        progress.dismiss();

                    }
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        progress.dismiss();
                        Toast.makeText(VerifikasiNoHp.this, "Tidak dapat terhubung ke server! Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }
}
