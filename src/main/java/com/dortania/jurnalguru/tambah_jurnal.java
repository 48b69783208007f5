/*
 * Runs a form screen where the signed-in user picks a date and a class, builds three separate
 * lists of that class's students (sakit, ijin and alfa), fills free-text fields, and after a
 * confirmation dialog passes every value to JurnalFragment.tambahjurnal before closing. At start
 * it reads the user through PrefUtil and fetches that user's classes with Retrofit, and picking a
 * class fetches that class's students. Each student list is kept twice: as a semicolon-terminated
 * string of names, which is what gets saved, and as comma-separated text shown in its EditText.
 * Adding a name goes through cekkembar, which checks all three strings, so a name is appended only
 * if none of them already holds it. Tapping a list's text opens a picker that removes one name and
 * rebuilds both forms.
 */
package com.dortania.jurnalguru;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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

public class tambah_jurnal extends AppCompatActivity {
    /**
     * Read once, when the class loads, from the JVM system property jurnalguru.api, with the
     * built-in default as fallback. Both loaders pass it to Retrofit as the base URL, and Retrofit
     * rejects a base URL that does not end with a slash.
     */
    public static final String URL = System.getProperty("jurnalguru.api", "http://school-journal.example/apijurnal/");
    private TextView kelastex;
    private EditText kelastglnyax,textsakit,textijin,textalfa,textdari,textke,textkegiatan,texttugas,textcatatan;
    private ImageView kembali,ambilkelas,ambilsakit,ambilijin,ambilalfa,simpan;
    private ProgressBar progress_barskelas,progress_absen;
    /**
     * Shared by loadDatakelas and loadDataSiswa, and overwritten by whichever response arrives
     * last. It is only read inside those callbacks, so no other code depends on what it holds.
     */
    private List<Result> results = new ArrayList<>();
    /**
     * Items carry id_kelas as id and nama_kelas as title. The same list object is handed to the
     * class picker, so the picker shows whatever the list holds at the moment it opens.
     */
    ArrayList<SampleSearchModel> datakelas = new ArrayList<>();
    /**
     * Students of the chosen class, with id_siswa as id and nama_siswa as title. All three
     * add-pickers read from this one list, but only the titles are copied into the pilih strings.
     */
    ArrayList<SampleSearchModel> datasiswa = new ArrayList<>();
    /**
     * Scratch lists rebuilt from pilihsakit, pilihijin and pilihalfa each time a removal picker
     * opens. Their ids are list positions, not student ids.
     */
    ArrayList<SampleSearchModel> siswasakit = new ArrayList<>();
    ArrayList<SampleSearchModel> siswaijin = new ArrayList<>();
    ArrayList<SampleSearchModel> siswaalfa = new ArrayList<>();
    /**
     * Starts at the current time and keeps the last picked date, so the date picker reopens on
     * that day.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Format is "Name;Name;", with every name followed by a semicolon, or an empty string when
     * nothing is chosen. This raw form is what gets saved.
     */
    String pilihsakit = "";
    String pilihijin = "";
    String pilihalfa = "";
    /**
     * Holds the id_kelas of the chosen class. It stays empty if the user saves before choosing a
     * class.
     */
    String pilihkelas = "";
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambahjurnal);

        // The user must be loaded before loadDatakelas runs further down, because that method
        // reads user.getData() without a check.
        user = PrefUtil.getUser(this, "user_session");
        kembali = findViewById(R.id.Kembali);
        ambilkelas = findViewById(R.id.pilihkelas);
        ambilsakit = findViewById(R.id.pilihsakit);
        ambilijin = findViewById(R.id.pilihijin);
        ambilalfa = findViewById(R.id.pilihalfa);
        kelastex = findViewById(R.id.kelastex);
        kelastglnyax = findViewById(R.id.kelastglnyax);
        textsakit = findViewById(R.id.textsakit);
        textijin = findViewById(R.id.textijin);
        textalfa = findViewById(R.id.textalfa);
        // The field called textdari is bound to the view id nama_user, and textke to nama_use2.
        // The ids do not follow the field names, so check the layout before renaming either one.
        textdari = findViewById(R.id.nama_user);
        textke = findViewById(R.id.nama_use2);
        textkegiatan = findViewById(R.id.texc3);
        texttugas = findViewById(R.id.texc5);
        textcatatan = findViewById(R.id.texc112);
        progress_barskelas = findViewById(R.id.progress_kelas);
        progress_absen = findViewById(R.id.progress_absen);
        simpan = findViewById(R.id.simpan);
        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //pilih tanggal
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar.MONTH is, so it is stored unchanged.
                // updateLabel then writes the formatted date into the field.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };
        kelastglnyax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens on myCalendar's current date: today the first time, and afterwards the
                // last date chosen.
                new DatePickerDialog(tambah_jurnal.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                System.out.println("ambiltgl");
            }
        });
        kelastex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The three absence selections are wiped as soon as the class picker opens, even
                // if it is then closed without a choice. They name students of the class chosen
                // before.
                textsakit.setText("");
                textijin.setText("");
                textalfa.setText("");
                pilihsakit = "";
                pilihijin = "";
                pilihalfa = "";
                new SimpleSearchDialogCompat(tambah_jurnal.this, "Pilih Kelas",
                        "Cari Kelas...", null, datakelas,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                // Starts the student fetch in the background with the chosen id.
                                // pilihkelas is set right after, and the order does not matter
                                // because the fetch uses its own argument.
                                loadDataSiswa(item.getId());
                                pilihkelas = item.getId();
                                kelastex.setText(item.getTitle());
                                dialog.dismiss();
                            }
                        }).show();

            }
        });
        // The icon repeats the kelastex handler exactly, so tapping either the label or the icon
        // opens the same class picker.
        ambilkelas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textsakit.setText("");
                textijin.setText("");
                textalfa.setText("");
                pilihsakit = "";
                pilihijin = "";
                pilihalfa = "";
                new SimpleSearchDialogCompat(tambah_jurnal.this, "Pilih Kelas",
                        "Cari Kelas...", null, datakelas,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                loadDataSiswa(item.getId());
                                pilihkelas = item.getId();
                                kelastex.setText(item.getTitle());
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        ambilijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // If no class has been chosen yet, or its students have not arrived, datasiswa is
                // empty and the picker has nothing to offer.
                new SimpleSearchDialogCompat(tambah_jurnal.this, "Pilih Siswa",
                        "Cari Siswa...", null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dipilih " + item.getTitle());


                                // cekkembar returns "1" when the name already appears in any of
                                // the three lists, and it shows a toast naming that list. In that
                                // case the name is not appended again.
                                String cocok = cekkembar(item.getTitle());
                                System.out.println("hasil cocok " + cocok);
                                if (!cocok.equals("1")) {
                                    // Worked case: with pilihijin "Ani;", picking Budi gives
                                    // "Ani;Budi;", and the next lines turn that into "Ani,Budi"
                                    // for display.
                                    pilihijin = pilihijin + item.getTitle() + ";";

                                }

                                System.out.println("hasil " + pilihijin);
                                // The display form swaps each semicolon for a comma and drops the
                                // single trailing comma left by the final semicolon.
                                String pilihs = pilihijin.replace(';', ',');
                                if (pilihs.endsWith(",")) {
                                    pilihs = pilihs.substring(0, pilihs.length() - 1);
                                }
                                textijin.setText(pilihs);
                                dialog.dismiss();

                            }
                        }).show();

            }
        });
        ambilsakit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Same add flow as the ijin picker, but it appends to pilihsakit and shows the
                // result in textsakit.
                new SimpleSearchDialogCompat(tambah_jurnal.this, "Pilih Siswa",
                        "Cari Siswa...", null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dipilih " + item.getTitle());
                                String cocok = cekkembar(item.getTitle());
                                System.out.println("hasil cocok " + cocok);
                                if (!cocok.equals("1")) {
                                    pilihsakit = pilihsakit + item.getTitle() + ";";

                                }

                                System.out.println("hasil " + pilihsakit);
                                String pilihs = pilihsakit.replace(';', ',');
                                if (pilihs.endsWith(",")) {
                                    pilihs = pilihs.substring(0, pilihs.length() - 1);
                                }
                                textsakit.setText(pilihs);
                                dialog.dismiss();

                            }
                        }).show();
            }
        });
        ambilalfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Same add flow again, appending to pilihalfa and showing the result in textalfa.
                new SimpleSearchDialogCompat(tambah_jurnal.this, "Pilih Siswa",
                        "Cari Siswa...", null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dipilih " + item.getTitle());


                                String cocok = cekkembar(item.getTitle());
                                System.out.println("hasil cocok " + cocok);
                                if (!cocok.equals("1")) {
                                    pilihalfa = pilihalfa + item.getTitle() + ";";

                                }

                                System.out.println("hasil " + pilihalfa);
                                String pilihs = pilihalfa.replace(';', ',');
                                if (pilihs.endsWith(",")) {
                                    pilihs = pilihs.substring(0, pilihs.length() - 1);
                                }
                                textalfa.setText(pilihs);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        textsakit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is rebuilt from pilihsakit on every open, so each item's id string
                // equals its position in the list.
                siswasakit.clear();
                // String.split drops trailing empty pieces, so "Ani;Budi;" yields two names. An
                // empty string still yields one empty piece, which is why the loop is guarded.
                String[] string = pilihsakit.split(";");

                if (!pilihsakit.equals("")) {
                    for (int i = 0; i < string.length; i++) {
                        System.out.println("pilih sakit " + string[i]);
                        siswasakit.add(new SampleSearchModel(String.valueOf(i), string[i]));
                    }
                    System.out.print("arraynya isi " + siswasakit);
                }
                new SimpleSearchDialogCompat(tambah_jurnal.this, "Pilih Siswa",
                        "Cari Siswa...", null, siswasakit,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dihapus " + item.getTitle());
                                // remove(int) removes by index, and the id is that index. Worked
                                // case: "Ani;Budi;Citra;" with Budi (id "1") picked leaves
                                // "Ani;Citra;", shown as "Ani,Citra".
                                siswasakit.remove(Integer.parseInt(item.getId()));
                                // The string is rebuilt from the remaining items. Removing the
                                // last one leaves it empty and clears the text field.
                                pilihsakit = "";
                                for (int i = 0; i < siswasakit.size(); i++) {
                                    System.out.println("katanya " + siswasakit.get(i).getTitle());
                                    pilihsakit = pilihsakit + siswasakit.get(i).getTitle() + ";";
                                }
                                String pilihs = pilihsakit.replace(';', ',');
                                if (pilihs.endsWith(",")) {
                                    pilihs = pilihs.substring(0, pilihs.length() - 1);
                                }
                                textsakit.setText(pilihs);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        // Same removal flow as the textsakit handler, working on pilihijin and siswaijin.
        textijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                siswaijin.clear();
                String[] string = pilihijin.split(";");

                if (!pilihijin.equals("")) {
                    for (int i = 0; i < string.length; i++) {
                        System.out.println("pilih sakit " + string[i]);
                        siswaijin.add(new SampleSearchModel(String.valueOf(i), string[i]));
                    }
                    System.out.print("arraynya isi " + siswaijin);
                }
                new SimpleSearchDialogCompat(tambah_jurnal.this, "Pilih Siswa",
                        "Cari Siswa...", null, siswaijin,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dihapus " + item.getTitle());
                                siswaijin.remove(Integer.parseInt(item.getId()));
                                pilihijin = "";
                                for (int i = 0; i < siswaijin.size(); i++) {
                                    System.out.println("katanya " + siswaijin.get(i).getTitle());
                                    pilihijin = pilihijin + siswaijin.get(i).getTitle() + ";";
                                }
                                String pilihs = pilihijin.replace(';', ',');
                                if (pilihs.endsWith(",")) {
                                    pilihs = pilihs.substring(0, pilihs.length() - 1);
                                }
                                textijin.setText(pilihs);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        // Same removal flow as the textsakit handler, working on pilihalfa and siswaalfa.
        textalfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                siswaalfa.clear();
                String[] string = pilihalfa.split(";");

                if (!pilihalfa.equals("")) {
                    for (int i = 0; i < string.length; i++) {
                        System.out.println("pilih sakit " + string[i]);
                        siswaalfa.add(new SampleSearchModel(String.valueOf(i), string[i]));
                    }
                    System.out.print("arraynya isi " + siswaalfa);
                }
                new SimpleSearchDialogCompat(tambah_jurnal.this, "Pilih Siswa",
                        "Cari Siswa...", null, siswaalfa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dihapus " + item.getTitle());
                                siswaalfa.remove(Integer.parseInt(item.getId()));
                                pilihalfa = "";
                                for (int i = 0; i < siswaalfa.size(); i++) {
                                    System.out.println("katanya " + siswaalfa.get(i).getTitle());
                                    pilihalfa = pilihalfa + siswaalfa.get(i).getTitle() + ";";
                                }
                                String pilihs = pilihalfa.replace(';', ',');
                                if (pilihs.endsWith(",")) {
                                    pilihs = pilihs.substring(0, pilihs.length() - 1);
                                }
                                textalfa.setText(pilihs);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        // Called after every listener is set. The class list fills in later, when the response
        // arrives.
        loadDatakelas();

        simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("user " + user.getData().getId_user());
                System.out.println("tanggal " + kelastglnyax.getText());
                System.out.println("dari " + textdari.getText());
                System.out.println("ke " + textke.getText());
                System.out.println("kelas " + pilihkelas);
                System.out.println("kegiatan " + textkegiatan.getText());
                System.out.println("tugas " + texttugas.getText());
                System.out.println("sakit " + pilihsakit);
                System.out.println("ijin " + pilihijin);
                System.out.println("alpa " + pilihalfa);
                System.out.println("catatan " + textcatatan.getText());

                AlertDialog.Builder alert = new AlertDialog.Builder(tambah_jurnal.this);

                alert.setTitle("Simpan?");
                alert.setMessage("Apakah anda ingin menyimpan jurnal?");

                alert.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Values are read when Ya is pressed, not when simpan was tapped. No field
                        // is checked, so empty text passes through unchanged.
                        String tanggal = kelastglnyax.getText().toString();
                        String dari = textdari.getText().toString();
                        String ke = textke.getText().toString();
                        String kelas = pilihkelas;
                        String kegiatan = textkegiatan.getText().toString();
                        String tugas = texttugas.getText().toString();
                        // The absence values passed on are the semicolon-terminated strings, not
                        // the comma text shown on screen. Text typed directly into those fields is
                        // not sent.
                        String sakit = pilihsakit;
                        String ijin = pilihijin;
                        String alpa = pilihalfa;
                        String catatan = textcatatan.getText().toString();

                       // A new JurnalFragment is created only to call tambahjurnal, and the screen
                       // closes right after that call returns.
                       JurnalFragment jurnal = new JurnalFragment();
                       jurnal.tambahjurnal(tanggal, dari, ke,kelas, kegiatan,tugas,sakit,ijin,alpa,catatan);

                       finish();

                    }
                });

                alert.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Declining only closes the dialog, so every entry on the form stays as it
                        // was.
                        dialog.dismiss();
                    }
                });

                alert.create().show();

            }
        });

    }

    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps ASCII digits whatever the device language. The result is a four-digit
        // year, then a two-digit month and day, joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        kelastglnyax.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * First link of a chain: sakit, then ijin via cekkembarijin, then alfa via cekkembaralfa. The
     * result is "1" when any of the three strings holds the name, otherwise "0". Names are
     * compared as exact text.
     */
    public String cekkembar(String cek) {
        String[] string = pilihsakit.split(";");
        String hasil = "";

        for (int i = 0; i < string.length; i++) {
            System.out.println("aa " + string[i]);
            System.out.println("vv " + cek);
            if (string[i].equals(cek)) {
                hasil = "1";
                System.out.println("hasilnya" + hasil);
                Toast.makeText(this, "Siswa sudah dipilih di kolom SAKIT", Toast.LENGTH_SHORT).show();
                break;
            } else {
                // Every entry that does not match re-runs the ijin check. Worked case: pilihsakit
                // "Ani;Budi;" and cek "Budi": Ani does not match, so the ijin result is stored;
                // Budi then matches, giving "1" and a break.
                hasil = cekkembarijin(cek);
                System.out.println("hasilnya" + hasil);
            }
        }
        return hasil;
    }

    /**
     * Like cekkembar, but over pilihijin, and it falls through to cekkembaralfa. With an empty
     * pilihijin the split gives one empty piece, so the alfa check still runs once.
     */
    public String cekkembarijin(String cek) {
        String[] string = pilihijin.split(";");
        String hasil = "";

        for (int i = 0; i < string.length; i++) {
            System.out.println("aa ijin" + string[i]);
            System.out.println("vv ijin " + cek);
            if (string[i].equals(cek)) {
                hasil = "1";
                System.out.println("hasilnya" + hasil);
                Toast.makeText(this, "Siswa sudah dipilih di kolom IJIN", Toast.LENGTH_SHORT).show();
                break;
            } else {
                hasil = cekkembaralfa(cek);
                System.out.println("hasilnya" + hasil);
            }
        }
        return hasil;
    }

    /**
     * Last link of the chain. It returns "1" and a toast when pilihalfa holds the name, otherwise
     * "0".
     */
    public String cekkembaralfa(String cek) {
        String[] string = pilihalfa.split(";");
        String hasil = "";

        for (int i = 0; i < string.length; i++) {
            System.out.println("aa alfa" + string[i]);
            System.out.println("vv alfa " + cek);
            if (string[i].equals(cek)) {
                hasil = "1";
                System.out.println("hasilnya" + hasil);
                Toast.makeText(this, "Siswa sudah dipilih di kolom ALPA", Toast.LENGTH_SHORT).show();
                break;
            } else {
                hasil = "0";
                System.out.println("hasilnya" + hasil);
            }

        }
        return hasil;
    }
    /**
     * Clears datakelas, shows the class spinner and requests the classes for the session user's
     * id_user. Each response item is added to datakelas as an id/title pair.
     */
    private void loadDatakelas() {
        datakelas.clear();


        progress_barskelas.setVisibility(View.VISIBLE);
        System.out.println("ddd" + user.getData().getId_user());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(tambah_jurnal.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // A new Retrofit instance and a new RegisterAPI proxy are built on every call, and
        // loadDataSiswa does the same.
        RegisterAPI api = retrofit.create(RegisterAPI.class);

        Call<Value> call = api.loadKelas(user.getData().getId_user());

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // Retrofit gives a null body for non-success status codes. That case is routed
                // through onFailure so the spinner is hidden and the network toast is shown.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();


                // The spinner is hidden before the value is checked, so it also disappears when
                // the server answers with anything other than "1".
                progress_barskelas.setVisibility(View.GONE);
                // Only a value of "1" fills the list. Any other value leaves datakelas empty and
                // shows no message.
                if (value.equals("1")) {


                    results = response.body().getResult();
                    System.out.println("JUMLAH " + results.size());
                    for (int i = 0; i < results.size(); i++) {
                        System.out.println("NAMPIL CUY " + results.get(i).getid_kelas());
                        System.out.println("NAMPIL CUY " + results.get(i).getnama_kelas());


                        datakelas.add(new SampleSearchModel(results.get(i).getid_kelas(), results.get(i).getnama_kelas()));
                    }
                }

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                progress_barskelas.setVisibility(View.GONE);
                Toast.makeText(tambah_jurnal.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Clears datasiswa, shows the student spinner and requests the students of the given class id.
     * Each student is stored as an id/title pair that the three add-pickers read.
     */
    private void loadDataSiswa(String kelas) {
        datasiswa.clear();
        progress_absen.setVisibility(View.VISIBLE);
        System.out.println("load " + kelas);
        System.out.println("load " + "65234123");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(tambah_jurnal.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI api = retrofit.create(RegisterAPI.class);

        // The second argument is a fixed string, the same one logged two lines above. It does not
        // depend on the user or the class.
        Call<Value> call = api.viewsiswa(kelas, "65234123");


        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A null body is handled the same way as in loadDatakelas: it goes through
                // onFailure to hide the spinner and show the toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                progress_absen.setVisibility(View.GONE);
                if (value.equals("1")) {
                    // each answer replaces the list, so two quick class picks do not mix their students
                    datasiswa.clear();

                    results = response.body().getResult();
                    System.out.println("NAMPIL CUY " + results);
                    System.out.println("NAMPIL CUY " + results.size());
                    for (int i = 0; i < results.size(); i++) {
                        System.out.println("isixxx " + results.get(i).getid_siswa());
                        System.out.println("isixxx " + results.get(i).getnama_siswa());
                        // Each student goes in with id_siswa as id and nama_siswa as title. Only
                        // the title later ends up in the pilih strings.
                        datasiswa.add(new SampleSearchModel(results.get(i).getid_siswa(), results.get(i).getnama_siswa()));
                    }

                }

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                // On any failure datasiswa stays empty, because it was cleared when the request
                // started.
                progress_absen.setVisibility(View.GONE);
                Toast.makeText(tambah_jurnal.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
