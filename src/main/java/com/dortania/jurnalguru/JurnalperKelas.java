/*
 * Lists the journal entries of one class, named by the "idkelasnya" and "namakelasnya" extras, and
 * lets the user open, add or reload them. onCreate wires the views, starts an asynchronous
 * Retrofit request and attaches an adapter that shares one Categories object with the request
 * callback. When the server answers with value "1", the callback turns each Result into a
 * Products, appends it to that shared list and tells the adapter to redraw. Tapping a row opens
 * lihat_jurnal with that entry's id. Reloading is done by restarting the activity with the same
 * extras, since the list is only fetched in onCreate.
 */
package com.dortania.jurnalguru;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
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

public class JurnalperKelas extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Holds the list the adapter draws; the network callback appends to it in place, so it has to
     * be the same instance that is handed to the adapter.
     */
    private Categories categories;
    private RecycleAdapter_AddProduct mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    String idkelasnya,namakelasnya;
    private ImageView kembali,tambah,refresh;
    /**
     * Base URL for the API, taken from the "jurnalguru.api" system property when it is set and
     * otherwise from the built-in default.
     */
    public static final String URLNYA = System.getProperty("jurnalguru.api", "https://app.example/apijurnal/");
    private User user;
    /**
     * Replaced wholesale by the server's result list on success; rows are copied out of it into
     * Products, and the adapter never reads it.
     */
    private List<Result> results = new ArrayList<>();
    private AdView mAdView;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jurnalper_kelas);
        mAdView = findViewById(R.id.adView);
        kembali = findViewById(R.id.Kembali);
        tambah = findViewById(R.id.tambah);
        refresh = findViewById(R.id.refreshnya);
        progressBar = findViewById(R.id.progress_bar);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        recyclerView = findViewById(R.id.recyclerview);
        // Loaded from the session LoginActivity saves under the same key; loadDataJurnal reads the
        // user id from it, so a stored session is expected when this screen opens.
        user = PrefUtil.getUser(this, "user_session");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Class id and name come from the launching intent and are passed on unchanged to the add
        // screen and to the restarted copy of this screen.
        idkelasnya = getIntent().getStringExtra("idkelasnya");
        namakelasnya = getIntent().getStringExtra("namakelasnya");
        System.out.println("id kelasnya beranda"+idkelasnya);
        System.out.println("id kelasnya beranda"+namakelasnya);
        categories = new Categories();
        // Starts with an empty list that the response callback later appends to.
        categories.productsArrayList = new ArrayList<>();
        // The request runs asynchronously, and Retrofit delivers its callback on the main thread
        // after onCreate has returned, so mAdapter is already assigned by the time the callback
        // calls notifyDataSetChanged.
        loadDataJurnal();
        mAdapter = new RecycleAdapter_AddProduct(this,categories);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The swipe gesture and the refresh icon both go through refreshContent, so they behave
        // the same way.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This list is only loaded in onCreate, so an entry added on the next screen appears here
        // only after a reload.
        tambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JurnalperKelas.this,tambah_jurnal_kelas.class);
                intent.putExtra("idkelasnya", idkelasnya);
                intent.putExtra("namakelasnya", namakelasnya);
                startActivity(intent);
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshContent();
            }
        });
    }
    // Reloads the list by restarting this activity after a short delay
    private void refreshContent() {
        // The Handler is created on the UI thread and runs the body once, 2000 ms later; the swipe
        // spinner keeps turning until then.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                // A second tap or swipe within the delay finds this instance already finishing.
                if (isFinishing()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Finishing and then starting a fresh instance with the same extras makes onCreate
                // run again, which repeats the request against a new empty list.
                finish();
                Intent intent = new Intent(JurnalperKelas.this,JurnalperKelas.class);
                intent.putExtra("idkelasnya", idkelasnya);
                intent.putExtra("namakelasnya", namakelasnya);
                startActivity(intent);
            }
        },2000);
    }
    private void loadDataJurnal() {
        System.out.println("ddd" + user.getData().getId_user());
        Retrofit retrofit = new Retrofit.Builder().baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create()).build();
        RegisterAPI myapi = retrofit.create(RegisterAPI.class);
        // Asks for the journal entries of the class whose id is in idkelasnya.
        Call<Value> proses_repair = myapi.viewjurnalperkelas(idkelasnya,"API_KEY_PLACEHOLDER");
        proses_repair.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // Retrofit leaves the body null on a non-2xx status, so such a response is routed
                // to onFailure and shares its hide-and-toast path.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                progressBar.setVisibility(View.GONE);
                // Only value "1" fills the list; any other value just hides the progress bar and
                // leaves the list empty, with no message.
                if (value.equals("1")) {
                    results = response.body().getResult();
                    System.out.println("NAMPILCUYBERANDA " + results);
                    System.out.println("NAMPILCUYBERANDA" + results.size());
                    // Each Result is copied field by field into a new Products; the loop appends,
                    // so rows already in the list are kept.
                    for (int i = 0; i < results.size(); i++) {
                        System.out.println("isi" + results.get(i).getid_jurnal());
                        System.out.println("isi" + results.get(i).getjam_ke());
                        System.out.println("isi" + results.get(i).getkegiatan());
                        System.out.println("isi" + results.get(i).gettugas());
                        System.out.println("isi" + results.get(i).getdata_siswa());
                        System.out.println("isi" + results.get(i).getcatatan());
                        System.out.println("isi" + results.get(i).gettgl_jurnal());
                        System.out.println("isi" + results.get(i).getnama_kelas());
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
                    // One full redraw after all rows are appended, rather than one notification
                    // per item.
                    mAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                // On failure the progress bar is hidden, a toast tells of it and the list stays empty.
                System.out.println("TIDAK TAMPIL");
                progressBar.setVisibility(View.GONE);
                Toast.makeText(JurnalperKelas.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Inner, non-static adapter, so its click handlers can start activities through
     * JurnalperKelas.this; it keeps its own reference to the shared Categories.
     */
    public class RecycleAdapter_AddProduct extends RecyclerView.Adapter<RecycleAdapter_AddProduct.MyViewHolder>
    {
        Context context;
        boolean showingFirst = true;
        int recentPos = -1;
        private Categories categories;
        public RecycleAdapter_AddProduct(Context context,Categories categories){
            this.categories = categories;
            this.context = context;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_jurnal, parent, false);
            return new MyViewHolder(itemView);
        }
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.title.setText(categories.getProductsArrayList().get(position).getkegiatan());
            holder.keterangan.setText(categories.getProductsArrayList().get(position).getnama_kelas());
            holder.jam.setText(categories.getProductsArrayList().get(position).gettugas());
            holder.jamke.setText("Jam Ke "+categories.getProductsArrayList().get(position).getjam_ke());
            holder.tanggal.setText(categories.getProductsArrayList().get(position).gettgl_jurnal());
            // Counts are the number of ';'-separated entries
            if("".equals(categories.getProductsArrayList().get(position).getSakit())){
                holder.sakit.setText("Sakit : "+ "0");
            }else {
                String Sakit  = categories.getProductsArrayList().get(position).getSakit();
                // String.split drops trailing empty parts, so "a;b" and "a;b;" both count as 2.
                String[] split_lagi_cok_semoga_kerjo = Sakit.split(";");
                holder.sakit.setText("Sakit : "+split_lagi_cok_semoga_kerjo.length);
            }
            if("".equals(categories.getProductsArrayList().get(position).getIjin())){
                holder.ijin.setText("Ijin : "+ "0");
            }else{
                String Ijin  = categories.getProductsArrayList().get(position).getIjin();
                String[] split_lagi_cok_semoga_kerjo1 = Ijin.split(";");
                holder.ijin.setText("Ijin : "+split_lagi_cok_semoga_kerjo1.length);
            }
            if("".equals(categories.getProductsArrayList().get(position).getAlpa())){
                holder.alpa.setText("Alpa : "+ "0");
            }else {
                String Alpa  = categories.getProductsArrayList().get(position).getAlpa();
                String[] split_lagi_cok_semoga_kerjo2 = Alpa.split(";");
                holder.alpa.setText("Alpa : "+split_lagi_cok_semoga_kerjo2.length);
            }

            // A fresh listener is set on every bind and captures that bind's position; the click
            // reads the entry id at it and passes it to lihat_jurnal as "idjurnalnya".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("klik" + position);
                    System.out.println("Jurnal di klik coy idnya " + categories.getProductsArrayList().get(position).getid_jurnal());
                    String idjurnalnya = categories.getProductsArrayList().get(position).getid_jurnal();
                    System.out.println("coy idnya" + idjurnalnya);
                    Intent intent = new Intent(JurnalperKelas.this, lihat_jurnal.class);
                    intent.putExtra("idjurnalnya", idjurnalnya);
                    startActivity(intent);
                }
            });
        }
        @Override
        public int getItemCount() {
            // Row count follows the shared list, so it is 0 until the response has been appended.
            return categories.getProductsArrayList().size();
        }
        public class MyViewHolder extends RecyclerView.ViewHolder{

            TextView title,jam,jamke,keterangan,tanggal,sakit,ijin,alpa;
            ImageView image;

            /**
             * View lookups happen once per inflated row; binding only sets text on the cached
             * views.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                title = itemView.findViewById(R.id.text1);
                jam = itemView.findViewById(R.id.text2);
                keterangan = itemView.findViewById(R.id.tjam);
                jamke = itemView.findViewById(R.id.jamke);
                tanggal = itemView.findViewById(R.id.tanggal);
                sakit = itemView.findViewById(R.id.gamasuk);
                ijin = itemView.findViewById(R.id.ijinnya);
                alpa = itemView.findViewById(R.id.alpanya);
            }
        }
    }
}
