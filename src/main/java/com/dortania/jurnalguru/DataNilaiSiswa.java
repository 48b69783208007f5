/*
 * Shows and manages the grades for one class and subject material. It reads the ids and names from
 * the launching Intent, then uses Retrofit to fetch the class's students for the pickers and the
 * existing grade entries for the list. The teacher can add or delete an entry and export the list
 * to an .xls file that is then shared. Every server call builds its own Retrofit client against
 * URLNYA, treats a body value of "1" as success, and sends a response with no body to its own
 * onFailure. The grade list lives in one Categories object shared by the activity and the inner
 * adapter; loads only append to it, so refreshContent clears it before each reload.
 */
package com.dortania.jurnalguru;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dortania.jurnalguru.model.Categories;
import com.dortania.jurnalguru.model.Products;
import com.dortania.jurnalguru.model.User;
import com.dortania.jurnalguru.util.PrefUtil;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity for one grade set; id_nilai, id_kelas, namakelas and namamateri must arrive as Intent
 * extras, since every request and the export use them.
 */
public class DataNilaiSiswa extends AppCompatActivity {
    /**
     * Base URL for every Retrofit client in this activity, taken from the jurnalguru.api system
     * property with a fallback; Retrofit rejects a base URL that does not end with a slash.
     */
    public static final String URLNYA = System.getProperty("jurnalguru.api", "http://school-api.example/api/");

    private TextView btncancel, btntambah;
    private ImageView kembali, hapus, print,btnInsertSiswa,pilihsiswa,d_pilihsiswa,frameOk,frameCancel;
    private EditText txtInputName,txtInputNilai,txtInputCatatan,d_txtInputName,d_nilai,d_catatan;
    private LinearLayout linearDialog;
    private TextView text;
    private TextView text2;
    private Button btnInsertName;
    /**
     * customDialog holds the dialognilaisiswa form used by initCustomDialog, customDialog2 is only
     * used as the context for the delete confirmation, and bottomDialog is the add-grade sheet
     * opened by the tambah button.
     */
    private Dialog customDialog,customDialog2,bottomDialog;
    private RecyclerView recyclerView;
    private RecycleAdapter_AddProduct mAdapter;
    private Categories categories;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Overwritten by both loadDataSiswa and loadDataNilaiSiswa, so it holds whichever response
     * arrived last; the lasting data is copied into datasiswa or categories.
     */
    private List<Result> results = new ArrayList<>();
    /**
     * Student choices offered by every search picker; filled asynchronously by loadDataSiswa, so a
     * picker opened before that response arrives shows an empty list.
     */
    ArrayList<SampleSearchModel> datasiswa = new ArrayList<>();
    Animation slideUpAnimation;
    /**
     * Values from the launching Intent; id_nilai selects the grade set, and id_kelas selects the
     * students and is sent again when a grade is added.
     */
    String id_nilai,namamateri,namakelas, id_kelas;
    private User user;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_materi_nilaisiswa);

        mAdView= findViewById(R.id.adView);
        AdRequest requestAd = new AdRequest.Builder().build();
        mAdView.loadAd(requestAd);

        // Used by tambahnilai, which reads the user id from this session object, so a stored
        // user_session is expected before a grade is added.
        user = PrefUtil.getUser(this, "user_session");
        customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialognilaisiswa);
        customDialog.setCancelable(true);

        // Never given content or shown; it only supplies an activity context to the delete
        // AlertDialog built in the adapter.
        customDialog2 = new Dialog(this);
        btnInsertSiswa = findViewById(R.id.tambah);
        kembali = findViewById(R.id.Kembali);
        hapus = findViewById(R.id.Hapus);
        text = findViewById(R.id.text);
        text2 = findViewById(R.id.text2);
        progressBar = findViewById(R.id.progress_bar);
        id_nilai = getIntent().getStringExtra("idnilai");
        id_kelas = getIntent().getStringExtra("idkelas");
        namakelas = getIntent().getStringExtra("namakelas");
        namamateri = getIntent().getStringExtra("namamateri");
        System.out.println("id nilainya 2 " + id_nilai);
        System.out.println("id kelasnya 2 " + id_kelas);
        System.out.println("namakelas kelasnya 2" + namakelas);
        System.out.println("namamateri kelasnya 2" + namamateri);
        text.setText("Kelas "+namakelas);
        text2.setText("Materi "+namamateri);
        // The list must exist before the first load, because loadDataNilaiSiswa appends to it and
        // the adapter reads its size.
        categories = new Categories();
        categories.productsArrayList = new ArrayList<>();
        // Called before mAdapter is created below; this works because Retrofit on Android delivers
        // the callback on the main thread after onCreate returns, when mAdapter is already set.
        loadDataNilaiSiswa();
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progress_bar);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
        // The adapter receives the same Categories instance that the loads fill and refreshContent
        // clears, so notifyDataSetChanged is all it needs to show changes.
        mAdapter = new RecycleAdapter_AddProduct(getApplicationContext(), categories);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        slideUpAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_up_linear);

        bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The animation style is set on the live attributes before copyFrom, so params carries it
        // along with the full-screen size and bottom gravity applied next.
        bottomDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        params.copyFrom(bottomDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        bottomDialog.getWindow().setAttributes(params);
        bottomDialog.setCancelable(true);
        // The content view must be set before the findViewById calls that follow, or they would
        // find nothing.
        bottomDialog.setContentView(R.layout.tambah_materinilai);
        frameOk = bottomDialog.findViewById(R.id.tambah_ok);
        frameCancel = bottomDialog.findViewById(R.id.tambah_cancel);
        d_nilai = bottomDialog.findViewById(R.id.sis_nilai);
        d_catatan = bottomDialog.findViewById(R.id.cat_nilai);
        d_txtInputName = bottomDialog.findViewById(R.id.txtInputName2);
        d_pilihsiswa = bottomDialog.findViewById(R.id.pilihsiswa2);
        linearDialog = bottomDialog.findViewById(R.id.linearDialog);


        btnInsertSiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.show();
                // The sheet's inner layout slides up each time it opens, because the same
                // Animation object is restarted on every click.
                linearDialog.startAnimation(slideUpAnimation);
            }
        });
        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        print = findViewById(R.id.print);
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                export(namakelas, namamateri);
            }
        });

        // Starts the student fetch that fills datasiswa for the pickers in both dialogs.
        loadDataSiswa(id_kelas);
        d_txtInputName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a student writes the item's title into the name field; that text, not an
                // id, is what tambahnilai later sends as the student.
                new SimpleSearchDialogCompat<>(DataNilaiSiswa.this, "Pilih Kelas","Cari Kelas...",
                        null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                d_txtInputName.setText(item.getTitle());
                                dialog.dismiss();

                            }
                        }).show();
            }
        });
        // Same picker as the name field above, and it writes into the same field, so either
        // control selects the student.
        d_pilihsiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SimpleSearchDialogCompat<>(DataNilaiSiswa.this, "Pilih Kelas","Cari Kelas...",
                        null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                d_txtInputName.setText(item.getTitle());
                                dialog.dismiss();

                            }
                        }).show();
            }
        });

        frameOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before the confirmation appears; if the user chooses BATAL the
                // sheet is gone, but its fields keep their text for the next time it opens.
                bottomDialog.dismiss();
                System.out.println("dipilih3" + d_txtInputName.getText());
                System.out.println("dipilih3" + d_nilai.getText());
                System.out.println("dipilih3" + d_catatan.getText());
                new AlertDialog.Builder(customDialog.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The fields are read only when YA is pressed, so they are not
                                // validated; empty strings are sent as they are.
                                String siswa = d_txtInputName.getText().toString();
                                String nilai = d_nilai.getText().toString();
                                String catatan = d_catatan.getText().toString();
                                System.out.println("aaaaaaaaaaaaa" + siswa);
                                System.out.println("aaaaaaaaaaaaa" + nilai);
                                System.out.println("aaaaaaaaaaaaa" + catatan);
                                tambahnilai(siswa,nilai,catatan);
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

    }


    /**
     * Waits 2000 ms, then clears the shared list before reloading. Without the clear,
     * loadDataNilaiSiswa would append every entry again and each row would show twice. While the
     * delay runs, the list still shows the old entries, and between the clear and the reload
     * response an export would contain only the header rows.
     */
    private void refreshContent() {
        // reloading recycler view
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // clearing the existing data
                categories.getProductsArrayList().clear();
                mAdapter.notifyDataSetChanged();
                // refreshing recycler view
                loadDataNilaiSiswa();
                // stopping swipe refresh
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);

    }

    /**
     * Wires the dialognilaisiswa form, where two pickers fill txtInputName and a confirmed save
     * calls tambahnilai, and then shows it; the listeners are attached again on each call.
     */
    private void initCustomDialog() {
        txtInputName = customDialog.findViewById(R.id.txtInputName);
        txtInputNilai = customDialog.findViewById(R.id.txtInputNilai);
        txtInputCatatan = customDialog.findViewById(R.id.txtInputCatatan);
        txtInputName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SimpleSearchDialogCompat<>(DataNilaiSiswa.this, "Pilih Kelas","Cari Kelas...",
                        null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                txtInputName.setText(item.getTitle());
                                dialog.dismiss();

                            }
                        }).show();
            }
        });
        pilihsiswa = customDialog.findViewById(R.id.pilihsiswa);
        pilihsiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SimpleSearchDialogCompat<>(DataNilaiSiswa.this, "Pilih Kelas","Cari Kelas...",
                        null, datasiswa,
                        new SearchResultListener<SampleSearchModel>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SampleSearchModel item, int position) {
                                txtInputName.setText(item.getTitle());
                                dialog.dismiss();

                            }
                        }).show();
            }
        });




        btnInsertName = customDialog.findViewById(R.id.btnInsertName);
        btncancel = customDialog.findViewById(R.id.btncancel);


        // Same confirm-then-save flow as the bottom sheet, but reading this dialog's three fields,
        // and the dialog is closed only after YA.
        btnInsertName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(customDialog.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String siswa = txtInputName.getText().toString();
                                String nilai = txtInputNilai.getText().toString();
                                String catatan = txtInputCatatan.getText().toString();
                                System.out.println("aaaaaaaaaaaaa" + siswa);
                                System.out.println("aaaaaaaaaaaaa" + nilai);
                                System.out.println("aaaaaaaaaaaaa" + catatan);
                                tambahnilai(siswa,nilai,catatan);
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
     * Empties datasiswa first, so a repeated call replaces the student choices instead of adding
     * to them; the list is filled only when the server answers "1".
     */
    private void loadDataSiswa(String id_kelas) {

        datasiswa.clear();
        progressBar.setVisibility(View.VISIBLE);
        System.out.println("load " + id_kelas);
        System.out.println("load " + "65234123");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI request = retrofit.create(RegisterAPI.class);

        Call<Value> call = request.viewsiswa(id_kelas,"65234123");

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A response without a body, such as an HTTP error, is handled like a network
                // failure, so the user sees the connection toast and the progress bar is hidden.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                progressBar.setVisibility(View.GONE);

                // Any value other than "1" leaves datasiswa empty and shows nothing to the user
                // apart from hiding the progress bar.
                if (value.equals("1")) {
                    results = response.body().getResult();
                    System.out.println("NAMPIL CUY " + String.valueOf(results));
                    System.out.println("NAMPIL CUY " + results.size());
                    for(int i=0;i< results.size(); i++)
                    {
                        System.out.println("isixxx "+results.get(i).getid_siswa());
                        System.out.println("isixxx "+results.get(i).getnama_siswa());
                        // Each result becomes a search item built from the student id and name in
                        // that order.
                        datasiswa.add(new SampleSearchModel(results.get(i).getid_siswa(), results.get(i).getnama_siswa()));
                    }
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DataNilaiSiswa.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the grade entries of id_nilai and appends one Products per result to the shared
     * list. It does not clear the list, so callers that reload must clear it first, as
     * refreshContent does. For example, 3 results after a clear give 3 rows; without the clear, 3
     * existing rows would become 6.
     */
    private void loadDataNilaiSiswa() {
        System.out.println("load " + id_nilai);
        System.out.println("load " + "65234123");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI request = retrofit.create(RegisterAPI.class);

        Call<Value> call = request.viewnilaisiswa(id_nilai,"65234123");

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                progressBar.setVisibility(View.GONE);

                if (value.equals("1")) {
                    results = response.body().getResult();
                    System.out.println("NAMPIL NILAIX CUY " + String.valueOf(results));
                    System.out.println("NAMPIL NILAIX CUY " + results.size());
                    for(int i=0;i< results.size(); i++)
                    {
                        System.out.println("isiNILAIxxx "+results.get(i).getid_nilai_siswa());
                        System.out.println("isiNILAIxxx "+results.get(i).getid_nilai_s());
                        System.out.println("isiNILAIxxx "+results.get(i).getnama_siswas());
                        System.out.println("isiNILAIxxx "+results.get(i).getnilai_siswa());
                        System.out.println("isiNILAIxxx "+results.get(i).getketerangan_s());
                        System.out.println("isiNILAIxxx "+results.get(i).gettgl_nilaisiswa());
                        // Only id, name, grade, note and date are copied; getid_nilai_s is logged
                        // but not stored.
                        Products products = new Products();

                        products.setid_nilai_siswa(results.get(i).getid_nilai_siswa());
                        products.setnama_siswas(results.get(i).getnama_siswas());
                        products.setnilai_siswa(results.get(i).getnilai_siswa());
                        products.setketerangan_s(results.get(i).getketerangan_s());
                        products.settgl_nilaisiswa(results.get(i).gettgl_nilaisiswa());

                        categories.getProductsArrayList().add(products);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                System.out.println("TIDAK TAMPIL");
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DataNilaiSiswa.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends a new grade for id_nilai and id_kelas with the given student text, grade and note. On
     * value "1" it shows the server message and calls refreshContent, so the new entry appears
     * about two seconds later. Any other value shows the server message and leaves the list
     * unchanged.
     */
    public void tambahnilai(final String dasis, final String nilai, final String dcat) {
        System.out.println(" " + id_nilai);
        // Needs a stored user session: both this line and the next dereference user.getData().
        user.getData().getId_user();
        System.out.println("dddd" + user.getData().getId_user());
        System.out.println("dddd" + dasis);
        System.out.println("dddd" + "65234123");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI request = retrofit.create(RegisterAPI.class);

        Call<Value> call = request.tambahNilaiSiswa(id_nilai,id_kelas,dasis,nilai,dcat,"65234123");

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                String message = response.body().getMessage();

                if (value.equals("1")) {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                    System.out.println("aaa "+id_nilai);
                    System.out.println("aaa "+id_kelas);
                    System.out.println("aaa "+namakelas);
                    refreshContent();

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
     * Binds the shared grade list to item_list_nilaisiswa rows; the categories field holds the
     * activity's own instance, passed in through the constructor.
     */
    public class RecycleAdapter_AddProduct extends RecyclerView.Adapter<RecycleAdapter_AddProduct.MyViewHolder> {

        boolean showingFirst = true;
        int recentPos = -1;
        private Categories categories;
        Context context;

        public RecycleAdapter_AddProduct(Context context,Categories categories) {
            this.categories = categories;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_nilaisiswa, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // namasiswa and keterangan are only logged; the row's text is set by reading the list
            // again below.
            String namasiswa = categories.getProductsArrayList().get(position).getnama_siswas();
            String keterangan = categories.getProductsArrayList().get(position).getketerangan_s();
            // Captured at bind time for the delete handler, while the name shown in the
            // confirmation is read by position when the icon is clicked.
            final String id = categories.getProductsArrayList().get(position).getid_nilai_siswa();
            System.out.println("namax vvvvv" + namasiswa);
            System.out.println("idx vvvvv" + keterangan);

            // textnilai shows the student name, texttgl shows the note and nilainya shows the
            // grade; the date is not shown in the row, although export writes it.
            holder.textnilai.setText(categories.getProductsArrayList().get(position).getnama_siswas());
            holder.texttgl.setText(categories.getProductsArrayList().get(position).getketerangan_s());
            holder.nilainya.setText(categories.getProductsArrayList().get(position).getnilai_siswa());

            // The sharenya image acts as the delete control: after YA it calls hapusnilai with the
            // captured id.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("klik id "+categories.getProductsArrayList().get(position).getid_nilai_siswa());
                    System.out.println("klik nama "+categories.getProductsArrayList().get(position).getnilai_siswa());
                    String nama = categories.getProductsArrayList().get(position).getnama_siswas();
                    new AlertDialog.Builder(customDialog2.getContext())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Konfirmasi")
                            .setMessage("Yakin anda ingin Menghapus "+nama)
                            .setPositiveButton("YA", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // the id bound to this row, as the list may have been reloaded meanwhile
                                    System.out.println("sedang menghapus "+id);
                                    hapusnilai(id);
                                    customDialog2.dismiss();

                                }
                            })
                            .setNegativeButton("BATAL", null)
                            .show();


                }
            });

        }


        @Override
        public int getItemCount() {
            // Reads the shared list live, so after refreshContent clears it the list shows no rows
            // until the reload's notifyDataSetChanged.
            return categories.getProductsArrayList().size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textnilai, texttgl,nilainya;
            ImageView image;


            public MyViewHolder(View itemView) {
                super(itemView);

                textnilai = itemView.findViewById(R.id.textnilai);
                texttgl = itemView.findViewById(R.id.texttgl);
                nilainya = itemView.findViewById(R.id.nilainya);
                image = itemView.findViewById(R.id.sharenya);


            }
        }

    }
    /**
     * Deletes one grade entry by id. On value "1" it shows the server message and calls
     * refreshContent; any other value only shows the message. A failed call prints the stack trace
     * and shows the network error toast.
     */
    public void hapusnilai(final String get_id) {
        System.out.println("hapus " + get_id);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI request = retrofit.create(RegisterAPI.class);

        Call<Value> call = request.hapusNilaisiswa(get_id,"65234123");

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                String message = response.body().getMessage();

                if (value.equals("1")) {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                    refreshContent();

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
     * Writes the current contents of the shared list to an .xls workbook and offers it through a
     * share chooser. Row 1 holds class and material, row 3 the column headers, and entry i goes to
     * row i+4. For example, with 3 entries the data fills rows 4 to 6, and rows 0 and 2 stay
     * empty.
     */
    public void export(String nama,String nilai_s){

            HSSFWorkbook hssfWorkbook = new HSSFWorkbook();
            HSSFSheet hssfSheet = hssfWorkbook.createSheet("Sheet No 1");

            HSSFRow hssfRow1 = hssfSheet.createRow(1);
            HSSFCell kelasCell = hssfRow1.createCell(0);
            kelasCell.setCellValue(new HSSFRichTextString("Kelas: "+nama));

            HSSFCell materiCell = hssfRow1.createCell(1);
            materiCell.setCellValue(new HSSFRichTextString("Materi: "+nilai_s));

            HSSFRow hssfRow = hssfSheet.createRow(3);

            HSSFCell no = hssfRow.createCell(0);
            no.setCellValue(new HSSFRichTextString("No"));

            HSSFCell namaS = hssfRow.createCell(1);
            namaS.setCellValue(new HSSFRichTextString("Nama Siswa"));

            HSSFCell nilaiS = hssfRow.createCell(2);
            nilaiS.setCellValue(new HSSFRichTextString("Nilai Siswa"));

            HSSFCell ketS = hssfRow.createCell(3);
            ketS.setCellValue(new HSSFRichTextString("Keterangan"));

            HSSFCell tglS = hssfRow.createCell(4);
            tglS.setCellValue(new HSSFRichTextString("TGL Penilaian"));



            System.out.println("isinya "+categories.getProductsArrayList().size());
            for (int i=0;i<categories.getProductsArrayList().size();i++){

                HSSFRow hssfRow2 = hssfSheet.createRow(i+4);

                HSSFCell bNo = hssfRow2.createCell(0);
                // The No column holds the index i as text, so the first entry shows 0.
                bNo.setCellValue(new HSSFRichTextString(""+i));

                HSSFCell namaSiswa = hssfRow2.createCell(1);
                namaSiswa.setCellValue(new HSSFRichTextString(categories.getProductsArrayList().get(i).getnama_siswas()));

                HSSFCell nilai = hssfRow2.createCell(2);
                nilai.setCellValue(new HSSFRichTextString(categories.getProductsArrayList().get(i).getnilai_siswa()));

                HSSFCell ket = hssfRow2.createCell(3);
                ket.setCellValue(new HSSFRichTextString(categories.getProductsArrayList().get(i).getketerangan_s()));

                HSSFCell tgl = hssfRow2.createCell(4);
                tgl.setCellValue(new HSSFRichTextString(categories.getProductsArrayList().get(i).gettgl_nilaisiswa()));

            }

        FileOutputStream fileOutputStream = null;
        File file = null;
        try {

            // The file goes to the root of external storage and is named from the class and
            // material, such as "Nilai <kelas> - <materi>.xls"; a file with the same name is
            // overwritten.
            String path = Environment.getExternalStorageDirectory().toString();
            file = new File(path,"Nilai"+" "+ nama + " - " + nilai_s + ".xls");

            System.out.println("aaaaaaaaaaaaaaaaaa "+file);

            fileOutputStream = new FileOutputStream(file);
            hssfWorkbook.write(fileOutputStream);


        } catch (IOException e) {
            e.printStackTrace();
            // Setting file to null marks the export as failed, and the finally block then shows
            // the failure toast instead of sharing.
            file = null;
        }finally {
            // Flush and close run whether or not the write succeeded, and a failing close also
            // marks the export as failed.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
            // the file is shared only when it was written whole
            if (file == null) {
                Toast.makeText(this, "File Nilai gagal dibuat",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "File Nilai Telah dibuat",Toast.LENGTH_SHORT).show();




                Uri uri = Uri.fromFile(file);
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                    mailIntent.setType("application/vnd.ms-excel");
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Data");
                    Uri uriPdfPath;
                    mailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uriPdfPath = uri;
                    mailIntent.putExtra(Intent.EXTRA_STREAM, uriPdfPath);
                    startActivity(Intent.createChooser(mailIntent, "Send Email"));
                }
            }

    }
}
