/*
 * Shows a teacher's classes as an eleven-cell grid and lets the user add a class. loadDataKelas
 * first fills three index-aligned lists with ten "Tambah" cells and one "Disable" cell. It then
 * asks the server for the user's classes and overwrites the leading cells; the grid adapter reads
 * those same lists, so invalidateViews shows the changes. Tapping a cell dispatches on its label:
 * add cells open a bottom sheet whose confirmed name goes to tambahkelas, the disabled cell opens
 * a notice dialog, and a class cell opens DataSiswa. A successful add or a swipe-to-refresh
 * restarts the activity, which reruns onCreate and reloads the list.
 */
package com.dortania.jurnalguru;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
 * Keeps the session user, the dialogs and the grid lists as fields so the anonymous listeners and
 * Retrofit callbacks created in onCreate can still reach them after it returns.
 */
public class DataKelas extends AppCompatActivity {

    private GridView gridView;

    /**
     * These three lists are index-aligned: cell i uses resimage[i], txtkelas[i] and
     * idkelasnya[i], so they must keep the same length.
     */
    ArrayList<Integer> resimage = new ArrayList<>();
    ArrayList<String> txtkelas = new ArrayList<>();
    ArrayList<String> idkelasnya = new ArrayList<>();

    /**
     * Loaded in onCreate and replayed on the bottom sheet's content each time an add cell is
     * tapped.
     */
    Animation slideUpAnimation;

    /**
     * Dialog with the dialogjurnal layout; besides initCustomDialog, its context is also what the
     * save confirmation from the bottom sheet is built on.
     */
    private Dialog customDialog;
    /**
     * Notice dialog shown when the disabled grid cell is tapped.
     */
    private Dialog customDialog2;
    /**
     * Full-width bottom sheet holding the class-name field; it is built once in onCreate and
     * reshown on every add tap, and nothing here clears d_namakelas, so the last typed name is
     * still there on the next opening.
     */
    private Dialog bottomDialog;
    private EditText d_namakelas;
    private ImageView frameOk, frameCancel;
    private TextView btntambah;
    private Button btnInsertName;
    private TextView btncancel;
    private EditText txtInputName;
    private AdView mAdView;
    /**
     * Base address for every Retrofit call in this activity, read from the jurnalguru.api system
     * property with a fallback; Retrofit rejects a base URL whose path does not end in a slash, so
     * an override must keep the trailing slash.
     */
    public static final String URL = System.getProperty("jurnalguru.api", "http://server.example/api/");
    static User user;
    private ImageView kembali;
    /**
     * Replaced by a new non-cancelable dialog on each tambahkelas call; the callbacks dismiss
     * whichever dialog the field holds when they run.
     */
    private ProgressDialog progress;
    /**
     * Replaced by the server's list on a successful load; at most its first eleven entries reach
     * the grid.
     */
    private List<Result> results = new ArrayList<>();
    private LinearLayout linearDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Spinner shown while classes load; it is hidden on a parsed response and on a failure alike.
     */
    private ProgressBar progress_barskelas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_kelas);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The session user is static and is read again in tambahkelas and loadDataKelas, so it
        // must be set before either runs.
        user = PrefUtil.getUser(getApplicationContext(), "user_session");
        kembali = findViewById(R.id.Kembali);
        gridView = findViewById(R.id.simpleGridView2);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        progress_barskelas = findViewById(R.id.progress_bar);

        // Built here but shown only through initCustomDialog; the bottom-sheet add flow uses just
        // its context.
        customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialogjurnal);
        customDialog.setCancelable(true);

        customDialog2 = new Dialog(this);
        customDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog2.setContentView(R.layout.dialogcomm);
        customDialog2.setCancelable(true);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload by restarting the activity
                finish();
                startActivity(getIntent());
            }
        });

        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Called before the adapter exists; this works because the fetch is asynchronous and the
        // adapter created below is handed these same list objects, which it reads only when the
        // grid draws.
        loadDataKelas();

        slideUpAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slide_up_linear);


        bottomDialog = new Dialog(DataKelas.this, R.style.BottomDialog);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // The animation style is written into the window's own attributes before copyFrom so the
        // copied params keep it; MATCH_PARENT with bottom gravity then makes the sheet fill the
        // screen anchored to the bottom edge.
        bottomDialog.getWindow ().getAttributes ().windowAnimations = R.style.CustomDialogAnimation;
        wmlp.copyFrom (bottomDialog.getWindow ().getAttributes ());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.BOTTOM;
        bottomDialog.getWindow().setAttributes(wmlp);

        bottomDialog.setCancelable(true);

        bottomDialog.setContentView(R.layout.tambah_dialog);
        frameOk = bottomDialog.findViewById(R.id.tambah_ok);
        frameCancel = bottomDialog.findViewById(R.id.tambah_cancel);
        d_namakelas = bottomDialog.findViewById(R.id.nam_kelas);
        linearDialog = bottomDialog.findViewById(R.id.linearDialog);

        frameOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the confirmation opens; choosing BATAL only closes the
                // confirmation, so nothing is sent and the typed name stays in the field.
                bottomDialog.dismiss();
                System.out.println("dipilih"+d_namakelas.getText());
                new AlertDialog.Builder(customDialog.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")

                        .setPositiveButton("YA", new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The name is read when YA is pressed, not when the sheet's OK was
                                // tapped; an empty field is sent as an empty name.
                                String namakelas = d_namakelas.getText().toString();
                                System.out.println("aaaaaaaaaaaaa"+namakelas);
                                tambahkelas(namakelas);
                                customDialog.dismiss();

                            }

                        })
                        .setNegativeButton("BATAL", null)
                        .show();
            }
        });


        frameCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // The constructor stores references to these lists, not copies, so set calls made later in
        // loadDataKelas appear once the grid redraws.
        final gridadapter adapter = new gridadapter(getApplicationContext(),resimage,txtkelas, idkelasnya);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                System.out.println("aaaaaaaaaa "+position);
                // Dispatch depends only on the cell's label text, so a loaded class whose name is
                // exactly Tambah or Disable is handled like the placeholder with that label.
                if (txtkelas.get(position).equals("Tambah")){
                    System.out.println("tambah");
                    bottomDialog.show();
                    linearDialog.startAnimation(slideUpAnimation);
                }else if (txtkelas.get(position).equals("Disable")){
                    System.out.println("coming");
                    initCustomComing();
                }else{
                    System.out.println("ada isinya"+idkelasnya.get(position));
                    // Class cells pass the server id and the displayed name to DataSiswa under the
                    // keys idkelasnya and namakelasnya.
                    Intent intent = new Intent(DataKelas.this, DataSiswa.class);
                    intent.putExtra("idkelasnya",idkelasnya.get(position) );
                    intent.putExtra("namakelasnya", txtkelas.get(position));
                    startActivity(intent);

                }
            }
        });

    }

    private void initCustomComing(){
        customDialog2.show();
    }


    /**
     * Looks up the dialogjurnal views and sets their click listeners each time it runs, replacing
     * earlier ones, then shows the dialog; saving goes through the same confirmation and
     * tambahkelas path as the bottom sheet.
     */
    private void initCustomDialog() {
        txtInputName=customDialog.findViewById(R.id.txtInputName);
        btnInsertName=customDialog.findViewById(R.id.btnInsertName);
        btncancel=customDialog.findViewById(R.id.btncancel);

        btnInsertName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(customDialog.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")

                        .setPositiveButton("YA", new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String namakelas = txtInputName.getText().toString();
                                System.out.println("aaaaaaaaaaaaa"+namakelas);
                                tambahkelas(namakelas);
                                customDialog.dismiss();

                            }

                        })
                        .setNegativeButton("BATAL", null)
                        .show();

            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }

    /**
     * Sends a new class for the session user and blocks the screen with a progress dialog until
     * the call ends. The request carries the user id, the typed name and a fixed third string. The
     * server's value field decides the outcome: "1" shows its message and restarts the activity so
     * the grid reloads with the new class, while any other value only shows the message and leaves
     * the grid unchanged.
     */
    public void tambahkelas(String namakelas){
        System.out.println("ddd"+DataKelas.user.getData().getId_user());
        progress = new ProgressDialog(DataKelas.this);
        progress.setCancelable(false);
        progress.setMessage("Proses Menyimpan ...");
        progress.show();

        final String id_user = DataKelas.user.getData().getId_user();
        final String randomString = "65234123";
        System.out.println("dddd"+DataKelas.user.getData().getId_user());
        System.out.println("dddd"+namakelas);
        System.out.println("dddd"+randomString);


        // A new Retrofit instance is built per call; the Gson converter maps the JSON reply onto
        // Value.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI service = retrofit.create(RegisterAPI.class);
        Call<Value> userCall = service.tambahKelas(id_user, namakelas, randomString);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so they can touch dialogs and toasts directly.
        userCall.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // An HTTP error such as 500 has no parsed body, so it is routed to onFailure as
                // "HTTP 500", which also dismisses the progress dialog and shows the network
                // toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                String message = response.body().getMessage();
                progress.dismiss();
                if (value.equals("1")){
                    Toast.makeText(DataKelas.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                    startActivity(getIntent());

                }else{
                    Toast.makeText(DataKelas.this, message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                progress.dismiss();
                Toast.makeText(DataKelas.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Resets the grid to its placeholder layout, then requests the user's classes and overwrites
     * cells in place when the reply arrives.
     */
    private void loadDataKelas(){

        resimage.clear();
        txtkelas.clear();

        // Ten add cells followed by one disabled cell; the loop in the callback overwrites from
        // index 0, so the disabled cell stays last unless eleven or more classes come back.
        resimage.add(R.drawable.boxads);
        resimage.add(R.drawable.boxads);
        resimage.add(R.drawable.boxads);
        resimage.add(R.drawable.boxads);
        resimage.add(R.drawable.boxads);
        resimage.add(R.drawable.boxads);
        resimage.add(R.drawable.boxads);
        resimage.add(R.drawable.boxads);
        resimage.add(R.drawable.boxads);
        resimage.add(R.drawable.boxads);
        resimage.add(R.drawable.boxdisable);

        txtkelas.add("Tambah");
        txtkelas.add("Tambah");
        txtkelas.add("Tambah");
        txtkelas.add("Tambah");
        txtkelas.add("Tambah");
        txtkelas.add("Tambah");
        txtkelas.add("Tambah");
        txtkelas.add("Tambah");
        txtkelas.add("Tambah");
        txtkelas.add("Tambah");
        txtkelas.add("Disable");

        idkelasnya.add("");
        idkelasnya.add("");
        idkelasnya.add("");
        idkelasnya.add("");
        idkelasnya.add("");
        idkelasnya.add("");
        idkelasnya.add("");
        idkelasnya.add("");
        idkelasnya.add("");
        idkelasnya.add("");
        idkelasnya.add("");




        System.out.println("ddd"+DataKelas.user.getData().getId_user());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI service = retrofit.create(RegisterAPI.class);
        // The user id comes from the static session user set in onCreate.
        Call<Value> userCall = service.loadKelas(user.getData().getId_user());
        userCall.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                progress_barskelas.setVisibility(View.GONE);
                // Any value other than "1" only hides the spinner, leaving all placeholders
                // showing with no message.
                if (value.equals("1")){
                    results = response.body().getResult();

                    System.out.println("JUMLAH NILAI "+results.size());

                    System.out.println(resimage);
                    System.out.println(txtkelas);
                    // Fill the leading grid slots with the loaded classes; classes past the
                    // eleventh cell are left out
                    for (int i = 0; i<results.size() && i<resimage.size(); i++){
                        resimage.set(i, R.drawable.boxkelas);
                        txtkelas.set(i, results.get(i).getnama_kelas());

                        idkelasnya.set(i, results.get(i).getid_kelas());
                        System.out.println("NAMPIL NILAI CUY "+results.get(i).getid_profile());
                        System.out.println("NAMPIL NILAI CUY "+results.get(i).getnama_kelas());
                    }
                    System.out.println(resimage);
                    System.out.println(txtkelas);
                    // Redraws the visible cells from the updated lists; set never changes a list's
                    // length, so the grid keeps its eleven cells.
                    gridView.invalidateViews();
                }

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                progress_barskelas.setVisibility(View.GONE);
                Toast.makeText(DataKelas.this.getApplicationContext(), "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Draws one cell per entry in logos, taking the icon and label by position from the lists
     * shared with the activity.
     */
    public class gridadapter extends BaseAdapter {
        Context context;
        ArrayList<Integer> logos;
        ArrayList<String> txtkelas;
        ArrayList<String> idkelasnya;
        LayoutInflater inflter;

        public gridadapter(Context applicationContext, ArrayList<Integer> resimage, ArrayList<String> txtkelas, ArrayList<String> idkelasnya) {
            this.context = applicationContext;
            this.logos = resimage;
            this.txtkelas = txtkelas;
            this.idkelasnya = idkelasnya;
            inflter = (LayoutInflater.from(applicationContext));
        }
        @Override
        public int getCount() {
            // The count follows logos alone, so txtkelas and idkelasnya need at least as many
            // entries or getView throws an index error on the last cells.
            return logos.size();
        }

        @Override
        public Object getItem(int i) {
            // No item objects or ids are provided; the activity's click listener indexes its own
            // lists by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {


            // A fresh view is inflated on every call and the recycled view passed in is ignored,
            // so each redraw rebuilds every visible cell.
            view = inflter.inflate(R.layout.activity_gridview,null);
            ImageView icon = view.findViewById(R.id.icon);
            TextView textView=view.findViewById(R.id.textView);
            icon.setImageResource(logos.get(i));
            textView.setText(txtkelas.get(i));
            System.out.println("idnya adalah "+idkelasnya.get(i));

            return view;
        }
    }

}
