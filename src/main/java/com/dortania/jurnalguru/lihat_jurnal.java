/*
 * Shows one saved teaching journal entry, lets the teacher edit it, and then saves or deletes it.
 * onCreate wires the buttons and then calls loadDataJurnal with the id from the intent extra
 * "idjurnalnya". That response fills the form and records the class id, and only then starts
 * loadDatakelas and, when a class id came back, loadDataSiswa, which fill the class and student
 * pick lists. The sick, permitted and absent names are held in pilihsakit, pilihijin and pilihalfa
 * as semicolon-terminated strings; pick dialogs append to them after cekkembar and its two helpers
 * check the name is not already held, and tapping a field removes a name. Saving and deleting go
 * through static calls on JurnalFragment and then close the screen.
 */
package com.dortania.jurnalguru;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dortania.jurnalguru.model.Categories;
import com.dortania.jurnalguru.model.User;
import com.dortania.jurnalguru.util.PrefUtil;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs as an Activity; the Retrofit callbacks below are delivered on the main thread and write
 * straight into its views and fields.
 */
public class lihat_jurnal extends AppCompatActivity {
    private User user;
    private Categories categories;
    /**
     * Last list of Result rows from any of the three loads; each successful response overwrites
     * it, so it holds only whichever answer arrived last.
     */
    private List<Result> results = new ArrayList<>();
    /**
     * Base URL for every Retrofit client built here, read from the system property jurnalguru.api
     * and falling back to the built-in address when unset; Retrofit needs it to end in a slash.
     */
    public static final String URL = System.getProperty("jurnalguru.api", "http://journal-api.example/apijurnal/");
    private ImageView hapus, simpan,ambilkelas,ambilsakit,ambilijin,ambilalfa,kembali;
    private TextView kelastex;
    private EditText textsakit,textijin,textalfa,textdari,textke,textkegiatan,texttugas,textcatatan;
    private ProgressBar progress_barskelas,progress_absen;
    /**
     * Pick list for the class dialog, filled by loadDatakelas from id_kelas and nama_kelas pairs.
     */
    ArrayList<SampleSearchModel> datakelas = new ArrayList<>();
    /**
     * Pick list shared by the three add-student dialogs, filled by loadDataSiswa for the chosen
     * class.
     */
    ArrayList<SampleSearchModel> datasiswa = new ArrayList<>();
    /**
     * Working lists rebuilt from the semicolon strings each time a status field is tapped; each
     * model's id is its list position, which the removal handler uses as an index.
     */
    ArrayList<SampleSearchModel> siswasakit = new ArrayList<>();
    ArrayList<SampleSearchModel> siswaijin = new ArrayList<>();
    ArrayList<SampleSearchModel> siswaalfa = new ArrayList<>();
    /**
     * Selected names per status, each stored as name plus ';', e.g. "Ani;Budi;". These strings,
     * not the text fields, are what the save handler sends.
     */
    String pilihsakit = "";
    String pilihijin = "";
    String pilihalfa = "";
    /**
     * Id of the selected class; set from the loaded journal and replaced when a class is picked.
     */
    String pilihkelas = "";
    /**
     * Id of the journal shown; stays empty when the activity starts without extras.
     */
    String idjurnalz = "";
    /**
     * Class id from the journal response, used after parsing to start loadDataSiswa.
     */
    String giveIdkelas;
    String giveNamaKelas;
    String giveJamdari;
    String giveJamke;
    String give;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lihatjurnal);
        // Read before anything else because loadDataJurnal at the end of onCreate needs it.
        if (getIntent().getExtras() != null) {
            idjurnalz = getIntent().getStringExtra("idjurnalnya");
            System.out.println("id jurnal di terima" + idjurnalz);
        }
        // Session user; its id_user is sent with the class request and printed by the save
        // handler.
        user = PrefUtil.getUser(this,"user_session");
        kembali = findViewById(R.id.Kembali);
        ambilkelas = findViewById(R.id.pilihkelas);
        ambilsakit =  findViewById(R.id.pilihsakit);
        ambilijin =  findViewById(R.id.pilihijin);
        ambilalfa =  findViewById(R.id.pilihalfa);
        kelastex = findViewById(R.id.kelastex);
        textsakit = findViewById(R.id.textsakit);
        textijin = findViewById(R.id.textijin);
        textalfa = findViewById(R.id.textalfa);
        textdari = findViewById(R.id.nama_user);
        textke = findViewById(R.id.nama_use2);
        textkegiatan = findViewById(R.id.texc3);
        texttugas = findViewById(R.id.texc5);
        textcatatan = findViewById(R.id.texc112);
        progress_barskelas = findViewById(R.id.progress_kelas);
        progress_absen = findViewById(R.id.progress_absen);
        simpan = findViewById(R.id.simpan);
        hapus = findViewById(R.id.Hapus);
        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Choosing another class empties all three status fields and strings first, so no list
        // keeps names picked for the previous class.
        ambilkelas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textsakit.setText("");
                textijin.setText("");
                textalfa.setText("");
                pilihsakit = ""; //mereset pilihan
                pilihijin = "";
                pilihalfa = "";
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(lihat_jurnal.this, "Pilih Kelas", "Cari Kelas...", null, datakelas,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                // Starts the student load for the picked class; datasiswa is
                                // cleared at once and refilled when the answer arrives, so a
                                // student dialog opened in between shows an empty list.
                                loadDataSiswa(item.getId());
                                pilihkelas = item.getId();
                                kelastex.setText(item.getTitle());
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });

        // Adds a student to the permitted list; cekkembar returns "1" when the name is already
        // held under any of the three statuses, and then nothing is appended.
        ambilijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(lihat_jurnal.this, "Pilih Siswa", "Cari Siswa...", null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                System.out.println("dipilih "+item.getTitle());
                                String hasil = cekkembar(item.getTitle());
                                System.out.println("hasil cocok "+hasil);
                                if(!hasil.equals("1")){
                                    pilihijin += item.getTitle()+";";
                                }
                                System.out.println("hasil "+pilihijin);
                                // Display form: "Ani;Budi;" becomes "Ani,Budi," and then
                                // "Ani,Budi" once the trailing comma is cut.
                                String hasilnya = pilihijin.replace(';',',');
                                String result = hasilnya;
                                if (result.endsWith(",")) {
                                    result = result.substring(0, result.length() -1);
                                }
                                textijin.setText(result);
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });
        // Same add flow as the permitted list, writing into pilihsakit and the sick field.
        ambilsakit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(lihat_jurnal.this, "Pilih Siswa", "Cari Siswa...", null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                System.out.println("dipilih "+item.getTitle());
                                String hasil = cekkembar(item.getTitle());
                                System.out.println("hasil cocok "+hasil);
                                if(!hasil.equals("1")){
                                    pilihsakit += item.getTitle()+";";
                                }
                                System.out.println("hasil "+pilihsakit);
                                String hasilnya = pilihsakit.replace(';',',');
                                String result = hasilnya;
                                if (result.endsWith(",")) {
                                    result = result.substring(0, result.length() -1);
                                }
                                textsakit.setText(result);
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });
        // Same add flow again, writing into pilihalfa and the absent field.
        ambilalfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(lihat_jurnal.this, "Pilih Siswa", "Cari Siswa...", null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                System.out.println("dipilih "+item.getTitle());
                                String hasil = cekkembar(item.getTitle());
                                System.out.println("hasil cocok "+hasil);
                                if(!hasil.equals("1")){
                                    pilihalfa += item.getTitle()+";";
                                }
                                System.out.println("hasil "+pilihalfa);
                                String hasilnya = pilihalfa.replace(';',',');
                                String result = hasilnya;
                                if (result.endsWith(",")) {
                                    result = result.substring(0, result.length() -1);
                                }
                                textalfa.setText(result);
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });
        // Tapping the sick field opens a dialog for removing one name; the list is rebuilt from
        // pilihsakit on every tap, so positions match the current string.
        textsakit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siswasakit.clear();
                String[] hasilsiswa;
                hasilsiswa = pilihsakit.split(";");
                // The empty check matters because "".split(";") gives one empty element, which
                // would appear as a blank entry; "Ani;Budi;" splits to just Ani and Budi since
                // trailing empty parts are dropped.
                if(!pilihsakit.equals("")){
                    for (int y = 0; y<hasilsiswa.length;y++){
                        System.out.println("pilih sakit "+hasilsiswa[y]);
                        siswasakit.add(new SampleSearchModel(String.valueOf(y), hasilsiswa[y]));
                    }
                    System.out.print("arraynya isi "+siswasakit);
                }
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(lihat_jurnal.this, "Pilih Siswa", "Cari Siswa...", null, siswasakit,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                                System.out.println("dihapus "+item.getTitle());
                                // The id is the position set when the list was built, so it
                                // indexes the entry to drop; e.g. picking Budi (id "1") from [Ani,
                                // Budi] leaves [Ani].
                                siswasakit.remove(Integer.parseInt(item.getId()));
                                // Rebuilt from the remaining entries so it keeps the
                                // trailing-semicolon form, e.g. "Ani;", which the add handlers and
                                // cekkembar expect.
                                pilihsakit = "";
                                for (int i = 0; i < siswasakit.size();i++){
                                    System.out.println("katanya "+siswasakit.get(i).getTitle());
                                    pilihsakit += siswasakit.get(i).getTitle()+";";
                                }
                                String hasilnya = pilihsakit.replace(';',',');
                                String result = hasilnya;
                                if (result.endsWith(",")) {
                                    result = result.substring(0, result.length() -1);
                                }
                                textsakit.setText(result);
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });
        // Removal dialog for the permitted field, working on siswaijin and pilihijin the same way
        // as the sick field.
        textijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siswaijin.clear();
                String[] hasilsiswa;
                hasilsiswa = pilihijin.split(";");
                if(!pilihijin.equals("")){
                    for (int y = 0; y<hasilsiswa.length;y++){
                        System.out.println("pilih sakit "+hasilsiswa[y]);
                        siswaijin.add(new SampleSearchModel(String.valueOf(y), hasilsiswa[y]));
                    }
                    System.out.print("arraynya isi "+siswaijin);
                }
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(lihat_jurnal.this, "Pilih Siswa", "Cari Siswa...", null, siswaijin, new SearchResultListener<SampleSearchModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                        System.out.println("dihapus "+item.getTitle());
                        siswaijin.remove(Integer.parseInt(item.getId()));
                        pilihijin = "";
                        for (int i = 0; i < siswaijin.size();i++){
                            System.out.println("katanya "+siswaijin.get(i).getTitle());
                            pilihijin += siswaijin.get(i).getTitle()+";";
                        }
                        String hasilnya = pilihijin.replace(';',',');
                        String result = hasilnya;
                        if (result.endsWith(",")) {
                            result = result.substring(0, result.length() -1);
                        }
                        textijin.setText(result);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Removal dialog for the absent field, working on siswaalfa and pilihalfa.
        textalfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siswaalfa.clear();
                String[] hasilsiswa;
                hasilsiswa = pilihalfa.split(";");
                if(!pilihalfa.equals("")){
                    for (int y = 0; y<hasilsiswa.length;y++){
                        System.out.println("pilih sakit "+hasilsiswa[y]);
                        siswaalfa.add(new SampleSearchModel(String.valueOf(y), hasilsiswa[y]));

                    }
                    System.out.print("arraynya isi "+siswaalfa);
                }
                SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(lihat_jurnal.this, "Pilih Siswa", "Cari Siswa...", null, siswaalfa, new SearchResultListener<SampleSearchModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog, SampleSearchModel item, int position) {
                        System.out.println("dihapus "+item.getTitle());
                        siswaalfa.remove(Integer.parseInt(item.getId()));
                        pilihalfa = "";
                        for (int i = 0; i < siswaalfa.size();i++){
                            System.out.println("katanya "+siswaalfa.get(i).getTitle());
                            pilihalfa += siswaalfa.get(i).getTitle()+";";
                        }
                        String hasilnya = pilihalfa.replace(';',',');
                        String result = hasilnya;
                        if (result.endsWith(",")) {
                            result = result.substring(0, result.length() -1);
                        }
                        textalfa.setText(result);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Save asks for confirmation first; the values are read when Ya is pressed, not when the
        // dialog opens.
        simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("user "+ user.getData().getId_user());
                System.out.println("dari "+textdari.getText());
                System.out.println("ke "+textke.getText());
                System.out.println("kelas " +pilihkelas);
                System.out.println("kegiatan "+textkegiatan.getText());
                System.out.println("tugas "+texttugas.getText());
                System.out.println("sakit "+pilihsakit);
                System.out.println("ijin "+pilihijin);
                System.out.println("alpa "+pilihalfa);
                System.out.println("catatan "+textcatatan.getText());
                AlertDialog.Builder builder = new AlertDialog.Builder(lihat_jurnal.this);
                builder.setTitle("Simpan?");
                builder.setMessage("Apakah anda ingin Mengubah jurnal?");
                builder.setPositiveButton("Ya",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String dari = textdari.getText().toString();
                                String ke = textke.getText().toString();
                                // Class and the three statuses come from the held strings rather
                                // than the text fields, so the statuses go out in their semicolon
                                // form.
                                String kelas = pilihkelas;
                                String kegiatan = textkegiatan.getText().toString();
                                String tugas = texttugas.getText().toString();
                                String sakit = pilihsakit;
                                String ijin = pilihijin;
                                String alpa = pilihalfa;
                                String catatan = textcatatan.getText().toString();
                                // Hands the values with idjurnalz to
                                // JurnalFragment.tambahjurnaldetail, then closes the screen
                                // straight after the call returns.
                                JurnalFragment.tambahjurnaldetail(idjurnalz,dari,ke,kelas,kegiatan,tugas,sakit,ijin,alpa,catatan);
                                finish();
                            }
                        });

                builder.setNegativeButton("Tidak",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();

            }
        });
        // Delete also needs confirmation; on Ya the id goes to JurnalFragment.hapusjurnal and the
        // screen closes.
        hapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(lihat_jurnal.this);
                builder.setTitle("Hapus?");
                builder.setMessage("Apakah anda ingin Menghapus jurnal?");
                builder.setPositiveButton("Ya",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                JurnalFragment.hapusjurnal(idjurnalz);
                                finish();
                            }
                        });
                builder.setNegativeButton("Tidak",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();

            }
        });

        // Called last so every view is found and every listener set before the response can fill
        // them.
        loadDataJurnal(idjurnalz);
    }
    /**
     * Returns "1" when items is already among the sick, permitted or absent names, otherwise "0".
     * It walks the sick entries: a match shows a toast, gives "1" and stops, and each non-matching
     * entry passes the question to cekkembarijin, which in turn asks cekkembaralfa. With
     * pilihsakit empty, split gives one empty entry, so the chain still runs once. Example: sick
     * "Ani;", permitted "Budi;", item Budi: Ani does not match, cekkembarijin finds Budi and
     * returns "1".
     */
    public String cekkembar(String items){
        String hasilsiswa2;
        String[] hasilsiswa;
        hasilsiswa2 = pilihsakit;
        hasilsiswa = hasilsiswa2.split(";");
        String hasil = "";
        for (int z = 0; z < hasilsiswa.length; z++){
            System.out.println("aa "+hasilsiswa[z]);
            System.out.println("vv "+items);
            if(hasilsiswa[z].equals(items)) {
                hasil = "1";
                System.out.println("hasilnya" + hasil);
                Toast.makeText(lihat_jurnal.this, "Siswa sudah dipilih di kolom SAKIT", Toast.LENGTH_SHORT).show();
                break;
            }else{
                hasil = cekkembarijin(items);
                System.out.println("hasilnya" + hasil);
            }
        }
        return hasil;
    }
    /**
     * Same walk over the permitted names: a match gives "1" with a toast naming the IJIN column,
     * otherwise the answer comes from cekkembaralfa.
     */
    public String cekkembarijin(String items) {
        String hasilsiswa2;
        String[] hasilsiswa;
        hasilsiswa2 = pilihijin;
        hasilsiswa = hasilsiswa2.split(";");
        String hasil = "";
        for (int z = 0; z < hasilsiswa.length; z++) {
            System.out.println("aa ijin" + hasilsiswa[z]);
            System.out.println("vv ijin " + items);
            if (hasilsiswa[z].equals(items)) {
                hasil = "1";
                System.out.println("hasilnya" + hasil);
                Toast.makeText(lihat_jurnal.this, "Siswa sudah dipilih di kolom IJIN", Toast.LENGTH_SHORT).show();
                break;
            }else{
                hasil = cekkembaralfa(items);
                System.out.println("hasilnya" + hasil);
            }
        }
        return hasil;
    }
    /**
     * End of the chain: "1" when the name is among the absent names, else "0". An empty pilihalfa
     * splits to one empty entry, so the loop runs once and gives "0" for any non-empty name.
     */
    public String cekkembaralfa (String items) {
        String hasilsiswa2;
        String[] hasilsiswa;
        hasilsiswa2 = pilihalfa;
        hasilsiswa = hasilsiswa2.split(";");
        String hasil = "";
        for (int z = 0; z < hasilsiswa.length; z++) {
            System.out.println("aa alfa" + hasilsiswa[z]);
            System.out.println("vv alfa " + items);
            if (hasilsiswa[z].equals(items)) {
                hasil = "1";
                System.out.println("hasilnya" + hasil);
                Toast.makeText(lihat_jurnal.this, "Siswa sudah dipilih di kolom ALPA", Toast.LENGTH_SHORT).show();
                break;
            }else{
                hasil = "0";
                System.out.println("hasilnya" + hasil);
            }
        }
        return hasil;
    }
    /**
     * Fetches the classes for the session user's id and fills datakelas. The list is cleared
     * before the request, so the class dialog shows nothing until the answer arrives and stays
     * empty on failure.
     */
    private void loadDatakelas(){
        datakelas.clear();
        progress_barskelas.setVisibility(View.VISIBLE);
        System.out.println("ddd"+user.getData().getId_user());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);

        Call<Value> call = api.loadKelas(user.getData().getId_user());
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A response without a body, such as an HTTP error status, is passed to onFailure
                // so the spinner is hidden and the network toast shown.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                progress_barskelas.setVisibility(View.GONE);
                // "1" marks success; any other value only hides the spinner and leaves the list
                // empty.
                if (value.equals("1")) {
                    results = response.body().getResult();
                    System.out.println("JUMLAH "+results.size());
                    for (int i = 0; i < results.size();i++) {
                        System.out.println("NAMPIL CUY " + results.get(i).getid_kelas());
                        System.out.println("NAMPIL CUY " + results.get(i).getnama_kelas());
                        datakelas.add(new SampleSearchModel(results.get(i).getid_kelas(), results.get(i).getnama_kelas()));
                    }
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                progress_barskelas.setVisibility(View.GONE);
                Toast.makeText(lihat_jurnal.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fetches the students of id_kelas and fills datasiswa, the list behind the three add-student
     * dialogs.
     */
    private void loadDataSiswa(String id_kelas){
        datasiswa.clear();
        progress_absen.setVisibility(View.VISIBLE);
        String idjur = "API_KEY_PLACEHOLDER";
        System.out.println("load "+id_kelas);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);

        // viewsiswa takes the class id together with the fixed idjur value.
        Call<Value> call = api.viewsiswa(id_kelas,idjur);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                progress_absen.setVisibility(View.GONE);
                // Any value other than "1" leaves datasiswa as cleared at the start, so the
                // student dialogs show no one.
                if (value.equals("1")) {
                    // each answer replaces the list, so two quick class picks do not mix their students
                    datasiswa.clear();
                    results = response.body().getResult();
                    System.out.println("NAMPIL CUY " + results);
                    System.out.println("NAMPIL CUY " + results.size());
                    for (int i = 0; i < results.size();i++) {
                        System.out.println("isixxx "+results.get(i).getid_siswa());
                        System.out.println("isixxx "+results.get(i).getnama_siswa());
                        datasiswa.add(new SampleSearchModel(results.get(i).getid_siswa(),results.get(i).getnama_siswa()));
                    }
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                progress_absen.setVisibility(View.GONE);
                Toast.makeText(lihat_jurnal.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fetches one journal by id and copies it into the form and the held strings, then starts the
     * class and student loads so their dialogs are ready for editing.
     */
    private void loadDataJurnal(final String id_jurnal){
        System.out.println("ddd"+user.getData().getId_user());
        String idjur = "API_KEY_PLACEHOLDER";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);

        Call<Value> call = api.viewjurnaldetail(id_jurnal, idjur);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
               progress_barskelas.setVisibility(View.GONE);
                if (value.equals("1")) {
                    results = response.body().getResult();
                    System.out.println("NAMPIL CUY " + results);
                    System.out.println("NAMPIL CUY " + results.size());
                    // Every row is copied into the same fields, so with several rows the last one
                    // wins.
                    for (int i = 0; i < results.size();i++) {
                        System.out.println("isixxx2"+results.get(i).getid_jurnal());
                        System.out.println("isixxx2"+results.get(i).getjam_ke());
                        System.out.println("isixxx2"+results.get(i).getkegiatan());
                        System.out.println("isixxx2"+results.get(i).gettugas());
                        System.out.println("isixxx2"+results.get(i).getdata_siswa());
                        System.out.println("isixxx2"+results.get(i).getcatatan());
                        System.out.println("isixxx2"+results.get(i).gettgl_jurnal());
                        System.out.println("isixxx2"+results.get(i).getnama_kelas());
                        System.out.println("idkelasnya"+results.get(i).getid_kelas());
                       // Kept for after the loop; if no row arrives it keeps its earlier value,
                       // which is null on first load.
                       giveIdkelas = results.get(i).getid_kelas();
                       if(results.get(i).getjam_ke() != ""){
                        // jam_ke is held as "from - to": "07:00 - 08:30" splits into the two
                        // fields, a value without the separator fills only the from field, and
                        // three or more parts leave both fields as they were.
                        String[]give = results.get(i).getjam_ke().split(" - ");
                        if (give.length == 0) {
                            textdari.setText("");
                            textke.setText("");
                        }
                        if (give.length == 1) {
                            textdari.setText(give[0]);
                            textke.setText("");
                        }
                        if (give.length == 2) {
                            textdari.setText(give[0]);
                            textke.setText(give[1]);
                        }
                    }
                            kelastex.setText(results.get(i).getnama_kelas());
                            textkegiatan.setText(results.get(i).getkegiatan());
                            texttugas.setText(results.get(i).gettugas());
                            textcatatan.setText(results.get(i).getcatatan());

                        System.out.println("getsakit "+results.get(i).getSakit());
                        // The raw semicolon string goes into pilihsakit so later picks and
                        // removals continue from it; only the text field gets the comma form, e.g.
                        // "Ani;Budi;" shows as "Ani,Budi".
                        pilihsakit = results.get(i).getSakit();
                        String hasilnya = results.get(i).getSakit().replace(';',',');
                        System.out.println("hasilsakit"+hasilnya);
                        String result = hasilnya;
                        if (result.endsWith(",")) {
                            result = result.substring(0, result.length() -1);
                        }
                        textsakit.setText(result);

                        System.out.println("getijin"+results.get(i).getIjin());
                        // Same handling for the permitted names.
                        pilihijin = results.get(i).getIjin();
                        String hasilnya2 = results.get(i).getIjin().replace(';',',');
                        System.out.println("hasilijin"+hasilnya2);
                        String result2 = hasilnya2;
                        if (result2.endsWith(",")) {
                            result2 = result2.substring(0, result2.length() -1);
                        }
                        textijin.setText(result2);

                        System.out.println("getalpa"+results.get(i).getAlpa());
                        // Same handling for the absent names.
                        pilihalfa = results.get(i).getAlpa();
                        String hasilnya3 = results.get(i).getAlpa().replace(';',',');
                        System.out.println("hasilalpa"+hasilnya3);
                        String result3 = hasilnya3;
                        if (result3.endsWith(",")) {
                            result3 = result3.substring(0, result3.length() -1);
                        }
                        textalfa.setText(result3);
                    }
                }
                // Runs whether or not value was "1", so the class list is fetched even when no
                // journal row came back.
                loadDatakelas();
                // The loaded class becomes the current pick, so saving without choosing a class
                // keeps it.
                pilihkelas = giveIdkelas;
                System.out.println("aloadi"+pilihkelas);
                System.out.println("aloadi"+giveIdkelas);
                // Students load only when a class id is known; otherwise the student dialogs stay
                // empty until a class is picked.
                if (giveIdkelas != null) {
                    loadDataSiswa(giveIdkelas);
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                System.out.println("TIDAK TAMPIL");
                // the form would stay blank, and saving it would empty the journal
                Toast.makeText(lihat_jurnal.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
                // The screen closes on any failure, including a response without a body, which
                // onResponse passes here.
                finish();
            }
        });
    }
}
