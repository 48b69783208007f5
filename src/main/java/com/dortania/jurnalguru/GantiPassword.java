/*
 * Lets the user set a new password for the account named by the "nope" intent extra. The button
 * checks both fields locally, then sends the extra and the new password to the server with
 * Retrofit while a non-cancelable progress dialog blocks the screen. A reply with value "1" opens
 * LoginActivity and closes this screen; any other reply or a network error shows a message and
 * leaves the user on the form to retry.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GantiPassword extends AppCompatActivity {

    /**
     * Reassigned from the two inputs on every click.
     */
    String PasswordFix,ulangiLagi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganti_password);

        // Read once at creation and captured by the click listener; a missing extra gives null.
        String nope = getIntent().getStringExtra("nope");


        final EditText editTextPassword = findViewById(R.id.editTextNPassword);
        final EditText editTextPasswordlagi = findViewById(R.id.masukkanLagi);
        Button buttonDaftar = findViewById(R.id.selanjutnyaLP);

        buttonDaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PasswordFix = editTextPassword.getText().toString();
                ulangiLagi = editTextPasswordlagi.getText().toString();

                // Checks run in order and stop at the first failure, marking one field: both
                // emptiness checks, then both lengths, then equality. The length test accepts
                // exactly 6 characters, so "abcde" is rejected and "abcdef" passes.
                if(PasswordFix.isEmpty()){
                    editTextPassword.setError("Password baru tidak boleh kosong !");
                    editTextPassword.requestFocus();
                }
                else if(ulangiLagi.isEmpty()){
                    editTextPasswordlagi.setError("Ulangi password tidak boleh kosong!");
                    editTextPasswordlagi.requestFocus();
                }
                else if(PasswordFix.length()<6){
                    editTextPassword.setError("Password harus lebih dari 6 huruf!");
                    editTextPassword.requestFocus();
                }

                else if(ulangiLagi.length()<6){
                    editTextPasswordlagi.setError("Password harus lebih dari 6 huruf!");
                    editTextPasswordlagi.requestFocus();
                }
                else if (!PasswordFix.equals(ulangiLagi)) {
                    System.out.println("atassssssss");
                    System.out.println("bawahhhhhhh");
                    editTextPasswordlagi.setError("Password yang anda masukkan tidak sama");
                    editTextPasswordlagi.requestFocus();

                } else if (PasswordFix.equals(ulangiLagi)){

                    // Non-cancelable, so the user cannot tap again until a callback dismisses it;
                    // each path below dismisses it.
                    final ProgressDialog progress = new ProgressDialog(GantiPassword.this);
                    progress.setCancelable(false);
                    progress.setMessage("Loading ...");
                    progress.show();

                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("jurnalguru.api", "http://school-api.example/apijurnal/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    RegisterAPI service = retrofit.create(RegisterAPI.class);

                    Call<Value> call = service.gantiPassword(
                            nope,
                            ulangiLagi
                    );
                    call.enqueue(new Callback<Value>() {
                        @Override
                        public void onResponse(Call<Value> call, Response<Value> response) {
                            // A missing body is routed to onFailure, which shows the network
                            // message and dismisses the progress dialog.
                            if (response.body() == null) {
                                onFailure(call, new Throwable("HTTP " + response.code()));
                                return;
                            }


                            String value = response.body().getValue();
                            String message = response.body().getMessage();
                            // On success LoginActivity is started and this screen is finished, so
                            // Back does not return to the form.
                            if (value.equals("1")) {
                                Intent intent = new Intent(GantiPassword.this, LoginActivity.class);

                                startActivity(intent);
                                Toast.makeText(GantiPassword.this, message, Toast.LENGTH_SHORT).show();
                                finish();
                                progress.dismiss();
                            } else {

                                Toast.makeText(GantiPassword.this, message, Toast.LENGTH_SHORT).show();
                                progress.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<Value> call, Throwable t) {

                            t.printStackTrace();
                            Toast.makeText(GantiPassword.this, "Ganti password error! Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
                            progress.dismiss();

                        }
                    });
                }

            }
        });



    }



}
