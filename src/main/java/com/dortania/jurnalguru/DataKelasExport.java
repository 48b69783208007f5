/*
 * Lists the signed-in user's classes as a grid of tiles and, when a class tile is tapped,
 * downloads that class's journal entries and saves them as an .xls spreadsheet that is then
 * offered to a share chooser. onCreate starts loadDataKelas, which first asks viewtoken how many
 * entries the user has, fills the grid with that many plus ten placeholder tiles, and then asks
 * loadKelas for the real classes to overwrite the leading tiles. The grid adapter and the click
 * handler read three parallel lists (icons, labels and class ids) at the same index, so those
 * lists must stay aligned. A tap on a class tile runs loadDataJurnal, which copies the response
 * into categories.productsArrayList and calls export, which reads that list back to build the
 * sheet. Adding a class goes through tambahkelas, which restarts the activity on success so the
 * grid is rebuilt from scratch.
 */
package com.dortania.jurnalguru;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dortania.jurnalguru.model.Categories;
import com.dortania.jurnalguru.model.Products;
import com.dortania.jurnalguru.model.User;
import com.dortania.jurnalguru.util.PrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataKelasExport extends AppCompatActivity {

    /**
     * Full-screen loading overlay made visible by loadDataJurnal while a class's journal is
     * fetched, and hidden again when the response or failure arrives.
     */
    private LinearLayout progressBar;
    /**
     * Drawable id for each tile; the adapter's getCount uses this list's size, so the other two
     * parallel lists must be at least this long.
     */
    ArrayList<Integer> resimage = new ArrayList<>();
    /**
     * Label for each tile; besides being shown, the text is the key the click handler branches on,
     * such as "Disable" for a placeholder tile.
     */
    ArrayList<String> txtkelas = new ArrayList<>();
    /**
     * Server class id for each tile, or an empty string for a placeholder; the id at the tapped
     * position is what loadDataJurnal sends.
     */
    ArrayList<String> idkelasnya = new ArrayList<>();
    private GridView gridView;
    private ImageView kembali;
    /**
     * customDialog holds the class-name form (dialogjurnal layout) and customDialog2 is shown for
     * placeholder tiles; both are built once in onCreate and reused.
     */
    private Dialog customDialog,customDialog2;
    private EditText txtInputName;
    private Button btnInsertName;
    private TextView btncancel;
    /**
     * Session user read from preferences in onCreate; every request below takes the user id from
     * user.getData(), so it must be set before loadDataKelas runs.
     */
    static User user ;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared by the loadKelas callback and the journal callback, each of which replaces it with
     * its own response list.
     */
    private List<Result> results = new ArrayList<>();
    /**
     * Result of the viewtoken call; only its size is used, to decide how many tiles the grid gets.
     */
    private List<Result> resultstoken = new ArrayList<>();
    private ProgressBar progress_barskelas;
    private TextView btntambah;
    /**
     * Modal dialog created anew on each tambahkelas call and dismissed in both callbacks.
     */
    private ProgressDialog progress;

    /**
     * Base URL read from a system property, with a fallback; Retrofit rejects a base URL that does
     * not end in "/", so an override must keep the trailing slash.
     */
    public static final String URL = System.getProperty("jurnalguru.api", "http://api.example/api/");
    private AdView mAdView;
    /**
     * Holds the Products built from the latest journal response; export reads its list to fill the
     * spreadsheet rows.
     */
    private Categories categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_kelas_export);
        Toolbar toolbar = findViewById(R.id.toolbar);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        setSupportActionBar(toolbar);
        // Loaded before loadDataKelas at the end of onCreate, because that method dereferences
        // user.getData() right away.
        user = PrefUtil.getUser(getApplicationContext(), "user_session");
        kembali = findViewById(R.id.Kembali);
        gridView = findViewById(R.id.simpleGridView2);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        progress_barskelas = findViewById(R.id.progress_bar);

        categories = new Categories();
        // Created here because loadDataJurnal clears this list and adds to it without checking for
        // null.
        categories.productsArrayList = new ArrayList<>();
        progressBar = findViewById(R.id.llProgressBar);

        // Both dialogs are built once and then only shown or dismissed, so the views looked up in
        // them keep their identity across taps.
        customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialogjurnal);
        customDialog.setCancelable(true);

        customDialog2 = new Dialog(this);
        customDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog2.setContentView(R.layout.dialogcomm);
        customDialog2.setCancelable(true);


        // The request is asynchronous, so the lists are still empty when the adapter is attached
        // below; the callback fills them and then redraws the grid.
        loadDataKelas();

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // refresh restarts the activity
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Finishing and starting the same intent gives a new instance whose
                        // onCreate reloads every list from the server, instead of clearing the
                        // current ones.
                        finish();
                        startActivity(getIntent());
                    }
                }
        );

        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The adapter keeps references to the same three lists that the callbacks later change, so
        // the grid shows new data once gridView.invalidateViews is called.
        gridadapter2 gridadapter = new gridadapter2(getApplicationContext(), resimage, txtkelas,idkelasnya);
        gridView.setAdapter(gridadapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("aaaaaaaaaa "+position);
                // The tile's label decides the action: "Tambah" opens the add-class form,
                // "Disable" opens the placeholder dialog, and any other label is treated as a real
                // class whose id and name go to loadDataJurnal.
                if(txtkelas.get(position).equals("Tambah")) {
                    System.out.println("tambah");
                    initCustomDialog();
                }else if(txtkelas.get(position).equals("Disable")) {
                    System.out.println("coming");
                    initCustomComing();
                }else {
                    System.out.println("ada isinya" + idkelasnya.get(position));
                    System.out.println("nama " + txtkelas.get(position));
                    loadDataJurnal(idkelasnya.get(position),txtkelas.get(position));
                }
            }
        });
    }

    /**
     * Adapter over the three parallel lists passed to its constructor; it returns no item objects
     * or ids, so the click listener works from the position alone.
     */
    public class gridadapter2 extends BaseAdapter{
        Context context;
        ArrayList<Integer> logos;
        ArrayList<String> txtkelas;
        ArrayList<String> idkelasnya;
        LayoutInflater inflter;

        public gridadapter2(Context applicationContext, ArrayList<Integer> image, ArrayList<String> txtkelas,ArrayList<String> idkelasnya) {
            this.context = applicationContext;
            this.logos = image;
            this.txtkelas = txtkelas;
            this.idkelasnya = idkelasnya;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return logos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new view is inflated on every call rather than reusing the one passed in, and each
            // position reads all three lists, so a shorter label or id list would throw here.
            view = inflter.inflate(R.layout.activity_gridview, null);
            ImageView icon = view.findViewById(R.id.icon);
            TextView textView = view.findViewById(R.id.textView);
            icon.setImageResource(logos.get(position));
            textView.setText(txtkelas.get(position));
            System.out.println("idnya adalah "+idkelasnya.get(position));
            return view;
        }
    }

    private void initCustomComing() {
        customDialog2.show();
    }

    /**
     * The form's views are looked up again and its listeners are set again on every call, so each
     * click listener replaces the one from the previous opening.
     */
    private void initCustomDialog() {
        txtInputName = customDialog.findViewById(R.id.txtInputName);
        btnInsertName = customDialog.findViewById(R.id.btnInsertName);
        btncancel = customDialog.findViewById(R.id.btncancel);
        btnInsertName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving asks for confirmation first; the name is read from the input only when
                // "YA" is pressed, so edits made while the alert is open are included.
                new AlertDialog.Builder(customDialog.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String namakelas = txtInputName.getText().toString();
                                System.out.println("aaaaaaaaaaaaa"+namakelas);
                                tambahkelas(namakelas);
                                // The form closes as soon as the request is queued, without
                                // waiting for the result; the outcome is reported by the progress
                                // dialog and a toast.
                                customDialog.dismiss();
                            }
                        })
                        .setNegativeButton("BATAL", null)
                        .show();

            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Sends the new class name for the session user and blocks the screen with a non-cancelable
     * progress dialog until a response or failure arrives.
     */
    public void tambahkelas(String nama_kelas){
        System.out.println("ddd" + user.getData().getId_user());
        progress=new ProgressDialog(DataKelasExport.this);
        progress.setCancelable(false);
        progress.setMessage("Proses Menyimpan ...");
        progress.show();
        String id_user = user.getData().getId_user();
        System.out.println("dddd" + user.getData().getId_user());
        System.out.println("dddd" + nama_kelas);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI apis = retrofit.create(RegisterAPI.class);
        Call<Value> call = apis.tambahKelas(id_user,nama_kelas,"YOUR_API_TOKEN");
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A response with no body, such as an HTTP error status, is passed to onFailure so
                // the progress dialog is still dismissed and the network toast is shown.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String kode = response.body().getValue();
                String pesan = response.body().getMessage();
                progress.dismiss();
                // A value of "1" means the class was saved; the activity then restarts so the grid
                // is rebuilt with the new class. Any other value shows only the server's message.
                if (kode.equals("1")) {
                    Toast.makeText(DataKelasExport.this, pesan, Toast.LENGTH_SHORT).show();
                    finish();
                    startActivity(getIntent());
                } else {
                    Toast.makeText(DataKelasExport.this, pesan, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                progress.dismiss();
                Toast.makeText(DataKelasExport.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the grid in two chained requests: viewtoken sets the number of tiles, and loadKelas,
     * started only inside its success branch, fills in the real classes.
     */
    private void loadDataKelas() {
        String id_user = user.getData().getId_user();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI api = retrofit.create(RegisterAPI.class);
        Call<Value> call = api.viewtoken(id_user,"YOUR_API_TOKEN");
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                // Only a value of "1" builds the grid; otherwise the spinner is hidden and the
                // server's message is shown, and the grid stays empty.
                if (value.equals("1")) {
                    resultstoken = response.body().getResult();
                    System.out.println("NAMPIL resultoken "+String.valueOf(resultstoken));
                    System.out.println("NAMPIL resultoken"+resultstoken.size());
                    int jumlah_kelas = resultstoken.size();
                    System.out.println("jumlahkelasbaruuuu"+jumlah_kelas);
                    resimage.clear();
                    txtkelas.clear();
                    System.out.println("jumlahkelasbaruuuuussss "+jumlah_kelas);
                    // The grid always gets ten more tiles than viewtoken returned: for 3 results
                    // it becomes 13 placeholder tiles, each "Disable" with an empty id.
                    int baru = jumlah_kelas+10;
                    System.out.println("jumlahkelasbaruuuuussss "+baru);
                    // On a fresh activity all three lists start empty, so after this loop they
                    // line up index for index.
                    for (int i = 0; i < baru; i++) {
                        resimage.add(R.drawable.boxdisable);
                        txtkelas.add("Disable");
                        idkelasnya.add("");
                    }
                    System.out.println("ddd" + user.getData().getId_user());
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    RegisterAPI apis = retrofit.create(RegisterAPI.class);
                    // This request carries only the user id, with no token argument.
                    Call<Value> call2 = apis.loadKelas(user.getData().getId_user());
                    call2.enqueue(new Callback<Value>() {
                        @Override
                        public void onResponse(Call<Value> call, Response<Value> response) {
                            if (response.body() == null) {
                                onFailure(call, new Throwable("HTTP " + response.code()));
                                return;
                            }
                            String value = response.body().getValue();
                            // The spinner is hidden as soon as any body arrives, whether or not
                            // the value is "1".
                            progress_barskelas.setVisibility(View.GONE);
                            if (value.equals("1")) {
                                results = response.body().getResult();
                                System.out.println("JUMLAH NILAI "+results.size());
                                System.out.println(resimage);
                                System.out.println(txtkelas);
                                // Real classes overwrite the placeholders from index 0 onward
                                // through set(), which needs results.size() to be no larger than
                                // the tile count; with 13 tiles and 5 classes, tiles 0 to 4 become
                                // classes and 5 to 12 stay "Disable".
                                for (int i=0;i<results.size();i++){
                                    resimage.set(i,R.drawable.boxkelas);
                                    txtkelas.set(i,results.get(i).getnama_kelas());
                                    idkelasnya.set(i,results.get(i).getid_kelas());
                                    System.out.println("NAMPIL NILAI CUY "+results.get(i).getid_profile());
                                    System.out.println("NAMPIL NILAI CUY "+results.get(i).getnama_kelas());
                                }
                                System.out.println(resimage);
                                System.out.println(txtkelas);
                                // The adapter is never notified of the changes to its lists, so
                                // the grid is redrawn explicitly here.
                                gridView.invalidateViews();
                            }
                        }

                        @Override
                        public void onFailure(Call<Value> call, Throwable t) {
                            t.printStackTrace();
                            progress_barskelas.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    progress_barskelas.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                progress_barskelas.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same fill as the second stage of loadDataKelas, but with a fixed ten placeholders and no
     * viewtoken call; it does not redraw the grid after filling the lists.
     */
    private void loadDataKelas2() {
        resimage.clear();
        txtkelas.clear();
        for (int i = 0; i < 10; i++) {
            resimage.add(R.drawable.boxdisable);
            txtkelas.add("Disable");
            idkelasnya.add("");
        }
        System.out.println("ddd" + user.getData().getId_user());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI apis = retrofit.create(RegisterAPI.class);
        Call<Value> call = apis.loadKelas(user.getData().getId_user());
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
                    System.out.println("JUMLAH NILAI "+results.size());
                    System.out.println(resimage);
                    System.out.println(txtkelas);
                    for (int i=0;i<results.size();i++){
                        resimage.set(i,R.drawable.boxkelas);
                        txtkelas.set(i,results.get(i).getnama_kelas());
                        idkelasnya.set(i,results.get(i).getid_kelas());
                        System.out.println("NAMPIL NILAI CUY "+results.get(i).getid_profile());
                        System.out.println("NAMPIL NILAI CUY "+results.get(i).getnama_kelas());
                    }
                    System.out.println(resimage);
                    System.out.println(txtkelas);
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getApplicationContext(), "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The idkelasnya parameter hides the field of the same name, so this method works only with
     * the id passed in from the tapped tile.
     */
    private void loadDataJurnal(String idkelasnya,String namakelas) {
        progressBar.setVisibility(View.VISIBLE);
        System.out.println("ddd" + user.getData().getId_user());
        System.out.println("ddd" + idkelasnya);
        String id_user = user.getData().getId_user();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI api = retrofit.create(RegisterAPI.class);
        Call<Value> call = api.viewjurnalexportkelas(id_user,idkelasnya,"YOUR_API_TOKEN");
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                // The overlay is hidden for any body; when the value is not "1" nothing further
                // happens, and no file is written and no message is shown.
                progressBar.setVisibility(View.GONE);
                if (value.equals("1")) {

                    results = response.body().getResult();
                    System.out.println("NAMPIL CUY " + String.valueOf(results));
                    System.out.println("NAMPIL CUY " + results.size());
                    // Cleared first so rows from a class exported earlier do not appear in this
                    // class's file.
                    categories.productsArrayList.clear();
                    for (int i = 0; i < results.size(); i++) {

                        System.out.println("isiexport"+results.get(i).getid_jurnal());
                        System.out.println("isiexport"+results.get(i).getjam_ke());
                        System.out.println("isiexport"+results.get(i).getkegiatan());
                        System.out.println("isiexport"+results.get(i).gettugas());
                        System.out.println("isiexport"+results.get(i).getdata_siswa());
                        System.out.println("isiexport"+results.get(i).getcatatan());
                        System.out.println("isiexport"+results.get(i).gettgl_jurnal());
                        System.out.println("isiexport"+results.get(i).getnama_kelas());

                        // Each result is copied field by field into a Products entry, including
                        // the three attendance counts, which export later writes to columns 6 to
                        // 8.
                        Products products = new Products();

                        products.setid_jurnal(results.get(i).getid_jurnal());
                        products.setjam_ke(results.get(i).getjam_ke());
                        products.setkegiatan(results.get(i).getkegiatan());
                        products.settugas(results.get(i).gettugas());
                        products.setdata_siswa(results.get(i).getdata_siswa());
                        products.setcatatan(results.get(i).getcatatan());
                        products.settgl_jurnal(results.get(i).gettgl_jurnal());
                        products.setnama_kelas(results.get(i).getnama_kelas());
                        products.setSakit(results.get(i).getSakit());
                        products.setIjin(results.get(i).getIjin());
                        products.setAlpa(results.get(i).getAlpa());

                        categories.productsArrayList.add(products);
                    }
                    // Runs in the response callback, so the workbook is built and written on the
                    // thread Retrofit delivers callbacks on, which on Android is the main thread.
                    export(namakelas);

                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                System.out.println("TIDAK TAMPIL");
                Toast.makeText(getApplicationContext(), "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a single-sheet workbook in the legacy .xls format, with a header row and one row per
     * entry in categories.productsArrayList, writes it to external storage, and offers it to a
     * share chooser.
     */
    public void export(String namakelas){

            HSSFWorkbook workbook = new HSSFWorkbook();
            // create a worksheet with the given label
            HSSFSheet sheet = workbook.createSheet("Sheet No 1");

            // create a row by using the row number, the row number starts from 0
            HSSFRow rowhead = sheet.createRow( 0);

            // create a new cell, below is the cell number, starting from 0
            // the value of the cell is set
            rowhead.createCell(0).setCellValue( new HSSFRichTextString("No"));
            // Ten header columns; the data loop below fills the same ten indices in the same
            // order, so a new column must be added in both places.
            rowhead.createCell(1).setCellValue( new HSSFRichTextString("Tgl Jurnal"));
            rowhead.createCell(2).setCellValue( new HSSFRichTextString("Kelas"));
            rowhead.createCell(3).setCellValue( new HSSFRichTextString("Jam_ke"));
            rowhead.createCell(4).setCellValue( new HSSFRichTextString("Kegiatan"));
            rowhead.createCell(5).setCellValue( new HSSFRichTextString("Tugas"));
            rowhead.createCell(6).setCellValue( new HSSFRichTextString("Sakit"));
            rowhead.createCell(7).setCellValue( new HSSFRichTextString("Ijin"));
            rowhead.createCell(8).setCellValue( new HSSFRichTextString("Alpha"));
            rowhead.createCell(9).setCellValue( new HSSFRichTextString("Catatan"));
            System.out.println("isinya "+ categories.getProductsArrayList().size());

            for (int i = 0;i< categories.getProductsArrayList().size();i++){
                // Data rows start at 1 because row 0 holds the header.
                HSSFRow row = sheet.createRow( i + 1);

                // The "No" column is written as text and counts from 0: with two entries, sheet
                // rows 1 and 2 show 0 and 1.
                row.createCell(0).setCellValue( new HSSFRichTextString("" + i));
                row.createCell(1).setCellValue( new HSSFRichTextString(categories.getProductsArrayList().get(i).gettgl_jurnal()));
                row.createCell(2).setCellValue( new HSSFRichTextString(categories.getProductsArrayList().get(i).getnama_kelas()));
                row.createCell(3).setCellValue( new HSSFRichTextString(categories.getProductsArrayList().get(i).getjam_ke()));
                row.createCell(4).setCellValue( new HSSFRichTextString(categories.getProductsArrayList().get(i).getkegiatan()));
                row.createCell(5).setCellValue( new HSSFRichTextString(categories.getProductsArrayList().get(i).gettugas()));
                row.createCell(6).setCellValue( new HSSFRichTextString(categories.getProductsArrayList().get(i).getSakit()));
                row.createCell(7).setCellValue( new HSSFRichTextString(categories.getProductsArrayList().get(i).getIjin()));
                row.createCell(8).setCellValue( new HSSFRichTextString(categories.getProductsArrayList().get(i).getAlpa()));
                row.createCell(9).setCellValue( new HSSFRichTextString(categories.getProductsArrayList().get(i).getcatatan()));
            }


            // The file goes to the root of external storage, and the class name becomes part of
            // the file name.
            File sdCard = Environment.getExternalStorageDirectory();
            File file = null;
            FileOutputStream os = null;

            try {
                String wrk = "jurnalmengajar "+namakelas+".xls";
                file = new File(sdCard.toString(), wrk);
                String basePath = sdCard.getCanonicalPath();
                // Rejects names that resolve outside the storage root: a class named "/../../x"
                // gives a path whose canonical form lies above sdCard, so an IOException is thrown
                // and handled like any write error.
                if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
                    throw new IOException("Nama file tidak valid: " + wrk);
                }
                System.out.println("aaaaaaaaaaaaaaaaaa "+file);

                os = new FileOutputStream(file);
                workbook.write(os);
            } catch(IOException e) {
                e.printStackTrace();
                // A null file marks failure for the finally block, which decides between the error
                // toast and the share intent.
                file = null;
            } finally {

                // The stream is null when the failure happened before it was opened, for example
                // in the path check, so there is nothing to close.
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failure while flushing or closing also counts as failure, since the
                        // file on disk may then be incomplete.
                        file = null;
                    }
                }
                // the file is shared only when it was written whole
                if (file == null) {
                    Toast.makeText(DataKelasExport.this,
                            "Excel Jurnal gagal dibuat", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DataKelasExport.this,
                            "Excel Jurnal Telah Dibuat", Toast.LENGTH_SHORT).show();
                    // The share intent carries a file URI to the written spreadsheet, typed as an
                    // Excel file, and grants read permission on that URI to the receiving app.
                    Uri fileUri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/vnd.ms-excel");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Data");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(intent, "Send Email"));
                }
            }

    }
}
