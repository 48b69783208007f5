/*
 * Shows the home screen of one class: its name, its student count and its journal count, with
 * shortcuts to the students, journal, grades and attendance screens. The class id and name arrive
 * as intent extras and are reused by every request and every navigation intent. On start,
 * loadDataKelas fetches the students and, only if that succeeds, calls loadDataJurnal for the
 * journal count. A slide-up bottom dialog renames the class, and a confirmation dialog deletes it.
 * Each network method builds its own Retrofit client on URLNYA and sends SECRET_KEY with the call.
 */
package com.dortania.jurnalguru;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dortania.jurnalguru.model.User;
import com.dortania.jurnalguru.util.PrefUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class beranda_kelas extends AppCompatActivity {

    /**
     * Sent as the last argument of every RegisterAPI call in this class.
     */
    private static final String SECRET_KEY = "YOUR_API_SECRET_KEY";

    private AdView mAdView;
    /**
     * Base URL for all requests here. The "jurnalguru.api" system property overrides it, and the
     * built-in address is used when the property is unset.
     */
    public static final String URLNYA = System.getProperty("jurnalguru.api", "http://school-api.example/apijurnal/");
    private ProgressBar progressBar;
    /**
     * Shared by both loaders: the student list is written first and then replaced by the journal
     * list once loadDataJurnal succeeds.
     */
    private List<Result> results = new ArrayList<>();
    private User user;
    TextView JmlSiswa, JmlJurnal,NamaKelas;
    private ImageView hapus, kembali, editdata;
    CardView buttonsiswa, buttonjurnal, buttonnilai, buttonabsensi;
    private ImageView frameOk, frameCancel;
    private Dialog bottomDialog,customDialog;
    Animation slideUpAnimation;
    private LinearLayout linearDialog;
    private EditText d_namakelas;
    /**
     * Read from the launching intent in onCreate. Both are forwarded to every child screen and to
     * the restarted copy of this screen after a rename.
     */
    String idkelasnya,namakelasnya;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_kelas_beranda);

        mAdView = findViewById(R.id.adView);
        progressBar = findViewById(R.id.progress_bar);

        JmlSiswa = findViewById(R.id.textkelasangka);
        JmlJurnal = findViewById(R.id.textjurnal);
        NamaKelas = findViewById(R.id.namakelasatas);
        kembali = findViewById(R.id.Kembali);
        editdata = findViewById(R.id.edit);
        hapus = findViewById(R.id.Hapuskelas);
        buttonsiswa = findViewById(R.id.card_view_siswa);
        buttonjurnal = findViewById(R.id.card_view_jurnal);
        buttonnilai = findViewById(R.id.card_view_export);
        buttonabsensi = findViewById(R.id.card_view_absen);


        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Never shown itself. Its context is used to build the confirmation AlertDialogs, and it
        // is dismissed after a confirmation.
        customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialogkelas);
        customDialog.setCancelable(true);

        // The session user, whose id is read by updatekelas and loadDataJurnal.
        user = PrefUtil.getUser(this, "user_session");

        idkelasnya = getIntent().getStringExtra("idkelasnya");
        namakelasnya = getIntent().getStringExtra("namakelasnya");

        System.out.println("id kelasnya beranda" + idkelasnya);
        System.out.println("id kelasnya beranda" + namakelasnya);

       // Starts the asynchronous chain that fills both counters. The name below is set right away
       // because it comes from the intent, not the server.
       loadDataKelas();
        // The empty-string prefix makes a missing extra display as the text "null" rather than
        // throwing.
        NamaKelas.setText(""+namakelasnya);
        Date c = Calendar.getInstance().getTime();
        System.out.println("jamnya woi "+ c);

        // Bottom dialog for editing the class name
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_linear);
        // The BottomDialog style, a full-size window and BOTTOM gravity make the dialog read as a
        // bottom sheet. Its inner layout is animated separately when it opens.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        WindowManager.LayoutParams params = new WindowManager.LayoutParams();


        // The animation is set on the live attributes before they are copied, so the params
        // applied below keep it.
        bottomDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        params.copyFrom(bottomDialog.getWindow().getAttributes());

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        bottomDialog.getWindow().setAttributes(params);
        bottomDialog.setCancelable(true);


        // Content is set before the lookups below, because findViewById on the dialog only sees
        // views once its layout is inflated.
        bottomDialog.setContentView(R.layout.ubah_kelasnya);

        frameOk = bottomDialog.findViewById(R.id.tambah_ok);
        frameCancel = bottomDialog.findViewById(R.id.tambah_cancel);
        d_namakelas = bottomDialog.findViewById(R.id.nam_kelas);
        linearDialog = bottomDialog.findViewById(R.id.linearDialog);

        // Pre-fills the rename field with the current name. The field is filled only once per
        // launch, which works because a successful rename restarts the activity.
        d_namakelas.setText(""+namakelasnya);

        // The bottom sheet is closed first and the rename runs only after "YA" in the
        // confirmation. "BATAL" drops the edit without sending anything.
        frameOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();

                System.out.println("dipilih" + d_namakelas.getText());

                new AlertDialog.Builder(customDialog.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA",new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {

                                // The text is read when "YA" is pressed, not when OK was tapped,
                                // so it is whatever the field holds at confirmation time.
                                String ls = d_namakelas.getText().toString();

                                System.out.println("aaaaaaaaaaaaa"+ ls);

                                updatekelas(ls);

                                customDialog.dismiss();
                            }

                        })
                        .setNegativeButton("BATAL", null)
                        .show();

            }
        });
        frameCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        // Each shortcut passes the class id and name to its target screen.
        buttonsiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("ada isinya");
                Intent intent = new Intent(beranda_kelas.this, DataSiswa.class);
                intent.putExtra("idkelasnya", idkelasnya);
                intent.putExtra("namakelasnya", namakelasnya);
                startActivity(intent);
            }
        });
        buttonjurnal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("ada isinya");
                Intent intent = new Intent(beranda_kelas.this, JurnalperKelas.class);
                intent.putExtra("idkelasnya", idkelasnya);
                intent.putExtra("namakelasnya", namakelasnya);
                startActivity(intent);
            }
        });
        buttonnilai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("ada isinya");
                Intent intent = new Intent(beranda_kelas.this, DataNilai.class);
                intent.putExtra("idkelasnya", idkelasnya);
                // This target receives the name under "namakelas", not "namakelasnya" as the other
                // three screens do.
                intent.putExtra("namakelas", namakelasnya);
                startActivity(intent);
            }
        });
        buttonabsensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("ada isinya");
                Intent intent = new Intent(beranda_kelas.this, DataAbsensi.class);
                intent.putExtra("idkelasnya", idkelasnya);
                intent.putExtra("namakelasnya", namakelasnya);
                startActivity(intent);
            }
        });


        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        hapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(customDialog.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Ingin Menghapus ?")
                        .setMessage("Jika anda mnghapus, maka data kelas dan siswanya akan terhapus.")
                        .setPositiveButton("YA",new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {

                                System.out.println("Hapus yaa");

                                // The delete request is only queued here. finish() runs right away
                                // without waiting for the server, so the result toast appears over
                                // the previous screen.
                                hapuskelas(idkelasnya);

                                customDialog.dismiss();
                                finish();

                            }
                        })
                        .setNegativeButton("BATAL", null)
                        .show();
            }
        });

        // Opens the rename sheet and slides its content up each time.
        editdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.show();
                linearDialog.startAnimation(slideUpAnimation);
            }
        });


    }
    /**
     * Asks the server to delete the class by id. Its only visible effect is a toast with the
     * server message.
     */
    private void hapuskelas(String id_kelas) {

        System.out.println("hapus "+ id_kelas);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //creating the retrofit api service
        RegisterAPI api = retrofit.create(RegisterAPI.class);

        Call<Value> call = api.hapuskelas(id_kelas, SECRET_KEY);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A response without a parsable body, for example an HTTP 500, is handed to
                // onFailure with the status code in the Throwable's message.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                String message = response.body().getMessage();
                // Both outcomes show the server message, so a failed delete is reported only
                // through the message text.
                if (value.equals("1")) {
                    Toast.makeText(beranda_kelas.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(beranda_kelas.this, message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(beranda_kelas.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Sends the user id, the class id and the new name. On success it closes this screen and
     * reopens it with the new name, so onCreate reloads the counters and the rename field.
     */
    public void updatekelas(String namakelas) {

        System.out.println(" "+idkelasnya);

        String id = user.getData().getId_user();
        System.out.println("dddd"+user.getData().getId_user());
        System.out.println("dddd"+namakelas);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //creating the retrofit api service
        RegisterAPI api = retrofit.create(RegisterAPI.class);

        Call<Value> call = api.ubahKelas(id, idkelasnya, namakelas, SECRET_KEY);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                String message = response.body().getMessage();
                // Only a value of "1" counts as success. Any other value just toasts the server
                // message and keeps the old name.
                if (value.equals("1")) {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();

                    // Reopen this screen with the new class name
                    finish();
                    // Updated after finish() so the new intent carries the renamed value. finish()
                    // only marks the activity for closing, so the code below still runs.
                    namakelasnya = namakelas;

                    Intent intent = new Intent(beranda_kelas.this, beranda_kelas.class);
                    intent.putExtra("idkelasnya", idkelasnya);
                    intent.putExtra("namakelasnya", namakelasnya);
                    startActivity(intent);

                } else {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getBaseContext(), "Jaringan Error!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the students of this class to count them. Success hides the progress bar, shows the
     * count and starts the journal request, so the journal counter fills only after the student
     * request succeeds.
     */
    private void loadDataKelas() {

        System.out.println("load "+ idkelasnya);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //creating the retrofit api service
        RegisterAPI api = retrofit.create(RegisterAPI.class);

        Call<Value> call = api.viewsiswa(idkelasnya, SECRET_KEY);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();

                // The bar is hidden for any parsed body, even when value is not "1". In that case
                // neither counter changes and no message is shown.
                progressBar.setVisibility(View.GONE);

                if (value.equals("1")) {
                    results = response.body().getResult();
                    System.out.println("NAMPIL CUY " + String.valueOf(results));
                    System.out.println("NAMPIL CUY " + results.size());

                    // Logs each student's id, name and class name for debugging; the screen itself
                    // only uses the count.
                    for(int i= 0; i< results.size();i++){
                        System.out.println("isixxxber "+ results.get(i).getid_siswa());
                        System.out.println("isixxxber "+ results.get(i).getnama_siswa());
                        System.out.println("isixxxber "+ results.get(i).getnama_kelas());
                    }

                    // The counter shows the list size. For example, 28 returned students display
                    // "28".
                    JmlSiswa.setText(""+results.size());
                    loadDataJurnal();
                }

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                System.out.println("TIDAK TAMPIL");
                progressBar.setVisibility(View.GONE);
                Toast.makeText(beranda_kelas.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Fetches the journal entries of this class and shows their count. It runs only from
     * loadDataKelas after a successful student load.
     */
    private void loadDataJurnal() {

        System.out.println("ddd"+user.getData().getId_user());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //creating the retrofit api service
        RegisterAPI api = retrofit.create(RegisterAPI.class);

        Call<Value> call = api.viewjurnalperkelas(idkelasnya, SECRET_KEY);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();

                // Usually already hidden by loadDataKelas. Hiding it again keeps this method
                // correct if it is called on its own.
                progressBar.setVisibility(View.GONE);

                if (value.equals("1")) {
                    // Overwrites the student list in results. After this call the field holds
                    // journal entries.
                    results = response.body().getResult();
                    System.out.println("NAMPILCUYBERANDA " + String.valueOf(results));
                    System.out.println("NAMPILCUYBERANDA" + results.size());

                    JmlJurnal.setText(""+results.size());
                }

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                System.out.println("TIDAK TAMPIL");
                progressBar.setVisibility(View.GONE);
                Toast.makeText(beranda_kelas.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();

            }
        });

    }
}
