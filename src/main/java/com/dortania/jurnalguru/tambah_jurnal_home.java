/*
 * Activity where the stored user fills in a journal entry: a date, several text fields, a class
 * picked from a list loaded from the server, and three sets of that class's students marked sakit,
 * ijin or alfa. On start it reads the session user and requests that user's classes. Picking a
 * class clears the three student sets and requests the class's students. Each set is kept as a
 * string of names, each name followed by ';', shown in its text field with commas; tapping the
 * field reopens the set as a list so one name can be removed. The cekkembar chain keeps a name out
 * of a set when it is already in any of the three, and saving asks for confirmation, passes every
 * value to FirstFragment.tambahjurnal and closes the screen.
 */
package com.dortania.jurnalguru;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dortania.jurnalguru.model.User;
import com.dortania.jurnalguru.util.PrefUtil;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class tambah_jurnal_home extends AppCompatActivity {
    /**
     * Base address for every Retrofit client built here, read from the JVM system property
     * jurnalguru.api with the given default when the property is not set; Retrofit's baseUrl
     * rejects an address that does not end in "/".
     */
    public static final String URL = System.getProperty("jurnalguru.api", "http://backend.example/api/");
    /**
     * Spinners shown while the class list (progress_barskelas) and the student list
     * (progress_absen) load; each is hidden again on both the success and the failure path of its
     * own request.
     */
    private ProgressBar progress_barskelas, progress_absen;
    /**
     * kembali closes the screen, ambilkelas opens the class picker, ambilsakit, ambilijin and
     * ambilalfa add one student to their set, and simpan opens the save confirmation.
     */
    private ImageView kembali, ambilkelas, ambilsakit, ambilijin, ambilalfa, simpan;
    /**
     * Shows the chosen class name and, like ambilkelas, opens the class picker when tapped.
     */
    private TextView kelastex;
    /**
     * kelastglnyax holds the date as yyyy-MM-dd and opens a date picker when tapped; textsakit,
     * textijin and textalfa show their student sets and open the removal dialogs when tapped.
     */
    private EditText textdari, textke, textkegiatan, texttugas, textcatatan, kelastglnyax, textsakit, textijin, textalfa;
    /**
     * Rows of the last server answer; both loaders overwrite it, so it is read only inside the
     * callback that has just set it.
     */
    private List<Result> results = new ArrayList<>();
    /**
     * Session user; its id_user is sent with the class request and printed on save.
     */
    private User user;
    private LinearLayout progressBar;
    /**
     * Classes offered by the class picker, as (id_kelas, nama_kelas) items filled by
     * loadDatakelas.
     */
    ArrayList<SampleSearchModel> datakelas = new ArrayList<>();
    /**
     * Students of the chosen class, as (id_siswa, nama_siswa) items; the source list for the three
     * add dialogs, emptied and refilled by loadDataSiswa on each class pick.
     */
    ArrayList<SampleSearchModel> datasiswa = new ArrayList<>();
    /**
     * Scratch lists rebuilt from pilihsakit, pilihijin and pilihalfa each time a text field is
     * tapped; each item's id is its position in the list, which the removal handlers rely on.
     */
    ArrayList<SampleSearchModel> siswasakit = new ArrayList<>();
    ArrayList<SampleSearchModel> siswaijin = new ArrayList<>();
    ArrayList<SampleSearchModel> siswaalfa = new ArrayList<>();
    /**
     * Selected date; it starts at the current moment, so the picker opens on today until a date is
     * chosen.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Each set is a string of names each followed by ';', such as "X;Y;", and is empty when
     * nothing is chosen; pilihkelas holds the id, not the name, of the chosen class. The save
     * sends these strings, not the text field contents.
     */
    String pilihsakit = "", pilihijin = "", pilihalfa = "", pilihkelas ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambahjurnal);
        // Read once here; loadDatakelas, started below, and the save handler both read
        // user.getData().getId_user() from it.
        user = PrefUtil.getUser(this, "user_session");

        kembali = findViewById(R.id.Kembali);
        ambilkelas = findViewById(R.id.pilihkelas);
        ambilsakit = findViewById(R.id.pilihsakit);
        ambilijin = findViewById(R.id.pilihijin);
        ambilalfa = findViewById(R.id.pilihalfa);
        kelastex = findViewById(R.id.kelastex);
        textsakit = findViewById(R.id.textsakit);
        textijin = findViewById(R.id.textijin);
        textalfa = findViewById(R.id.textalfa);
        kelastglnyax = findViewById(R.id.kelastglnyax);
        textdari = findViewById(R.id.nama_user);
        textke = findViewById(R.id.nama_use2);
        textkegiatan = findViewById(R.id.texc3);
        texttugas = findViewById(R.id.texc5);
        textcatatan = findViewById(R.id.texc112);
        progressBar = findViewById(R.id.llProgressBar);
        progress_barskelas = findViewById(R.id.progress_kelas);
        progress_absen = findViewById(R.id.progress_absen);
        simpan = findViewById(R.id.simpan);

        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The picker's month is zero-based like Calendar.MONTH, so the three values go straight
        // into myCalendar before updateLabel writes the text.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        kelastglnyax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on myCalendar's current fields, so reopening it shows the last
                // picked date.
                new DatePickerDialog(tambah_jurnal_home.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                System.out.println("ambiltgl");
            }
        });

        // Same handler as ambilkelas below; both clear all three student sets first, because the
        // students already chosen belong to the previous class, so a change to one handler should
        // be copied to the other.
        kelastex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textsakit.setText("");
                textijin.setText("");
                textalfa.setText("");
                pilihsakit = "";
                pilihijin = "";
                pilihalfa = "";
                new SimpleSearchDialogCompat<>(tambah_jurnal_home.this, "Pilih Kelas",
                        "Cari Kelas...", null, datakelas,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                // The student request runs asynchronously, so pilihkelas and the
                                // label are set before its answer arrives, and datasiswa stays
                                // empty until then.
                                loadDataSiswa(item.getId());
                                pilihkelas = item.getId();
                                kelastex.setText(item.getTitle());
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        ambilkelas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textsakit.setText("");
                textijin.setText("");
                textalfa.setText("");
                pilihsakit = "";
                pilihijin = "";
                pilihalfa = "";
                new SimpleSearchDialogCompat<>(tambah_jurnal_home.this, "Pilih Kelas",
                        "Cari Kelas...", null, datakelas,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                loadDataSiswa(item.getId());
                                pilihkelas = item.getId();
                                kelastex.setText(item.getTitle());
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        // Adds one student of the chosen class to the ijin set; before a class is picked and its
        // students arrive, the dialog lists no students.
        ambilijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SimpleSearchDialogCompat<>(tambah_jurnal_home.this, "Pilih Siswa",
                        "Cari Siswa...", null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                System.out.println("dipilih " + item.getTitle());
                                // cekkembar gives "1" when the name is already in the sakit, ijin
                                // or alfa set, showing a toast that names the set, and "0"
                                // otherwise; the name is appended only on "0", so a name is held
                                // by at most one set and at most once.
                                String hasilresult = cekkembar(item.getTitle());
                                System.out.println("hasil cocok " + hasilresult);
                                if (hasilresult.equals("1")) {
                                } else {
                                    pilihijin = pilihijin + item.getTitle() + ";";
                                }
                                System.out.println("hasil " + pilihijin);
                                // Display form: "X;Y;" becomes "X,Y," and the trailing comma is
                                // cut, giving "X,Y"; the stored string keeps its ';' separators.
                                String result = pilihijin.replace(';', ',');
                                if (result.endsWith(",")) {
                                    result = result.substring(0, result.length() - 1);
                                }
                                textijin.setText(result);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        // Same flow as the ijin handler, appending to pilihsakit and updating textsakit.
        ambilsakit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SimpleSearchDialogCompat<>(tambah_jurnal_home.this, "Pilih Siswa",
                        "Cari Siswa...", null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                System.out.println("dipilih " + item.getTitle());
                                String hasilresult = cekkembar(item.getTitle());
                                System.out.println("hasil cocok " + hasilresult);
                                if (hasilresult.equals("1")) {
                                } else {
                                    pilihsakit = pilihsakit + item.getTitle() + ";";
                                }
                                System.out.println("hasil " + pilihsakit);
                                String result = pilihsakit.replace(';', ',');
                                if (result.endsWith(",")) {
                                    result = result.substring(0, result.length() - 1);
                                }
                                textsakit.setText(result);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        // Same flow as the ijin handler, appending to pilihalfa and updating textalfa.
        ambilalfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SimpleSearchDialogCompat<>(tambah_jurnal_home.this, "Pilih Siswa",
                        "Cari Siswa...", null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                System.out.println("dipilih " + item.getTitle());
                                String hasilresult = cekkembar(item.getTitle());
                                System.out.println("hasil cocok " + hasilresult);
                                if (hasilresult.equals("1")) {
                                } else {
                                    pilihalfa = pilihalfa + item.getTitle() + ";";
                                }
                                System.out.println("hasil " + pilihalfa);
                                String result = pilihalfa.replace(';', ',');
                                if (result.endsWith(",")) {
                                    result = result.substring(0, result.length() - 1);
                                }
                                textalfa.setText(result);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        // Lists the current sakit names so that one can be removed.
        textsakit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt from pilihsakit on every tap, with ids "0", "1", ... equal
                // to the list positions.
                siswasakit.clear();
                String[] kataarr = pilihsakit.split(";");
                // Needed because "".split(";") gives one empty string, which would appear as a
                // blank entry; a trailing ';' adds no element, because split drops trailing empty
                // strings.
                if(!pilihsakit.equals("")) {
                    for (int i = 0; i < kataarr.length; i++) {
                        System.out.println("pilih sakit " + kataarr[i]);
                        siswasakit.add(new SampleSearchModel(String.valueOf(i), kataarr[i]));
                    }
                    System.out.print("arraynya isi "+ siswasakit);
                }
                new SimpleSearchDialogCompat<>(tambah_jurnal_home.this, "Pilih Siswa",
                        "Cari Siswa...", null, siswasakit,
                            new SearchResultListener<SampleSearchModel>() {
                                @Override
                                public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                    System.out.println("dihapus " + item.getTitle());
                                    // The id is parsed back to an int, so remove(int) drops by
                                    // position, which matches the ids set when the list was built
                                    // above; for "X;Y;", X is 0 and Y is 1, and picking Y removes
                                    // index 1 and rebuilds pilihsakit as "X;".
                                    siswasakit.remove(Integer.parseInt(item.getId()));
                                    pilihsakit = "";
                                    for (int i = 0; i < siswasakit.size(); i++) {
                                        System.out.println("katanya " + siswasakit.get(i).getTitle());
                                        pilihsakit = pilihsakit + siswasakit.get(i).getTitle()+";";
                                    }
                                    String result = pilihsakit.replace(';', ',');
                                    if (result.endsWith(",")) {
                                        result = result.substring(0, result.length() - 1);
                                    }
                                    textsakit.setText(result);
                                    dialog.dismiss();
                                }
                            }).show();
            }
        });

        // Same removal flow as for sakit, over siswaijin and pilihijin.
        textijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siswaijin.clear();
                String[] kataarr = pilihijin.split(";");
                if(!pilihijin.equals("")) {
                    for (int i = 0; i < kataarr.length; i++) {
                        System.out.println("pilih sakit " + kataarr[i]);
                        siswaijin.add(new SampleSearchModel(String.valueOf(i), kataarr[i]));
                    }
                    System.out.print("arraynya isi "+ siswaijin);
                }
                new SimpleSearchDialogCompat<>(tambah_jurnal_home.this, "Pilih Siswa",
                        "Cari Siswa...", null, siswaijin,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                System.out.println("dihapus " + item.getTitle());
                                siswaijin.remove(Integer.parseInt(item.getId()));
                                pilihijin = "";
                                for (int i = 0; i < siswaijin.size(); i++) {
                                    System.out.println("katanya " + siswaijin.get(i).getTitle());
                                    pilihijin = pilihijin + siswaijin.get(i).getTitle()+";";
                                }
                                String result = pilihijin.replace(';', ',');
                                if (result.endsWith(",")) {
                                    result = result.substring(0, result.length() - 1);
                                }
                                textijin.setText(result);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        // Same removal flow as for sakit, over siswaalfa and pilihalfa.
        textalfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siswaalfa.clear();
                String[] kataarr = pilihalfa.split(";");
                if(!pilihalfa.equals("")) {
                    for (int i = 0; i < kataarr.length; i++) {
                        System.out.println("pilih sakit " + kataarr[i]);
                        siswaalfa.add(new SampleSearchModel(String.valueOf(i), kataarr[i]));
                    }
                    System.out.print("arraynya isi "+ siswaalfa);
                }
                new SimpleSearchDialogCompat<>(tambah_jurnal_home.this, "Pilih Siswa",
                        "Cari Siswa...", null, siswaalfa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                System.out.println("dihapus " + item.getTitle());
                                siswaalfa.remove(Integer.parseInt(item.getId()));
                                pilihalfa = "";
                                for (int i = 0; i < siswaalfa.size(); i++) {
                                    System.out.println("katanya " + siswaalfa.get(i).getTitle());
                                    pilihalfa = pilihalfa + siswaalfa.get(i).getTitle()+";";
                                }
                                String result = pilihalfa.replace(';', ',');
                                if (result.endsWith(",")) {
                                    result = result.substring(0, result.length() - 1);
                                }
                                textalfa.setText(result);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        // Started once, after all listeners are set; until its answer arrives datakelas is empty
        // and the class picker lists nothing.
        loadDatakelas();
        simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("user "+user.getData().getId_user());
                System.out.println("tanggal "+kelastglnyax.getText());
                System.out.println("dari "+textdari.getText());
                System.out.println("ke "+textke.getText());
                System.out.println("kelas "+pilihkelas);
                System.out.println("kegiatan "+textkegiatan.getText());
                System.out.println("tugas "+texttugas.getText());
                System.out.println("sakit "+pilihsakit);
                System.out.println("ijin "+pilihijin);
                System.out.println("alpa "+pilihalfa);
                System.out.println("catatan "+textcatatan.getText());
                // Values are printed first, then nothing is sent until the user confirms with
                // "Ya"; "Tidak" only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(tambah_jurnal_home.this);
                builder.setTitle("Simpan?");
                builder.setMessage("Apakah anda ingin menyimpan jurnal?");
                builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Passes the date text, textdari, textke, the class id, kegiatan, tugas,
                        // the three sets in their stored ';'-terminated form and catatan to the
                        // static FirstFragment.tambahjurnal, then closes this screen.
                        FirstFragment.tambahjurnal(kelastglnyax.getText().toString(),textdari.getText().toString(),textke.getText().toString(),pilihkelas,textkegiatan.getText().toString(),texttugas.getText().toString(),pilihsakit,pilihijin,pilihalfa,textcatatan.getText().toString());
                        finish();
                    }
                });
                builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });


    }
    /**
     * Writes myCalendar into kelastglnyax as zero-padded year-month-day; Locale.US keeps the
     * digits ASCII whatever the device locale is.
     */
    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        kelastglnyax.setText(sdf.format(myCalendar.getTime()));

    }


    // Returns "1" if the student is already chosen as sakit, ijin or alfa
    public String cekkembar(String kata){
        String cocok = "";
        // Trace with pilihsakit "X;Y;" and kata "Y": pass 0 sees X, finds no match and asks
        // cekkembarijin; pass 1 matches Y, sets "1" and stops. The result is that of the last pass
        // run.
        String[] kataarr = pilihsakit.split(";");
        // With an empty pilihsakit the split gives [""], so one pass still runs and the ijin and
        // alfa checks are still reached.
        loop: for (int i = 0; i < kataarr.length; i++) {
            System.out.println("aa " + kataarr[i]);
            System.out.println("vv " + kata);
            if (kataarr[i].equals(kata)) {
                cocok = "1";
                System.out.println("hasilnya" + cocok);
                Toast.makeText(this, "Siswa sudah dipilih di kolom SAKIT", Toast.LENGTH_SHORT).show();
                break loop;
            } else {
                // Each non-matching sakit entry repeats the ijin check, which gives the same
                // answer every time, since the sets do not change during the check.
                cocok = cekkembarijin(kata);
                System.out.println("hasilnya" + cocok);
            }
        }
        return cocok;
    }

    /**
     * Same pattern over pilihijin: "1" with an IJIN toast on a match, otherwise the answer of
     * cekkembaralfa, which is asked again for each non-matching entry.
     */
    public String cekkembarijin(String kata){
        String cocok = "";
        String[] kataarr = pilihijin.split(";");
        loop: for (int i = 0; i < kataarr.length; i++) {
            System.out.println("aa ijin" + kataarr[i]);
            System.out.println("vv ijin " + kata);
            if (kataarr[i].equals(kata)) {
                cocok = "1";
                System.out.println("hasilnya" + cocok);
                Toast.makeText(this, "Siswa sudah dipilih di kolom IJIN", Toast.LENGTH_SHORT).show();
                break loop;
            } else {
                cocok = cekkembaralfa(kata);
                System.out.println("hasilnya" + cocok);
            }
        }
        return cocok;
    }

    /**
     * End of the chain over pilihalfa: "1" with a toast on a match, else "0"; an empty pilihalfa
     * splits to [""], so one pass runs and gives "0" unless kata is itself empty.
     */
    public String cekkembaralfa(String kata){
        String cocok = "";
        String[] kataarr = pilihalfa.split(";");
        loop: for (int i = 0; i < kataarr.length; i++) {
            System.out.println("aa alfa" + kataarr[i]);
            System.out.println("vv alfa " + kata);
            if (kataarr[i].equals(kata)) {
                cocok = "1";
                System.out.println("hasilnya" + cocok);
                Toast.makeText(this, "Siswa sudah dipilih di kolom ALPA", Toast.LENGTH_SHORT).show();
                break loop;
            } else {
                cocok = "0";
                System.out.println("hasilnya" + cocok);
            }
        }
        return cocok;
    }

    /**
     * Builds a new Retrofit client on URL with Gson conversion, asks RegisterAPI.loadKelas for the
     * session user's classes, and fills datakelas in the callback.
     */
    private void loadDatakelas() {

        // Cleared before the request, so a repeated call does not duplicate classes.
        datakelas.clear();
        progress_barskelas.setVisibility(View.VISIBLE);
        System.out.println("ddd"+user.getData().getId_user());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);

        Call<Value> call = api.loadKelas(user.getData().getId_user());

        // Retrofit on Android delivers enqueue callbacks on the main thread, so the views and
        // lists can be changed directly here.
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A reply without a body, which Retrofit gives for a non-2xx status, is handed to
                // onFailure with the status code, hiding the spinner and showing the network
                // toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                // Hidden for every reply with a body; a value other than "1" leaves datakelas
                // empty with no message.
                progress_barskelas.setVisibility(View.GONE);

                if (value.equals("1")) {
                    results = response.body().getResult();
                    System.out.println("JUMLAH "+ results.size());
                    for (int i = 0; i < results.size(); i++) {
                        System.out.println("NAMPIL CUY "+results.get(i).getid_kelas());
                        System.out.println("NAMPIL CUY "+results.get(i).getnama_kelas());
                        // id_kelas becomes the item id and nama_kelas the shown title; the id is
                        // what later goes to loadDataSiswa and into pilihkelas.
                        datakelas.add(new SampleSearchModel(results.get(i).getid_kelas(), results.get(i).getnama_kelas()));
                    }
                }
            }

            // Also reached from onResponse when the body is empty.
            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                progress_barskelas.setVisibility(View.GONE);

                Toast.makeText(tambah_jurnal_home.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks RegisterAPI.viewsiswa for the students of class id result, with a fixed second
     * argument, and refills datasiswa from the answer.
     */
    private void loadDataSiswa(String result) {
        // Cleared at once, so the add dialogs do not offer the previous class's students while the
        // request is pending.
        datasiswa.clear();
        progress_absen.setVisibility(View.VISIBLE);
        System.out.println("load "+result);
        System.out.println("load "+"65234123");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);

        Call<Value> call = api.viewsiswa(result, "65234123");

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // Same empty-body handling as in loadDatakelas.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                // Hidden for every reply with a body; a value other than "1" leaves datasiswa
                // empty with no message.
                progress_absen.setVisibility(View.GONE);

                if (value.equals("1")) {
                    // each answer replaces the list, so two quick class picks do not mix their students
                    datasiswa.clear();
                    results = response.body().getResult();
                    System.out.println("NAMPIL CUY " + String.valueOf(results));
                    System.out.println("NAMPIL CUY " + results.size());
                    for (int i = 0; i < results.size(); i++) {
                        System.out.println("isixxx " + results.get(i).getid_siswa());
                        System.out.println("isixxx " + results.get(i).getnama_siswa());
                        // The sets store only the title, so two students with the same name count
                        // as one for cekkembar and for removal.
                        datasiswa.add(new SampleSearchModel(results.get(i).getid_siswa(), results.get(i).getnama_siswa()));
                    }
                }
            }

            // Hides the student spinner and shows the network toast; datasiswa stays empty, so the
            // add dialogs list no students.
            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                progress_absen.setVisibility(View.GONE);

                Toast.makeText(tambah_jurnal_home.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
