/*
 * Lets a teacher fill in and submit one class journal entry. The entry holds a date, two fields
 * (dari, ke) joined into one range, a class, activity, assignment and notes, plus three student
 * columns (sakit, ijin, alfa). On start the teacher's classes are fetched, and picking a class
 * fetches that class's students. Each column gets students added from that list and removed by
 * picking them again from the column's own field. Each column's picks are kept as a ';'-terminated
 * name string, shown in its field as a comma list, and a name is refused if it already sits in any
 * column. Saving asks for confirmation, posts everything and closes the screen when the server
 * answers with value "1".
 */
package com.dortania.jurnalguru;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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

/**
 * All state lives in instance fields shared by the click listeners and the Retrofit callbacks,
 * which Retrofit on Android delivers on the main thread, so the views are updated from them
 * directly.
 */
public class tambah_jurnal_kelas extends AppCompatActivity {
    private ImageView ambilsakit,ambilijin,ambilalfa,simpan;
    private ImageView kembali, ambilkelas;
    private TextView kelastex;
    private EditText kelastglnyax,textsakit,textijin,textalfa,textdari,textke,textkegiatan,texttugas,textcatatan;
    /**
     * Holds the last parsed reply list; loadDatakelas and loadDataSiswa both overwrite it, so it
     * only means something inside the callback that has just set it.
     */
    private List<Result> results = new ArrayList<>();
    /**
     * Source for the class picker, filled by loadDatakelas with class id and name; the picker
     * shows whatever is here when opened, so it is empty until the first reply arrives.
     */
    ArrayList<SampleSearchModel> datakelas = new ArrayList<>();
    /**
     * Source for the three add-student pickers, holding id and name of the students of the
     * currently chosen class.
     */
    ArrayList<SampleSearchModel> datasiswa = new ArrayList<>();
    /**
     * Scratch list rebuilt from pilihsakit on every click of the sakit field, with each item's id
     * set to its position; siswaijin and siswaalfa do the same for their columns.
     */
    ArrayList<SampleSearchModel> siswasakit = new ArrayList<>();
    ArrayList<SampleSearchModel> siswaijin = new ArrayList<>();
    ArrayList<SampleSearchModel> siswaalfa= new ArrayList<>();

    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Names picked for the sakit column, each followed by ';' (e.g. "A;B;"); this raw form is what
     * gets posted, while the field shows "A,B". pilihijin and pilihalfa use the same format.
     */
    String pilihsakit = "";
    String pilihijin = "";
    String pilihalfa = "";
    /**
     * Id of the chosen class, not its display name; stays empty if no class is picked and is sent
     * as is on save.
     */
    String pilihkelas = "";
    /**
     * Created by tambahjurnal and dismissed by both of its callbacks.
     */
    private static ProgressDialog progresstatic;
    private User user;
    private ProgressBar progress_absen, progress_barskelas;

    /**
     * Base URL for every Retrofit call, taken from the jurnalguru.api system property when it is
     * set; Retrofit rejects a base URL that does not end in '/', so an override must keep the
     * trailing slash.
     */
    public static final String URL = System.getProperty("jurnalguru.api", "https://school-journal.example/api/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambahjurnal);
        // The session user is read once here; its id is used by loadDatakelas and tambahjurnal.
        user = PrefUtil.getUser(this, "user_session");

        kembali = findViewById(R.id.Kembali);
        ambilkelas =findViewById(R.id.pilihkelas);
        ambilsakit = findViewById(R.id.pilihsakit);
        ambilijin = findViewById(R.id.pilihijin);
        ambilalfa = findViewById(R.id.pilihalfa);
        kelastex = findViewById(R.id.kelastex);
        kelastglnyax = findViewById(R.id.kelastglnyax);
        textsakit = findViewById(R.id.textsakit);
        textijin = findViewById(R.id.textijin);
        textalfa = findViewById(R.id.textalfa);
        textdari = findViewById(R.id.nama_user);
        textke = findViewById(R.id.nama_use2);
        textkegiatan = findViewById(R.id.texc3);
        texttugas = findViewById(R.id.texc5);
        textcatatan = findViewById(R.id.texc112);

        progress_barskelas=findViewById(R.id.progress_kelas);
        progress_absen=findViewById(R.id.progress_absen);
        simpan = findViewById(R.id.simpan);

        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // DatePicker reports months zero-based, as Calendar stores them, so the values are copied
        // straight in before updateLabel rewrites the date field.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        // The picker opens on myCalendar's current value: today at first, then the last chosen
        // date.
        kelastglnyax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(tambah_jurnal_kelas.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                System.out.println("ambiltgl");

            }
        });

        // Choosing a class empties all three columns, both their text and their stored names, so
        // no names picked from the previous class's students remain.
        kelastex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textsakit.setText("");
                textijin.setText("");
                textalfa.setText("");
                pilihsakit = "";
                pilihijin = "";
                pilihalfa = "";

                SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat(tambah_jurnal_kelas.this, "Pilih Kelas", "Cari Kelas...",null, datakelas,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                // Starts the async student fetch; loadDataSiswa clears datasiswa
                                // at once, so the add-student pickers are empty until the reply
                                // lands.
                                loadDataSiswa(item.getId());
                                pilihkelas = item.getId();
                                kelastex.setText(item.getTitle());
                                dialog.dismiss();

                            }
                        });
                simpleSearchDialogCompat.show();
            }
        });


        // Same class picker as the one behind kelastex, opened from the icon instead.
        ambilkelas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textsakit.setText("");
                textijin.setText("");
                textalfa.setText("");
                pilihsakit="";
                pilihijin="";
                pilihalfa="";

                SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat(tambah_jurnal_kelas.this, "Pilih Kelas", "Cari Kelas...",null, datakelas,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                loadDataSiswa(item.getId());
                                pilihkelas = item.getId();
                                kelastex.setText(item.getTitle());
                                dialog.dismiss();

                            }
                        });
                simpleSearchDialogCompat.show();
            }
        });

        // Adds a student to the ijin column; the sakit and alfa icons below work the same way for
        // their own columns.
        ambilijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat(tambah_jurnal_kelas.this, "Pilih Siswa", "Cari Siswa...",null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dipilih "+item.getTitle());
                                // cekkembar returns "1" when the name is already in any of the
                                // three columns, after showing a toast naming that column, and "0"
                                // otherwise, so each name can sit only once in one column.
                                String hasilcek = cekkembar((item.getTitle()));
                                System.out.println("hasil cocok " + hasilcek);
                                if (!hasilcek.equals("1"))
                                {
                                    pilihijin = pilihijin + item.getTitle()+";";
                                }
                                System.out.println("hasil "+pilihijin);
                                        // Turns the stored form into the display form: "A;B;"
                                        // becomes "A,B," and the trailing comma is then cut to
                                        // give "A,B"; an empty string stays empty.
                                        String substituteWith = ",";
                                        String hwstring = pilihijin;
                                        char find = ';';
                                        char substitute = substituteWith.charAt(0);
                                        hwstring = hwstring.replace(find, substitute);
                                        if(hwstring.endsWith(",")){ hwstring = hwstring.substring(0, (hwstring.length() - 1));}
                                textijin.setText(hwstring);
                                dialog.dismiss();
                            }
                        });
                simpleSearchDialogCompat.show();
            }
        });

        // Adds a student to the sakit column with the same duplicate check and display conversion
        // as the ijin handler.
        ambilsakit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat(tambah_jurnal_kelas.this, "Pilih Siswa", "Cari Siswa...",null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dipilih "+item.getTitle());
                                String hasilcek = cekkembar((item.getTitle()));
                                System.out.println("hasil cocok " + hasilcek);
                                if (!hasilcek.equals("1"))
                                {
                                    pilihsakit = pilihsakit + item.getTitle()+";";
                                }
                                System.out.println("hasil "+pilihsakit);

                                String substituteWith = ",";
                                String hwstring = pilihsakit;
                                char find = ';';
                                char substitute = substituteWith.charAt(0);
                                hwstring = hwstring.replace(find, substitute);
                                if(hwstring.endsWith(",")){ hwstring = hwstring.substring(0, (hwstring.length() - 1));}
                                textsakit.setText(hwstring);
                                dialog.dismiss();
                            }
                        });
                simpleSearchDialogCompat.show();
            }
        });

        // Adds a student to the alfa column with the same duplicate check and display conversion
        // as the ijin handler.
        ambilalfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat(tambah_jurnal_kelas.this, "Pilih Siswa", "Cari Siswa...",null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dipilih "+item.getTitle());
                                String hasilcek = cekkembar((item.getTitle()));
                                System.out.println("hasil cocok " + hasilcek);
                                if (!hasilcek.equals("1"))
                                {
                                    pilihalfa = pilihalfa + item.getTitle()+";";
                                }
                                System.out.println("hasil "+pilihalfa);
                                String substituteWith = ",";
                                String hwstring = pilihalfa;
                                char find = ';';
                                char substitute = substituteWith.charAt(0);
                                hwstring = hwstring.replace(find, substitute);
                                if(hwstring.endsWith(",")){ hwstring = hwstring.substring(0, (hwstring.length() - 1));}
                                textalfa.setText(hwstring);
                                dialog.dismiss();
                            }
                        });
                simpleSearchDialogCompat.show();
            }
        });

        // A click on the sakit field opens a picker over the names already in that column; picking
        // one removes it.
        textsakit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siswasakit.clear();
                // split drops trailing empty strings, so "A;B;" yields [A, B]; the equals check
                // keeps an empty column from adding one blank item, because "".split(";") gives
                // [""].
                String[] daftarsakit = pilihsakit.split(";");
                if (!pilihsakit .equals(""))
                {
                for (int i = 0; i < daftarsakit.length; i++) {
                    System.out.println("pilih sakit " + daftarsakit[i]);
                    // The id is the entry's position, which equals its index in siswasakit because
                    // the list is rebuilt from scratch on every click.
                    siswasakit.add(new SampleSearchModel(String.valueOf(i), daftarsakit[i]));
                    }
                    System.out.print("arraynya isi "+siswasakit);
                }
                SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat(tambah_jurnal_kelas.this, "Pilih Siswa", "Cari Siswa...", null, siswasakit,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dihapus " + item.getTitle());
                                // parseInt yields an int, so this is remove(int) and removes by
                                // position; e.g. picking B from [A, B] removes index 1.
                                siswasakit.remove(Integer.parseInt(item.getId()));
                                pilihsakit = "";
                                // Rebuilds the stored string from what is left, so [A] gives "A;"
                                // and an empty list gives "", which the code below shows as "A" or
                                // an empty field.
                                for (int i = 0; i < siswasakit.size(); i++) {
                                    System.out.println("katanya "+siswasakit.get(i).getTitle());
                                    pilihsakit = pilihsakit + siswasakit.get(i).getTitle() + ";";
                                }
                                String substituteWith = ",";
                                String hwstring = pilihsakit;
                                char find = ';';
                                char substitute = substituteWith.charAt(0);
                                hwstring = hwstring.replace(find, substitute);
                                if(hwstring.endsWith(",")){ hwstring = hwstring.substring(0, (hwstring.length() - 1));}
                                textsakit.setText(hwstring);
                                dialog.dismiss();

                            }
                        });
                simpleSearchDialogCompat.show();
            }
        });

        // Same removal flow for the ijin column, through siswaijin and pilihijin.
        textijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siswaijin.clear();
                String[] daftarijin = pilihijin.split(";");
                if (!pilihijin .equals(""))
                {
                    for (int i = 0; i < daftarijin.length; i++) {
                        System.out.println("pilih sakit " + daftarijin[i]);
                        siswaijin.add(new SampleSearchModel(String.valueOf(i), daftarijin[i]));
                    }
                    System.out.print("arraynya isi "+siswaijin);
                }
                SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat(tambah_jurnal_kelas.this, "Pilih Siswa", "Cari Siswa...", null, siswaijin,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dihapus " + item.getTitle());
                                siswaijin.remove(Integer.parseInt(item.getId()));
                                pilihijin = "";
                                for (int i = 0; i < siswaijin.size(); i++) {
                                    System.out.println("katanya "+siswaijin.get(i).getTitle());
                                    pilihijin = pilihijin + siswaijin.get(i).getTitle() + ";";
                                }
                                String substituteWith = ",";
                                String hwstring = pilihijin;
                                char find = ';';
                                char substitute = substituteWith.charAt(0);
                                hwstring = hwstring.replace(find, substitute);
                                if(hwstring.endsWith(",")){ hwstring = hwstring.substring(0, (hwstring.length() - 1));}
                                textijin.setText(hwstring);
                                dialog.dismiss();
                            }
                        });

                simpleSearchDialogCompat.show();
            }
        });

        // Same removal flow for the alfa column, through siswaalfa and pilihalfa.
        textalfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siswaalfa.clear();
                String[] daftaralfa = pilihalfa.split(";");
                if (!pilihalfa .equals(""))
                {
                    for (int i = 0; i < daftaralfa.length; i++) {
                        System.out.println("pilih sakit " + daftaralfa[i]);
                        siswaalfa.add(new SampleSearchModel(String.valueOf(i), daftaralfa[i]));
                    }
                    System.out.print("arraynya isi "+siswaalfa);
                }
                SimpleSearchDialogCompat simpleSearchDialogCompat = new SimpleSearchDialogCompat(tambah_jurnal_kelas.this, "Pilih Siswa", "Cari Siswa...", null, siswaalfa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                System.out.println("dihapus " + item.getTitle());
                                siswaalfa.remove(Integer.parseInt(item.getId()));
                                pilihalfa = "";
                                for (int i = 0; i < siswaalfa.size(); i++) {
                                    System.out.println("katanya "+siswaalfa.get(i).getTitle());
                                    pilihalfa = pilihalfa + siswaalfa.get(i).getTitle() + ";";
                                }

                                String substituteWith = ",";
                                String hwstring = pilihalfa;
                                char find = ';';
                                char substitute = substituteWith.charAt(0);
                                hwstring = hwstring.replace(find, substitute);
                                if(hwstring.endsWith(",")){ hwstring = hwstring.substring(0, (hwstring.length() - 1));}
                                textalfa.setText(hwstring);
                                dialog.dismiss();
                            }
                        });

                simpleSearchDialogCompat.show();
            }
        });

        // The class fetch starts once all listeners are set; it is asynchronous, so the class
        // picker can be opened before it finishes and then shows an empty list.
        loadDatakelas();

        // Prints the current values, then asks for confirmation; nothing is sent unless the user
        // answers Ya.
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

                AlertDialog.Builder builder = new AlertDialog.Builder(tambah_jurnal_kelas.this);
                builder.setTitle("Simpan?");
                builder.setMessage("Apakah anda ingin menyimpan jurnal?");
                builder.setPositiveButton("Ya",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Values are read when Ya is pressed; the columns go out in their
                                // stored ';'-terminated form rather than the comma text on screen,
                                // and the class goes out as its id.
                                String datatglnya = kelastglnyax.getText().toString();
                                String datadari = textdari.getText().toString();
                                String dataketgl = textke.getText().toString();
                                String datakelas = pilihkelas;
                                String datakegiatan = textkegiatan.getText().toString();
                                String datatugas = texttugas.getText().toString();
                                String datasakit = pilihsakit;
                                String datasijin = pilihijin;
                                String dataalfa = pilihalfa;
                                String datajcatatan = textcatatan.getText().toString();
                                new JurnalFragment();
                                tambahjurnal(datatglnya, datadari, dataketgl, datakelas, datakegiatan, datatugas, datasakit, datasijin, dataalfa, datajcatatan);

                            }
                        });

                // Tidak only closes the dialog and keeps every entered value.
                builder.setNegativeButton("Tidak",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog pesan = builder.create();
                pesan.show();
            }
        });
    }

    /**
     * Writes myCalendar into the date field as yyyy-MM-dd; the MM pattern adds one to Calendar's
     * zero-based month, so month index 0 shows as 01.
     */
    private void updateLabel ()
    {

        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the output format independent of the device's locale settings.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        kelastglnyax.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Checks a name against the sakit column, then through cekkembarijin and cekkembaralfa against
     * the other two, returning "1" if it is found anywhere and "0" otherwise.
     */
    public String cekkembar(String data) {
        // An empty pilihsakit splits to [""], so the loop still runs once and the ijin and alfa
        // checks are still reached.
        String[] daftarsakit = pilihsakit.split(";");
        String hasil = "";
        for (int i = 0; i < daftarsakit.length; i++) {
            System.out.println("aa " + daftarsakit[i]);
            System.out.println("vv " + data);
            if (daftarsakit[i].equals(data)) {
                hasil = "1";
                System.out.println("hasilnya" + "1");
                Toast.makeText(this, "Siswa sudah dipilih di kolom SAKIT", Toast.LENGTH_SHORT).show();
                break;
            }
            else
            {
                // No match at this entry, so the result comes from the ijin check; it is
                // recomputed for each non-matching sakit entry, and a later sakit match overwrites
                // it with "1" and ends the loop.
                hasil = cekkembarijin(data);
                System.out.println("hasilnya"+hasil);

            }
        }
        // Example: sakit "A;", ijin "", alfa "B;" and name B. A does not match, so cekkembarijin
        // runs; its single blank entry does not match, so cekkembaralfa finds B and returns "1"
        // with the ALPA toast.
        return hasil;
    }

    /**
     * Same pattern one level down: a match in pilihijin gives "1", otherwise the answer comes from
     * cekkembaralfa.
     */
    public String cekkembarijin(String data)
    {
        String[] daftarijin = pilihijin.split(";");
        String hasilijin = "";
        for (int i = 0; i < daftarijin.length; i++) {

            System.out.println("aa ijin" + daftarijin[i]);
            System.out.println("vv ijin " + data);
            if (daftarijin[i].equals(data)) {
                hasilijin = "1";
                System.out.println("hasilnya" + "1");
                Toast.makeText(this, "Siswa sudah dipilih di kolom IJIN", Toast.LENGTH_SHORT).show();
                break;
            }

            else
            {
                hasilijin = cekkembaralfa(data);
                System.out.println("hasilnya"+hasilijin);

            }
        }
        return hasilijin;
    }

    /**
     * Last link in the chain: returns "1" on a match in pilihalfa and "0" otherwise; only this
     * method ever produces the "0" result.
     */
    public String cekkembaralfa(String data)
    {
        String[] daftaralfa = pilihalfa.split(";");
        String hasilalfa = "";
        for (int i = 0; i < daftaralfa.length; i++) {

            System.out.println("aa alfa" + daftaralfa[i]);
            System.out.println("vv alfa " + data);
            if (daftaralfa[i].equals(data))
            {
                hasilalfa = "1";
                System.out.println("hasilnya" + "1");
                Toast.makeText(this, "Siswa sudah dipilih di kolom ALPA", Toast.LENGTH_SHORT).show();
                break;
            }
            else {
                // Set on each non-matching entry; the break on a match keeps a later entry from
                // turning a "1" back into "0".
                hasilalfa = "0";
                System.out.println("hasilnya" + hasilalfa);
            }
        }
        return hasilalfa;
    }

    /**
     * Fetches the teacher's classes for the class picker, showing progress_kelas while the call
     * runs.
     */
    private void loadDatakelas () {

        // Emptied first so a repeated load does not duplicate classes.
        datakelas.clear();
        progress_barskelas.setVisibility(View.VISIBLE);
        System.out.println("ddd"+user.getData().getId_user());

        // Gson maps the JSON reply onto Value, whose getValue, getResult and getMessage accessors
        // drive the callbacks.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);
        Call<Value> call = api.loadKelas(user.getData().getId_user());
        // enqueue runs the request off the main thread and delivers the callbacks on it, so they
        // may touch views directly.
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A reply with no parsable body, such as an HTTP error status, is handled like a
                // network failure: the spinner is hidden and the connection toast is shown.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                progress_barskelas.setVisibility(View.GONE);
                // Only value "1" fills the list; any other value just hides the spinner and leaves
                // the picker empty without a message.
                if (value.equals("1")) {

                    // Each Result supplies id_kelas and nama_kelas, kept as the search item's id
                    // and title.
                    results = response.body().getResult(); //parsing data
                    System.out.println("JUMLAH "+results.size());
                    for (int i = 0; i < results.size(); i++)
                    {
                        System.out.println("NAMPIL CUY "+results.get(i).getid_kelas());
                        System.out.println("NAMPIL CUY "+results.get(i).getnama_kelas());
                        datakelas.add(new SampleSearchModel(results.get(i).getid_kelas(), results.get(i).getnama_kelas()));
                    }
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                progress_barskelas.setVisibility(View.GONE);
                Toast.makeText(tambah_jurnal_kelas.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the students of one class, by class id, for the three add-student pickers, showing
     * progress_absen while it waits.
     */
    private void loadDataSiswa (String idkelas)
    {
        datasiswa.clear();
        progress_absen.setVisibility(View.VISIBLE);
        System.out.println("load "+idkelas);


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);
        Call<Value> call = api.viewsiswa(idkelas,"YOUR_API_TOKEN");
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A missing body goes through onFailure, which hides progress_absen and shows the
                // connection toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                progress_absen.setVisibility(View.GONE);
                if (value.equals("1")) {
                    // each answer replaces the list, so two quick class picks do not mix their students
                    datasiswa.clear();

                    results = response.body().getResult(); //parsing data
                    System.out.println("NAMPIL CUY "+String.valueOf(results));
                    System.out.println("NAMPIL CUY "+results.size());
                    for (int i = 0; i < results.size(); i++)
                    {
                        System.out.println("isixxx " + results.get(i).getid_siswa());
                        System.out.println("isixxx "+results.get(i).getnama_siswa());
                        // Student id and name become the item's id and title; only the title is
                        // used when a student is added to a column.
                        datasiswa.add(new SampleSearchModel(results.get(i).getid_siswa(), results.get(i).getnama_siswa()));
                    }
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                progress_absen.setVisibility(View.GONE);
                Toast.makeText(tambah_jurnal_kelas.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Posts the journal entry; a progress dialog that cannot be cancelled covers the screen until
     * one of the callbacks dismisses it.
     */
    private void tambahjurnal (String tanggal, String dari, String ke, String kelas, String kegiatan, String tugas, String sakit, String ijin, String alfa,String catatan)
    {
        System.out.println("ddd"+user.getData().getId_user());
        progresstatic = new ProgressDialog(this);
        progresstatic.setCancelable(false);
        progresstatic.setMessage("Proses Menyimpan ...");
        progresstatic.show();
        String iduser = user.getData().getId_user();
        // dari and ke are joined with " - " into one field, e.g. "1" and "2" become "1 - 2".
        String tanggalke = dari +" - "+ke;
        System.out.println("lempar "+tanggal);
        System.out.println("lempar "+iduser);
        System.out.println("lempar "+kelas);
        System.out.println("lempar "+tanggalke);
        System.out.println("lempar "+kegiatan);
        System.out.println("lempar "+tugas);
        System.out.println("lempar "+sakit);
        System.out.println("lempar "+ijin);
        System.out.println("lempar "+alfa);
        System.out.println("lempar "+catatan);


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);
        // iduser comes from the session user, not from a form field.
        Call<Value> call = api.tambahjurnal(tanggal,iduser,kelas,tanggalke,kegiatan,tugas,sakit,ijin,alfa,catatan,"YOUR_API_TOKEN");
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // As in the loaders, a missing body goes through onFailure, which also dismisses
                // progresstatic.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                String message = response.body().getMessage();
                progresstatic.dismiss();
                // On value "1" the server's message is shown and the screen closes; on any other
                // value the message is shown and the form stays filled, so the user can save
                // again.
                if (value.equals("1")) {
                    Toast.makeText(tambah_jurnal_kelas.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(tambah_jurnal_kelas.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                // The stack trace goes to the log; the user sees only the generic connection
                // toast.
                t.printStackTrace();
                progresstatic.dismiss();
                Toast.makeText(tambah_jurnal_kelas.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
