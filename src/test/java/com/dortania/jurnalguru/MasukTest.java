/*
 * Covers the sign-in flows: splash and welcome, login, password reset, registration by phone,
 * MainActivity, and direct calls through Servis. Reset and registration are both confirmed by a
 * six-digit code sent by SMS, which kodeSms reads back from the shadow SmsManager. The session is
 * checked through PrefUtil under "user_session". Server failures are produced by failing named
 * endpoints. Field checks are asserted through EditText errors, and the absence of any dialog
 * shows that nothing was sent.
 */
package com.dortania.jurnalguru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.dortania.jurnalguru.intro.WelcomeActivity;
import com.dortania.jurnalguru.jembatan.Servis;
import com.dortania.jurnalguru.model.BaseResponse;
import com.dortania.jurnalguru.model.User;
import com.dortania.jurnalguru.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Start, login, password reset, registration by phone, MainActivity and Servis. */
public class MasukTest extends AppTest {

    /**
     * Granted before every test, because the verification screens send their code by SMS.
     */
    @Before
    public void smsAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
    }

    /**
     * Fills phone and password and taps login. The reply is asynchronous, so callers do their own
     * waiting.
     */
    private Activity masukDengan(String telepon, String password) {
        LoginActivity login = buka(LoginActivity.class);
        isi(login, R.id.no_telepon, telepon);
        isi(login, R.id.password, password);
        ketuk(login, R.id.btn_login);
        return login;
    }

    /** Types the SMS code the screen sent (a wrong one first, which is refused) and verifies. */
    private void kodeSms(Activity proses) {
        // The code is the last six characters of the sent text. A different code is typed first:
        // it must set the field error and start nothing, and only then is the real code entered.
        String sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        String kode = sms.substring(sms.length() - 6);
        // The wrong code is 654321 when the real one is 123456, and 123456 otherwise, so it always
        // differs from the real one.
        isi(proses, R.id.editTextKode, kode.equals("123456") ? "654321" : "123456");
        ketuk(proses, R.id.verifikasi);
        assertEquals("Kode verifikasi salah", ((EditText) proses.findViewById(R.id.editTextKode)).getError().toString());
        assertNull(shadowOf(proses).getNextStartedActivity());
        isi(proses, R.id.editTextKode, kode);
        ketuk(proses, R.id.verifikasi);
    }

    @Test
    public void startGoesThroughWelcomeOnceThenToLogin() {
        // Launched with the launcher intent. On a first start, SplashActivity finishes and hands
        // over to WelcomeActivity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        tunggu(splash::isFinishing);
        WelcomeActivity welcome = ikuti(splash, WelcomeActivity.class);
        assertFalse(welcome.isFinishing());
        ketuk(welcome, R.id.btn_mulai);
        LoginActivity login = ikuti(welcome, LoginActivity.class);
        // Login requests permissions. Answering every one with 0, which is PERMISSION_GRANTED,
        // gives the success toast.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        int[] allowed = new int[asked.requestedPermissions.length];
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);
        assertEquals("request permission success", ShadowToast.getTextOfLatestToast());

        // Once welcome has been passed, a new WelcomeActivity finishes at once and goes straight
        // to Login.
        WelcomeActivity again = buka(WelcomeActivity.class);
        assertTrue(again.isFinishing());
        ikuti(again, LoginActivity.class);
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() {
        // The seeded account's password is rahasia, which the reset test's final check also relies
        // on.
        Map<String, String> guru = guru("Bu Sari");
        Activity login = masukDengan(guru.get("no_telepon"), "rahasia");
        tunggu(login::isFinishing);
        assertEquals("Selamat datang, Bu Sari", ShadowToast.getTextOfLatestToast());
        ikuti(login, Home.class);
        assertEquals("Bu Sari", PrefUtil.getUser(login, "user_session").getData().getNama_user());

        // With a saved session, LoginActivity finishes at once and opens Home.
        LoginActivity later = buka(LoginActivity.class);
        assertTrue(later.isFinishing());
        ikuti(later, Home.class);
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        Map<String, String> guru = guru("Pak Budi");
        // An empty phone sets its own error. An empty password shows the wrong-password text on
        // the field. No dialog appears in either case, so no request was sent.
        Activity login = masukDengan("", "rahasia");
        assertEquals("Nomor telepon tidak boleh kosong", ((EditText) login.findViewById(R.id.no_telepon)).getError().toString());
        login = masukDengan(guru.get("no_telepon"), "");
        assertEquals("Kata sandi yang Anda masukkan salah!", ((EditText) login.findViewById(R.id.password)).getError().toString());
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        // A wrong password gives a toast, keeps the screen open and stores no session.
        login = masukDengan(guru.get("no_telepon"), "salah");
        tungguToast("Nomor telepon atau kata sandi salah");
        assertFalse(login.isFinishing());
        assertNull(PrefUtil.getUser(login, "user_session"));

        // The three links: the registration page, the contact chat, and the LupaPassword screen.
        ketuk(login, R.id.register_caption);
        assertEquals("https://app.example/register", shadowOf(login).getNextStartedActivity().getDataString());
        ketuk(login, R.id.hubkami);
        assertTrue(shadowOf(login).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/send?phone="));
        ketuk(login, R.id.lupaPassword);
        ikuti(login, LupaPassword.class);
    }

    @Test
    public void forgottenPasswordIsReplacedAfterTheSmsCode() {
        Map<String, String> guru = guru("Bu Rina");
        LupaPassword lupa = buka(LupaPassword.class);
        isi(lupa, R.id.editTextHPLP, guru.get("no_telepon"));
        ketuk(lupa, R.id.selanjutnyaLP);
        // Waits until the next activity is queued, since it starts only after the server confirms
        // the number.
        tunggu(() -> shadowOf(lupa).peekNextStartedActivity() != null);
        ProsesVerifikasiPassword proses = ikuti(lupa, ProsesVerifikasiPassword.class);
        // The code SMS is sent to the number that was typed.
        assertEquals(guru.get("no_telepon"), shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        kodeSms(proses);
        GantiPassword ganti = ikuti(proses, GantiPassword.class);
        isi(ganti, R.id.editTextNPassword, "baru123");
        isi(ganti, R.id.masukkanLagi, "baru123");
        ketuk(ganti, R.id.selanjutnyaLP);
        tunggu(ganti::isFinishing);
        assertEquals("Password berhasil diubah", ShadowToast.getTextOfLatestToast());
        ikuti(ganti, LoginActivity.class);

        Activity login = masukDengan(guru.get("no_telepon"), "baru123");
        tunggu(login::isFinishing);
        ikuti(login, Home.class);
    }

    @Test
    public void registrationByPhoneMakesAnAccountThatLogsIn() {
        // The registration details arrive as extras; this screen adds only the phone number.
        VerifikasiNoHp verifikasi = buka(VerifikasiNoHp.class, "namanya", "Pak Dedi", "emailnya", "dedi@sekolah.id",
                "instansinya", "SMA 2", "pwnya", "dedi123");
        isi(verifikasi, R.id.editTextHP, "08990001");
        ketuk(verifikasi, R.id.selanjutnya);
        // This toast means the number is still free for registration.
        tungguToast("Nomor telepon dapat digunakan");
        ProsesVerifikasiHP proses = ikuti(verifikasi, ProsesVerifikasiHP.class);
        kodeSms(proses);
        tunggu(proses::isFinishing);
        assertEquals("Pendaftaran berhasil, silakan masuk", ShadowToast.getTextOfLatestToast());
        ikuti(proses, LoginActivity.class);

        Activity login = masukDengan("08990001", "dedi123");
        tunggu(login::isFinishing);
        assertEquals("SMA 2", PrefUtil.getUser(login, "user_session").getData().getInstansi());
    }

    @Test
    public void phoneChecksRefuseShortUsedAndUnknownNumbers() {
        Map<String, String> guru = guru("Bu Tari");
        VerifikasiNoHp verifikasi = buka(VerifikasiNoHp.class);
        // Four digits are refused on the field before any request. A registered number is then
        // refused by the server for registration.
        isi(verifikasi, R.id.editTextHP, "0812");
        ketuk(verifikasi, R.id.selanjutnya);
        assertEquals("Masukkan nomor telepon dengan benar", ((EditText) verifikasi.findViewById(R.id.editTextHP)).getError().toString());
        isi(verifikasi, R.id.editTextHP, guru.get("no_telepon"));
        ketuk(verifikasi, R.id.selanjutnya);
        tungguToast("Nomor telepon sudah terdaftar");
        assertNull(shadowOf(verifikasi).getNextStartedActivity());

        LupaPassword lupa = buka(LupaPassword.class);
        // The reset screen refuses a short number on the field and an unknown number through the
        // server, starting nothing in either case.
        isi(lupa, R.id.editTextHPLP, "123");
        ketuk(lupa, R.id.selanjutnyaLP);
        assertEquals("Masukkan nomor telepon dengan benar", ((EditText) lupa.findViewById(R.id.editTextHPLP)).getError().toString());
        isi(lupa, R.id.editTextHPLP, "0899999999");
        ketuk(lupa, R.id.selanjutnyaLP);
        tungguToast("Nomor telepon tidak terdaftar");
        assertNull(shadowOf(lupa).getNextStartedActivity());
    }

    @Test
    public void newPasswordMustBeFilledLongAndRepeated() {
        // nope carries the phone number the new password is set for.
        GantiPassword ganti = buka(GantiPassword.class, "nope", "08120");
        EditText baru = ganti.findViewById(R.id.editTextNPassword);
        EditText lagi = ganti.findViewById(R.id.masukkanLagi);
        // Each case gives the new password, its repeat, which field should carry the error, and
        // the message. Six letters pass the length check, since the last case reaches the mismatch
        // check.
        String[][] cases = {{"", "abcdef", "baru", "Password baru tidak boleh kosong !"}, {"abcdef", "", "lagi", "Ulangi password tidak boleh kosong!"},
                {"abc", "abcdef", "baru", "Password harus lebih dari 6 huruf!"}, {"abcdef", "abc", "lagi", "Password harus lebih dari 6 huruf!"},
                {"abcdef", "abcdeg", "lagi", "Password yang anda masukkan tidak sama"}};
        // Captures System.out during the attempts to check that typed passwords are not printed.
        // The finally block restores it even when an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            for (String[] c : cases) {
                // Errors are cleared each round so the assertion reads only this case's error.
                baru.setError(null);
                lagi.setError(null);
                baru.setText(c[0]);
                lagi.setText(c[1]);
                ketuk(ganti, R.id.selanjutnyaLP);
                assertEquals(c[3], (c[2].equals("baru") ? baru : lagi).getError().toString());
            }
        } finally {
            System.setOut(out);
        }
        assertNull("nothing sent", ShadowDialog.getLatestDialog());
        assertFalse("passwords kept out of the log", log.toString().contains("abcdeg"));
    }

    @Test
    public void passwordResetTellsOfServerErrors() {
        Map<String, String> guru = guru("Bu Wati");
        // Both reset endpoints fail. The phone check and the password change each show their own
        // text, close the dialog, start or finish nothing, and leave the stored password
        // unchanged.
        gagal("ValidasiTeleponPassword", "gantiPassword");
        LupaPassword lupa = buka(LupaPassword.class);
        isi(lupa, R.id.editTextHPLP, guru.get("no_telepon"));
        ketuk(lupa, R.id.selanjutnyaLP);
        tungguToast("Tidak dapat terhubung ke server! Harap periksa jaringan Anda");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(lupa).getNextStartedActivity());

        GantiPassword ganti = buka(GantiPassword.class, "nope", guru.get("no_telepon"));
        isi(ganti, R.id.editTextNPassword, "baru123");
        isi(ganti, R.id.masukkanLagi, "baru123");
        ketuk(ganti, R.id.selanjutnyaLP);
        tungguToast("Ganti password error! Harap periksa jaringan Anda");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ganti.isFinishing());
        assertEquals("rahasia", guru.get("password"));
    }

    @Test
    public void mainActivityOpensWithTheSession() {
        masuk("Bu Ani");
        // With a stored session, MainActivity opens and stays open.
        MainActivity main = buka(MainActivity.class);
        assertFalse(main.isFinishing());
    }

    @Test
    public void servisCallsReachTheServer() {
        Servis servis = new Servis(RuntimeEnvironment.getApplication());
        Object[] answer = new Object[5];
        // Registration is awaited first so that the later calls find the account. The other four
        // calls then run together, each writing into its own slot.
        servis.doRegister("Bu Wati", "08771", "wati12", "wati@sekolah.id", "SD 3", simpan(answer, 0));
        tunggu(() -> answer[0] != null);
        servis.cekTelepon("08771", simpan(answer, 1));
        servis.doLogin("08771", "wati12", simpan(answer, 2));
        servis.loadFoto("default.png", simpan(answer, 3));
        servis.cekTeleponUser("08771", simpan(answer, 4));
        tunggu(() -> answer[1] != null && answer[2] != null && answer[3] != null && answer[4] != null);
        assertFalse(((BaseResponse) answer[0]).isError());
        // The two phone checks answer oppositely for the registered number: cekTelepon reports an
        // error, cekTeleponUser does not.
        assertTrue(((BaseResponse) answer[1]).isError());
        assertEquals("Bu Wati", ((User) answer[2]).getData().getNama_user());
        assertEquals("default.png", ((User) answer[2]).getData().getFoto_profil());
        // loadFoto answers with raw bytes, stored as their count, so a positive value means the
        // file arrived.
        assertTrue((Integer) answer[3] > 0);
        assertFalse(((BaseResponse) answer[4]).isError());
    }

    /**
     * Callback that fills slot i. A ResponseBody is read and stored as its length, any other body
     * is stored as it is, and a read error or failure is stored as the Throwable. The slot becomes
     * non-null in every case, so waits end on errors too.
     */
    private static Callback simpan(Object[] answer, int i) {
        return new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    answer[i] = response.body() instanceof ResponseBody ? ((ResponseBody) response.body()).bytes().length : response.body();
                } catch (java.io.IOException e) {
                    answer[i] = e;
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                answer[i] = t;
            }
        };
    }
}
