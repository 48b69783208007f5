/*
 * Signs a user in by phone number and password and keeps the result as a stored session. onCreate
 * first requests a set of runtime permissions, then finishes and opens Home when PrefUtil already
 * holds a user under "user_session". The login button runs loginAct, which checks the fields,
 * shows a non-cancelable progress dialog and calls Servis.doLogin. A returned user without the
 * error flag is saved under that key before Home opens. Other links open a web registration page,
 * the password-reset screen or a prefilled WhatsApp message.
 */
package com.dortania.jurnalguru;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dortania.jurnalguru.jembatan.Servis;
import com.dortania.jurnalguru.model.User;
import com.dortania.jurnalguru.util.PrefUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    private RelativeLayout btnLogin,register;
    private Servis loginService;
    private EditText no_teleponText,passwordText;
    private TextView lupaPassword,lewati,hubkamis;

    private PermissionCheck permissionCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        permissionCheck = new PermissionCheck();
        // Permissions are requested on every create, before the session check, so this also
        // happens when the user is sent straight on to Home.
        IzinAplikasi();
        // The rest of onCreate still runs after this branch, so the views are wired on the
        // finishing instance as well.
        if(isSessionLogin()){
            Intent intent = new Intent(this,Home.class);
            finish();
            startActivity(intent);
        }
        no_teleponText = findViewById(R.id.no_telepon);
        passwordText = findViewById(R.id.password);
        btnLogin = findViewById(R.id.btn_login);
        register = findViewById(R.id.register_caption);
        lupaPassword = findViewById(R.id.lupaPassword);
        hubkamis = findViewById(R.id.hubkami);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://app.example/register");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAct();
            }
        });
        lupaPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, LupaPassword.class));
            }
        });
        hubkamis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW throws when no app can handle the link; that exception is caught and
                // ignored, so the tap then does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://api.whatsapp.com/send?phone=" + "620000000000" + "&text=" + "Saya tidak bisa login di aplikasi jurnal mengajar.")));
                } catch (Exception e) {
                }
            }
        });
    }
    void loginAct() {
        String telepon = no_teleponText.getText().toString();
        String password = passwordText.getText().toString();

        // An empty phone number stops here with a field error, and no request is sent.
        if (TextUtils.isEmpty(telepon)) {
            no_teleponText.setError("Nomor telepon tidak boleh kosong");
            return;
        } else if (!isValidTelp(telepon)) {
            no_teleponText.setError("Nomor Telepon yang Anda masukkan tidak cocok dengan akun mana saja!");
        }
        if (TextUtils.isEmpty(password)) {
            passwordText.setError("Kata sandi yang Anda masukkan salah!");
            return;
        }

        final ProgressDialog progress = new ProgressDialog(LoginActivity.this);
        progress.setCancelable(false);
        progress.setMessage("Loading ...");
        progress.show();
        loginService = new Servis(LoginActivity.this);
        loginService.doLogin(telepon,password, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The raw Callback type makes the body an Object, so it is cast to User; a null
                // body skips the session and toast and only closes the dialog.
                User user = (User) response.body();
                if (user != null) {

                    // The server's error flag decides success: only then is the user stored under
                    // "user_session", the key isSessionLogin and other screens read, and Home
                    // opened.
                    if (!user.isError()) {
                        PrefUtil.putUser(LoginActivity.this, "user_session", user);
                        Intent intent = new Intent(LoginActivity.this, Home.class);
                        startActivity(intent);
                        finish();
                    }
                    Toast.makeText(LoginActivity.this, user.getMessage(), Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                }
                progress.dismiss();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Toast.makeText(LoginActivity.this, "Tidak dapat terhubung ke server!  / Update aplikasi anda di playstore", Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }
        });
    }
    /**
     * Forwards the grant results so the listener passed in IzinAplikasi gets its onSuccess or
     * onFailed call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionCheck.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * A stored session is simply a non-null User under "user_session".
     */
    boolean isSessionLogin() {
        User user = PrefUtil.getUser(LoginActivity.this, "user_session");
        return user != null;
    }
    /**
     * Empty input is false; otherwise the whole string must match Android's Patterns.PHONE, e.g.
     * "08123456789" matches.
     */
    public static boolean isValidTelp(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.PHONE.matcher(target).matches();
    }
    private void IzinAplikasi() {
        String[] permission = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.LOCATION_HARDWARE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.INSTALL_LOCATION_PROVIDER,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The grant result comes back through onRequestPermissionsResult, which hands it to the
        // PermissionCheck listener.
        int RequestCode = 123;
        permissionCheck.requestPermission(this,permission,RequestCode, new PermissionCheck.RequestPermissionListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(LoginActivity.this, "request permission success", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFailed() {
                Toast.makeText(LoginActivity.this, "request permission failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
