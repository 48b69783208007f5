/*
 * Shows the students of one class and lets the user add, edit and delete them through a remote
 * API. The class id and name arrive as the intent extras "idkelasnya" and "namakelasnya".
 * loadDataTeman fetches the list with Retrofit and turns each Result into a Products entry in the
 * shared Categories list, which the inner adapter renders. Bottom-sheet dialogs collect a name for
 * a single add, a group add or an edit, and each asks for a YA/BATAL confirmation before its
 * network call. Each successful write, and each swipe refresh, finishes this activity and starts a
 * new one with the same extras, so the list is always rebuilt from the server in a fresh onCreate.
 * The row edit click fills editidnya, which the edit sheet's confirm step later reads.
 */
package com.dortania.jurnalguru;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity holding the list screen, its three bottom sheets and the network calls. Every network
 * method builds its own Retrofit instance from URLNYA.
 */
public class DataSiswa extends AppCompatActivity {
    /**
     * Shared with mAdapter, which holds this same instance. Rows appended to its products list
     * appear once notifyDataSetChanged is called.
     */
    private Categories categories;
    private RecycleAdapter_AddProduct mAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced wholesale by the server's result list in loadDataTeman. The starting empty list
     * only matters before the first response.
     */
    private List<Result> results = new ArrayList<>();
    private EditText txtInputName;
    private Button btnInsertName;
    private TextView btncancel;
    private TextView namakelas;
    /**
     * Base URL for every Retrofit call. It is read once from the JVM system property
     * "jurnalguru.api" and falls back to the default string when the property is unset.
     */
    public static final String URLNYA = System.getProperty("jurnalguru.api", "http://school-api.example/apijurnal/");
    private User user;
    /**
     * Sheet for adding one student. bottomDialog2 is the group-add sheet and bottomDialog3 is the
     * edit sheet. All three are built once in onCreate and reused.
     */
    private Dialog bottomDialog;
    private Dialog bottomDialog2;
    private Dialog bottomDialog3;
    /**
     * Besides the dialogs built from it, its context is used to build the confirmation
     * AlertDialogs, and it is dismissed after each confirmed action.
     */
    private Dialog customDialog;
    private Dialog customDialoggroup;
    private EditText d_namasiswa;
    private EditText d_namasiswa2;
    private EditText d_namasiswa3;
    private ImageView frameOk;
    private ImageView frameOk2;
    private ImageView frameOk3;
    private ImageView frameCancel;
    private ImageView frameCancel2;
    private ImageView frameCancel3;
    private LinearLayout linearDialog;
    private LinearLayout linearDialog2;
    private LinearLayout linearDialog3;
    Animation slideUpAnimation;
    private ImageView btnInsertSiswa;
    private ImageView btninsertgroup;
    /**
     * Id of the student picked through a row's edit icon. It is set in the adapter's edit click
     * and read when the edit sheet is confirmed, so it stays null until an edit icon has been
     * tapped.
     */
    private String editidnya;
    private ImageView kembali;

    /**
     * Class name and id copied from the launching intent. They are passed back into every relaunch
     * so the new instance shows the same class.
     */
    String namakelasnya;
    String idkelasnya;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ad banner is loaded before anything else. A fresh AdRequest is built on each
        // activity start, including every relaunch after a write or refresh.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_siswa);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The session user is read from preferences under "user_session". The add methods
        // dereference it, so a missing session shows up only when a student is added.
        user = PrefUtil.getUser(this, "user_session");

        customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialogkelas);
        customDialog.setCancelable(true);

        customDialoggroup = new Dialog(this);
        customDialoggroup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialoggroup.setContentView(R.layout.dialogkelasgroup);
        customDialoggroup.setCancelable(true);

        btnInsertSiswa = findViewById(R.id.tambah);
        btninsertgroup = findViewById(R.id.tambahgroup);
        kembali= findViewById(R.id.Kembali);
        namakelas = findViewById(R.id.textsiswa);
        // Either extra may be absent. In that case the header below shows the literal text "null"
        // and the list request is sent with a null class id.
        idkelasnya = getIntent().getStringExtra("idkelasnya");
        namakelasnya = getIntent().getStringExtra("namakelasnya");
        System.out.println("id kelasnya "+idkelasnya);
        System.out.println("nama kelasnya "+namakelasnya);

        // Html.fromHtml renders the class name in bold inside the header text.
        String info = "Data Siswa <b>" + (namakelasnya) + "</b> ";
        namakelas.setText(Html.fromHtml(info));
        // Called before categories and mAdapter exist. This is workable because enqueue returns at
        // once and Retrofit delivers the callback later on the main thread, after onCreate has
        // finished. A synchronous call here would hit null fields.
        loadDataTeman();
        categories = new Categories();
        categories.productsArrayList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progress_bar);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull-to-refresh does not reload in place. refreshContent restarts the whole activity
        // instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
        // The application context is passed to the adapter. The adapter's own views are inflated
        // from the parent's context in onCreateViewHolder.
        mAdapter = new RecycleAdapter_AddProduct(getApplicationContext(), categories);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // A single animation instance is shared by all three sheets. It is restarted on the
        // sheet's inner layout each time a sheet opens.
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_linear);

        bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window animation is set on the live attributes before copyFrom, so layoutParams
        // carries it along with the full-size, bottom-gravity values applied next.
        bottomDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        layoutParams.copyFrom(bottomDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;

        bottomDialog.getWindow().setAttributes(layoutParams);
        bottomDialog.setCancelable(true);

        // The content view must be set before the findViewById calls below; otherwise they would
        // return null.
        bottomDialog.setContentView(R.layout.tambah_siswa);
        frameOk = bottomDialog.findViewById(R.id.tambah_ok);
        frameCancel = bottomDialog.findViewById(R.id.tambah_cancel);
        d_namasiswa = bottomDialog.findViewById(R.id.nam_kelas);
        linearDialog = bottomDialog.findViewById(R.id.linearDialog);

        // Closes the sheet first and then asks for confirmation. On YA the name is read from the
        // text field at that moment, not when the sheet was closed, and passed to tambahsiswa.
        // BATAL has no listener, so it only closes the alert.
        frameOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                System.out.println("dipilih" + d_namasiswa.getText());
                new AlertDialog.Builder(customDialog.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String namaSiswa = d_namasiswa.getText().toString();
                                System.out.println("aaaaaaaaaaaaa" + namaSiswa);
                                tambahsiswa(namaSiswa);
                                customDialog.dismiss();
                            }
                        })
                        .setNegativeButton("BATAL", null).show();
            }
        });

        // Cancelling simply hides the sheet. Its text field keeps whatever was typed for the next
        // time it opens.
        frameCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });


        // Built the same way as bottomDialog but uses the group-add layout. Its confirmation
        // routes to tambahsiswagroup.
        bottomDialog2 = new Dialog(this, R.style.BottomDialog);
        bottomDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams();
        bottomDialog2.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        layoutParams2.copyFrom(bottomDialog2.getWindow().getAttributes());
        layoutParams2.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams2.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams2.gravity = Gravity.BOTTOM;

        bottomDialog2.getWindow().setAttributes(layoutParams2);
        bottomDialog2.setCancelable(true);

        bottomDialog2.setContentView(R.layout.tambah_siswagroup);
        frameOk2 = bottomDialog2.findViewById(R.id.tambah_ok);
        frameCancel2 = bottomDialog2.findViewById(R.id.tambah_cancel);
        d_namasiswa2 = bottomDialog2.findViewById(R.id.nam_kelas);
        linearDialog2 = bottomDialog2.findViewById(R.id.linearDialog);

        // Same flow as the single-add sheet, except that the confirmed text goes to
        // tambahsiswagroup.
        frameOk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog2.dismiss();
                System.out.println("dipilih2" + d_namasiswa2.getText());
                new AlertDialog.Builder(customDialoggroup.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String namaSiswa = d_namasiswa2.getText().toString();
                                System.out.println("aaaaaaaaaaaaa" + namaSiswa);
                                tambahsiswagroup(namaSiswa);
                                customDialog.dismiss();
                            }
                        })
                        .setNegativeButton("BATAL", null).show();
            }
        });

        frameCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog2.dismiss();
            }
        });

        // Opens the single-add sheet and slides its inner layout up. The sheet is not cleared, so
        // earlier input is still shown.
        btnInsertSiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.show();
                linearDialog.startAnimation(slideUpAnimation);
            }
        });

        // Ends this screen without any server call.
        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btninsertgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog2.show();
                linearDialog2.startAnimation(slideUpAnimation);
            }
        });

        // Edit sheet. It is only shown from a row's edit icon, which first fills d_namasiswa3 with
        // the student's name and editidnya with the student's id.
        bottomDialog3 = new Dialog(this, R.style.BottomDialog);
        bottomDialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams layoutParams3 = new WindowManager.LayoutParams();
        bottomDialog3.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        layoutParams3.copyFrom(bottomDialog3.getWindow().getAttributes());
        layoutParams3.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams3.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams3.gravity = Gravity.BOTTOM;

        bottomDialog3.getWindow().setAttributes(layoutParams3);
        bottomDialog3.setCancelable(true);

        bottomDialog3.setContentView(R.layout.ubah_siswa);
        frameOk3 = bottomDialog3.findViewById(R.id.tambah_ok);
        frameCancel3 = bottomDialog3.findViewById(R.id.tambah_cancel);
        d_namasiswa3 = bottomDialog3.findViewById(R.id.nam_kelas);
        linearDialog3 = bottomDialog3.findViewById(R.id.linearDialog);

        // On YA the possibly changed name and the id stored by the row click are passed to
        // editsiswa. The id is whatever row was tapped last.
        frameOk3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog3.dismiss();
                System.out.println("dipilih3" + d_namasiswa3.getText());
                new AlertDialog.Builder(customDialoggroup.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String namaSiswa = d_namasiswa3.getText().toString();
                                System.out.println("aaaaaaaaaaaaa3" + namaSiswa);
                                System.out.println("aaaaaaaaaaaaa3" +editidnya);
                                editsiswa(namaSiswa,editidnya);
                                customDialog.dismiss();
                            }
                        })
                        .setNegativeButton("BATAL", null).show();
            }
        });

        frameCancel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog3.dismiss();
            }
        });
    }

    /**
     * After a 2000 ms delay it stops the spinner, finishes this instance and starts a new one
     * carrying the same extras, so the list is refetched by the new onCreate. The extras are put
     * on the intent after finish(), which is fine because finish only schedules destruction and
     * the intent object is independent.
     */
    private void refreshContent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                Intent intent = new Intent(DataSiswa.this, DataSiswa.class);
                finish();
                intent.putExtra("idkelasnya", idkelasnya);
                intent.putExtra("namakelasnya", namakelasnya);
                startActivity(intent);
            }
        }, 2000);
    }

    /**
     * Binds the shared fields txtInputName, btnInsertName and btncancel to views in customDialog,
     * wires them and shows the dialog. initCustomDialoggroup rebinds the same fields to its own
     * dialog, so the fields point at whichever dialog was set up last.
     */
    private void initCustomDialog() {
        txtInputName = customDialog.findViewById(R.id.txtInputName);
        btnInsertName = customDialog.findViewById(R.id.btnInsertName);
        btncancel = customDialog.findViewById(R.id.btncancel);
        btnInsertName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(customDialog.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String namaSiswa = txtInputName.getText().toString();
                                System.out.println("aaaaaaaaaaaaa" + namaSiswa);
                                tambahsiswa(namaSiswa);
                                customDialog.dismiss();
                            }
                        })
                        .setNegativeButton("BATAL", null).show();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        // Listeners are attached again on every call, replacing the previous ones rather than
        // adding more.
        customDialog.show();
    }

    /**
     * Group counterpart of initCustomDialog. It reads from customDialoggroup and sends the
     * confirmed name to tambahsiswagroup.
     */
    private void initCustomDialoggroup() {
        txtInputName = customDialoggroup.findViewById(R.id.txtInputName);
        btnInsertName = customDialoggroup.findViewById(R.id.btnInsertName);
        btncancel = customDialoggroup.findViewById(R.id.btncancel);
        btnInsertName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(customDialoggroup.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String namaSiswa = txtInputName.getText().toString();
                                System.out.println("aaaaaaaaaaaaa" + namaSiswa);
                                tambahsiswagroup(namaSiswa);
                                customDialog.dismiss();
                            }
                        })
                        .setNegativeButton("BATAL", null).show();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialoggroup.dismiss();
            }
        });
        customDialoggroup.show();
    }

    /**
     * Fetches the class's students for idkelasnya. When the body reports value "1", each result is
     * appended to the shared list and the adapter is refreshed. Any other value just hides the
     * spinner and leaves the list empty with no message.
     */
    private void loadDataTeman() {
        System.out.println("load "+idkelasnya);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI api = retrofit.create(RegisterAPI.class);
        Call<Value> call = api.viewsiswa(idkelasnya, "API_KEY_PLACEHOLDER");
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A response without a body, such as a non-2xx status, is treated as a failure.
                // Its message is "HTTP " plus the status code, so the user sees the network toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                progressBar.setVisibility(View.GONE);
                if (value.equals("1")) {
                    // Rows are appended rather than replacing the list's contents. This only
                    // yields one copy of each student because every reload happens in a new
                    // activity whose list starts empty. Example: three results in the body produce
                    // three Products and getItemCount returns 3.
                    results = response.body().getResult();
                    System.out.println("NAMPIL CUY " + String.valueOf(results));
                    System.out.println("NAMPIL CUY " + results.size());
                    for (int i = 0; i < results.size(); i++) {
                        System.out.println("isixxx " + results.get(i).getid_siswa());
                        System.out.println("isixxx " + results.get(i).getnama_siswa());

                        // Only the name and id of each result are carried into the row model.
                        Products p = new Products();
                        p.setName(results.get(i).getnama_siswa());
                        p.setid_siswa(results.get(i).getid_siswa());
                        categories.getProductsArrayList().add(p);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                System.out.println("TIDAK TAMPIL");
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DataSiswa.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the class id and the entered name to the tambahSiswa endpoint. On value "1" it shows
     * the server's message and relaunches the activity so the new student appears. Any other value
     * shows the server's message and stays on screen.
     */
    public void tambahsiswa(String namaSiswa){
        System.out.println(" "+idkelasnya);
        user.getData().getId_user();
        System.out.println("dddd"+user.getData().getId_user());
        System.out.println("dddd"+namaSiswa);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI api = retrofit.create(RegisterAPI.class);

        Call<Value> call = api.tambahSiswa(idkelasnya,namaSiswa,"API_KEY_PLACEHOLDER");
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
                    // finish() followed by startActivity with the same extras is the reload
                    // mechanism shared by all write calls. Without passing the extras again, the
                    // new instance would have no class id.
                    finish();
                    Intent intent = new Intent(DataSiswa.this, DataSiswa.class);
                    intent.putExtra("idkelasnya", idkelasnya);
                    intent.putExtra("namakelasnya", namakelasnya);
                    startActivity(intent);

                }else {
                    Toast.makeText(getBaseContext(),message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getBaseContext(),"Jaringan Error!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same request and reload pattern as tambahsiswa, sent to the tambahSiswagroup endpoint with
     * the class id and the entered text.
     */
    public void tambahsiswagroup(String namaSiswa){
        System.out.println(" "+idkelasnya);
        user.getData().getId_user();
        System.out.println("dddd"+user.getData().getId_user());
        System.out.println("dddd"+namaSiswa);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI api = retrofit.create(RegisterAPI.class);

        Call<Value> call = api.tambahSiswagroup(idkelasnya,namaSiswa,"API_KEY_PLACEHOLDER");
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
                    finish();
                    Intent intent = new Intent(DataSiswa.this, DataSiswa.class);
                    intent.putExtra("idkelasnya", idkelasnya);
                    intent.putExtra("namakelasnya", namakelasnya);
                    startActivity(intent);

                }else {
                    Toast.makeText(getBaseContext(),message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getBaseContext(),"Jaringan Error!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes by student id and uses the same success-relaunch and failure-toast pattern. The id
     * comes from the row whose delete icon was tapped.
     */
    public void hapussiswa(String idSiswa){
        System.out.println("hapus "+idSiswa);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI api = retrofit.create(RegisterAPI.class);
        Call<Value> call = api.hapusSiswa(idSiswa, "API_KEY_PLACEHOLDER");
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
                    finish();
                    Intent intent = new Intent(DataSiswa.this, DataSiswa.class);
                    intent.putExtra("idkelasnya", idkelasnya);
                    intent.putExtra("namakelasnya", namakelasnya);
                    startActivity(intent);
                }else {
                    Toast.makeText(getBaseContext(),message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getBaseContext(),"Jaringan Error!",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the name first and the id second to editSiswa. The reload pattern is the same as the
     * other writes.
     */
    public void editsiswa(String namaSiswa, String idSiswa){
        System.out.println("edit "+namaSiswa);
        System.out.println("edit "+idSiswa);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI api = retrofit.create(RegisterAPI.class);
        Call<Value> call = api.editSiswa(namaSiswa, idSiswa, "API_KEY_PLACEHOLDER");
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A missing body is handled like a network error, the same way as in the other
                // callbacks.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                String message = response.body().getMessage();
                if (value.equals("1")) {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                    finish();
                    Intent intent = new Intent(DataSiswa.this, DataSiswa.class);
                    intent.putExtra("idkelasnya", idkelasnya);
                    intent.putExtra("namakelasnya", namakelasnya);
                    startActivity(intent);
                }else {
                    Toast.makeText(getBaseContext(),message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(getBaseContext(),"Jaringan Error!",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Inner, non-static adapter so its click handlers can reach the activity's edit sheet,
     * editidnya, customDialog and hapussiswa directly. It holds the same Categories instance as
     * the activity.
     */
    public class RecycleAdapter_AddProduct extends RecyclerView.Adapter<RecycleAdapter_AddProduct.MyViewHolder> {
        private Categories categories;
        Context context;
        boolean showingFirst = true;
        int recentPos = -1;
        /**
         * Caches the row views looked up from item_add_kelas. Only title, image and editsis are
         * used during binding.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image, imagefoto, editsis;
            TextView sekolah;
            TextView title;

            public MyViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.logosekolah);
                imagefoto = itemView.findViewById(R.id.profile_image);
                title = itemView.findViewById(R.id.title);
                sekolah = itemView.findViewById(R.id.sekolah);
                editsis = itemView.findViewById(R.id.editsiswa);
            }
        }

        /**
         * Keeps a reference to the caller's Categories object, not a copy, so later additions to
         * its list show up after a notify call.
         */
        public RecycleAdapter_AddProduct(Context context, Categories categories) {
            this.categories = categories;
            this.context = context;
        }

        @Override
        public RecycleAdapter_AddProduct.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself. Inflating with
            // the parent still lets the row's layout params apply.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_kelas, parent, false);


            return new RecycleAdapter_AddProduct.MyViewHolder(itemView);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(final RecycleAdapter_AddProduct.MyViewHolder holder, final int position) {

            String nama = categories.getProductsArrayList().get(position).getName();
            String id = categories.getProductsArrayList().get(position).getid_siswa();
            System.out.println("namax " + nama);
            System.out.println("idx " + id);

            // Names of 27 characters or more are cut to their first 27 characters and "..." is
            // added. Example: a 30-character name shows 27 characters plus "...", and a name of
            // exactly 27 characters also gets "..." appended.
            if (nama.length() >= 27) {
                holder.title.setText(nama.substring(0, 27) + "...");
            } else {
                holder.title.setText(nama);
            }

            // Loads the row's full name, not the shortened title, into the edit sheet's field. It
            // stores the row's id in editidnya before showing the sheet, which the sheet's confirm
            // step depends on.
            holder.editsis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("klik id " + categories.getProductsArrayList().get(position).getid_siswa());
                    System.out.println("klik nama " + categories.getProductsArrayList().get(position).getName());
                    String namasiswa = categories.getProductsArrayList().get(position).getName();
                    d_namasiswa3.setText(namasiswa);
                    editidnya = categories.getProductsArrayList().get(position).getid_siswa();
                    bottomDialog3.show();
                    linearDialog3.startAnimation(slideUpAnimation);
                }
            });

            // The image acts as the delete control. It asks for confirmation with the student's
            // name in the message, then looks up the id again on YA and calls hapussiswa, which
            // relaunches the activity on success.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("klik id " + categories.getProductsArrayList().get(position).getid_siswa());
                    System.out.println("klik nama " + categories.getProductsArrayList().get(position).getName());
                    String namasiswa = categories.getProductsArrayList().get(position).getName();
                    new AlertDialog.Builder(customDialog.getContext())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Konfirmasi")
                            .setMessage("Yakin anda ingin Menghapus " + namasiswa)
                            .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String idsiswa = categories.getProductsArrayList().get(position).getid_siswa();
                                    System.out.println("sedang menghapus " + idsiswa);
                                    hapussiswa(idsiswa);
                                    customDialog.dismiss();
                                }
                            })
                            .setNegativeButton("BATAL", null).show();
                }
            });
        }


        /**
         * Counts the shared list. It is zero until the first successful load, so the list starts
         * out blank.
         */
        @Override
        public int getItemCount() {
            return categories.getProductsArrayList().size();
        }
    }
}
