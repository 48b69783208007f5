/*
 * Lists the entries the server returns for one class and lets the user add, delete or open them.
 * The class id and name arrive as intent extras. loadDataNilai fetches the entries with Retrofit
 * and appends each one as a Products to categories.productsArrayList, the single list the inner
 * adapter reads. Adding goes from the bottom dialog into tambahnilai, and deleting goes from each
 * row's icon into hapusnilai; both call refreshContent on a success reply, which clears the list
 * and loads it again. Tapping a row opens DataNilaiSiswa for that entry.
 */
package com.dortania.jurnalguru;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataNilai extends AppCompatActivity {

    /**
     * Base URL for every Retrofit client built in this class; the JVM system property replaces the
     * default when it is set, and Retrofit requires the value to end with a slash.
     */
    public static final String URLNYA = System.getProperty("jurnalguru.api", "http://school-api.example/apijurnal/");
    private RecycleAdapter_AddProduct mAdapter;
    private RecyclerView recyclerView;
    /**
     * Holds the rows mAdapter shows; loadDataNilai appends to productsArrayList and refreshContent
     * clears it, so the adapter must be notified after each change.
     */
    private Categories categories;
    private Dialog customDialog;
    private Button btnInsertName;
    private TextView btncancel;
    private EditText txtInputName;
    /**
     * Class id from the launching intent, sent with every load and add request; it is null if the
     * extra is absent.
     */
    String idkelasnya;
    private TextView text;
    String namakelas;
    private ProgressBar progressBar;
    private Dialog bottomDialog;
    private Animation slideUpAnimation;
    private EditText d_namakelas;
    private LinearLayout linearDialog;
    private ImageView frameOk, frameCancel, hapus,kembali;
    private ImageView btnInsertSiswa;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last result list from the server, replaced on each successful load; the displayed rows live
     * in categories, not here.
     */
    private List<Result> results = new ArrayList<>();
    /**
     * Session user read from preferences; tambahnilai takes the sender's user id from it.
     */
    private User user;


    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_materi_nilai);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        user = PrefUtil.getUser(this,"user_session");

        // Built once and reused; its context also backs the confirmation AlertDialogs in this
        // class.
        customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialognilai);
        customDialog.setCancelable(true);

        btnInsertSiswa = findViewById(R.id.tambah);
        kembali = findViewById(R.id.Kembali);
        hapus = findViewById(R.id.Hapus);


        text = findViewById(R.id.text);
        progressBar = findViewById(R.id.progress_bar);

        idkelasnya = getIntent().getStringExtra("idkelasnya");
        namakelas = getIntent().getStringExtra("namakelas");
        System.out.println("id kelasnya " + idkelasnya);
        System.out.println("namakelas kelasnya " + namakelas);
        // String concatenation turns a missing extra into the text "null" in the header.
        text.setText("Data Nilai Kelas "+namakelas);

        categories = new Categories();
        categories.productsArrayList = new ArrayList<>();

        // The request is asynchronous and Retrofit delivers its callback on the main thread after
        // onCreate returns, so mAdapter, assigned further down, is set before onResponse uses it.
        loadDataNilai();

        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progress_bar);

        /*
        SwipeRefreshLayout
         */
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        // Adding Listener
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull to refresh reloads the list through refreshContent.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                refreshContent();

            }
        });

        // The adapter gets the same categories object, so appends to and clears of
        // productsArrayList appear once notifyDataSetChanged is called.
        mAdapter = new RecycleAdapter_AddProduct(getApplicationContext(), categories);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        /*
        INISIALISASI ANIMASI UNTUK DIALOG
         */

        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_linear);


        /*
        INISIALISASI DIALOG
         */
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The animation style is set on the window first so that copyFrom carries it; the copy is
        // then widened to fill the screen, pinned to the bottom and written back.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        bottomDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        lp.copyFrom(bottomDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        bottomDialog.getWindow().setAttributes(lp);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(R.layout.tambah_materi);


        /*
        USABLE COMPONENT
         */
        frameOk = bottomDialog.findViewById(R.id.tambah_ok);
        frameCancel = bottomDialog.findViewById(R.id.tambah_cancel);
        d_namakelas = bottomDialog.findViewById(R.id.nam_kelas);

        linearDialog = bottomDialog.findViewById(R.id.linearDialog);

        // Dismisses the bottom dialog first, then asks for confirmation; the text is read only
        // when YA is pressed, from the dialog's EditText, which keeps its contents after dismiss.
        frameOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();

                System.out.println("dipilih" + d_namakelas.getText());

                new AlertDialog.Builder(customDialog.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Empty text is passed to tambahnilai unchanged.
                                String txtName = d_namakelas.getText().toString();
                                System.out.println("aaaaaaaaaaaaa" + txtName);
                                tambahnilai(txtName);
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


        // The slide-up runs on the dialog's inner layout each time the dialog is shown.
        btnInsertSiswa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.show();
                linearDialog.startAnimation(slideUpAnimation);
            }
        });

        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {finish();
            }
        });
    }

    /**
     * Waits 2000 ms, then clears the rows and asks the server again; clearing first matters
     * because loadDataNilai appends, so without it each refresh would repeat every row. The swipe
     * spinner stops right away, before the new rows arrive, and the list stays empty if that load
     * fails. Reloads after add and delete go through the same 2-second wait.
     */
    private void refreshContent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                categories.productsArrayList.clear();
                mAdapter.notifyDataSetChanged();
                loadDataNilai();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);

    }



    /**
     * Wires the save and cancel buttons of customDialog and shows it; saving asks for
     * confirmation, then sends the typed text through tambahnilai. Each call sets the click
     * listeners again, replacing the earlier ones.
     */
    private void initCustomDialog() {

        txtInputName = customDialog.findViewById(R.id.txtInputName);
        btnInsertName = customDialog.findViewById(R.id.btnInsertName);
        btncancel = customDialog.findViewById(R.id.btncancel);

        btnInsertName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(customDialog.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String txtName = txtInputName.getText().toString();
                                System.out.println("aaaaaaaaaaaaa" + txtName);
                                tambahnilai(txtName);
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
     * Requests the entries for idkelasnya and appends each one to the shared list. The progress
     * bar is hidden on every reply that reaches either callback, and a body whose value is not "1"
     * leaves the list as it was, with no message.
     */
    private void loadDataNilai() {
        System.out.println("load " + idkelasnya);


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI service = retrofit.create(RegisterAPI.class);
        final Call<Value> serviceCall = service.viewnilai(idkelasnya,"YOUR_API_KEY");

        serviceCall.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A missing body, as with an HTTP error status, is sent to onFailure so the user
                // sees the network toast; the throwable carries the status code.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                progressBar.setVisibility(View.GONE);


                // Only the value "1" counts as success; any other value is ignored.
                if (value.equals("1")) {
                    results = response.body().getResult();
                    System.out.println("NAMPIL NILAIX CUY " + results);
                    System.out.println("NAMPIL NILAIX CUY " + results.size());
                    for (int i = 0; i < results.size(); i++ ) {

                        System.out.println("isiNILAI " + results.get(i).getid_nilai());
                        System.out.println("isiNILAI " + results.get(i).getmateri());
                        System.out.println("isiNILAI " + results.get(i).gettgl_nilai());
                        // Copies the four fields the adapter and the row click read: id_nilai,
                        // materi, tgl_nilai and id_kelas_n.
                        Products crud = new Products();
                        crud.setid_nilai(results.get(i).getid_nilai());
                        crud.setmateri(results.get(i).getmateri());
                        crud.settgl_nilai(results.get(i).gettgl_nilai());
                        crud.setid_kelas_n(results.get(i).getid_kelas_n());

                        categories.productsArrayList.add(crud);
                    }

                    // One notify after the loop redraws all appended rows at once.
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {

                System.out.println("TIDAK TAMPIL");
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Binds categories.productsArrayList to rows of item_list_nilai, showing materi and tgl_nilai.
     * As an inner class it reaches the activity's dialogs, its network methods and namakelas.
     */
    public class RecycleAdapter_AddProduct extends RecyclerView.Adapter<RecycleAdapter_AddProduct.MyViewHolder> {

        private Categories categories;
        Context context;
        boolean showingFirst = true;
        int recentPos = -1;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView   textnilai,texttgl;
            ImageView image;

            public MyViewHolder(View view) {
                super(view);
                textnilai = view.findViewById(R.id.textnilai);
                texttgl = view.findViewById(R.id.texttgl);

                image = view.findViewById(R.id.sharenya);

            }
        }


        public RecycleAdapter_AddProduct(Context context, Categories categories) {

            this.categories = categories;
            this.context = context;
        }

        @Override
        public RecycleAdapter_AddProduct.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_nilai, parent, false);

            return new RecycleAdapter_AddProduct.MyViewHolder(itemView);
        }

        /**
         * The listeners capture the position bound here, and the open-row handler reads the list
         * at click time with it, so it gets whatever item sits at that index by then.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(final RecycleAdapter_AddProduct.MyViewHolder holder, final int position) {

            final String nama = categories.getProductsArrayList().get(position).getmateri();
            final String id = categories.getProductsArrayList().get(position).getid_nilai();
            System.out.println("namax vvvvv" + nama);
            System.out.println("idx vvvvv" + id);
            holder.textnilai.setText(categories.getProductsArrayList().get(position).getmateri());
            holder.texttgl.setText(categories.getProductsArrayList().get(position).gettgl_nilai());


            // Asks for confirmation with the entry's materi in the message; on YA the delete
            // request goes out, and the list reloads only if the server answers with value "1".
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    System.out.println("klik id " + categories.getProductsArrayList().get(position).getmateri());
                    System.out.println("klik nama " + categories.getProductsArrayList().get(position).gettgl_nilai());
                    final String nama = categories.getProductsArrayList().get(position).getmateri();

                    new AlertDialog.Builder(customDialog.getContext())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Konfirmasi")
                            .setMessage("Yakin anda ingin Menghapus " + nama)
                            .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // the id bound to this row, as the list may have been reloaded meanwhile
                                    System.out.println("sedang menghapus " + id);
                                    hapusnilai(id);
                                    customDialog.dismiss();

                                }

                            })
                            .setNegativeButton("BATAL", null)
                            .show();

                }

            });


            // Opens DataNilaiSiswa with the row's id_nilai, id_kelas_n and materi plus this
            // screen's class name; these extra keys are what the opened activity receives.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("klikaaaaaa" + position);
                    System.out.println("klikaaaaaa" + categories.getProductsArrayList().get(position).getid_nilai());

                    Intent ubah = new Intent(getBaseContext(),DataNilaiSiswa.class);
                    ubah.putExtra("idnilai",categories.getProductsArrayList().get(position).getid_nilai());
                    ubah.putExtra("idkelas",categories.getProductsArrayList().get(position).getid_kelas_n());
                    ubah.putExtra("namakelas",namakelas);
                    ubah.putExtra("namamateri",categories.getProductsArrayList().get(position).getmateri());
                    startActivity(ubah);



                }
            });




        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it drops to zero while refreshContent has it
            // cleared.
            return categories.getProductsArrayList().size();


        }


    }


    /**
     * Sends a new entry for this class: the session user's id, idkelasnya and the text in namno.
     * On value "1" the server's message is shown and the list reloads after refreshContent's
     * delay; any other value only shows the message. It needs a session user with data, because
     * the id is read from it without checks.
     */
    public void tambahnilai(final String namno){

        System.out.println(" " + idkelasnya);
        String id = user.getData().getId_user();
        System.out.println("dddd" + user.getData().getId_user());
        System.out.println("dddd" + namno);


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI service = retrofit.create(RegisterAPI.class);

        Call<Value> call = service.tambahNilai(
                id,
                idkelasnya,
                namno,
                "YOUR_API_KEY"
        );
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // As in loadDataNilai, a missing body is routed to onFailure, so error statuses
                // end in the "Jaringan Error!" toast.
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
     * Deletes the entry whose id_nilai arrives in namno, then handles the reply as tambahnilai
     * does: the message toast always shows, and the list reloads only when value is "1".
     */
    public void hapusnilai(final String namno){

        System.out.println("hapus " + namno);


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI service = retrofit.create(RegisterAPI.class);

        Call<Value> call = service.hapusNilai(
                namno,
                "YOUR_API_KEY"
        );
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



}
