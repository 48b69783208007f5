/*
 * Shows a teacher's home screen: a header with the signed-in user's name and institution, a grid
 * of class slots loaded from a remote API, and dialogs for adding a class. onCreateView reads the
 * stored session, wires the views and starts loadDataKelas, which makes two chained Retrofit
 * calls: the first sets how many empty slots exist, the second fills them with classes. Three
 * parallel lists (image, label, id) are shared with the grid adapter and rebuilt in place, so a
 * redraw shows new data. The static save methods use the context, user and fragment transaction
 * stored by the most recent onCreateView, so a view must have been created before any of them is
 * called. After a successful save they swap in a fresh FirstFragment, whose onCreateView loads the
 * grid again.
 */
package com.dortania.jurnalguru;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dortania.jurnalguru.model.Categories;
import com.dortania.jurnalguru.model.User;
import com.dortania.jurnalguru.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FirstFragment extends Fragment {
    /**
     * Bundle key for the page number that newInstance stores and onCreate reads back.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    private int mPageNo;

    private GridView gridView;
    /**
     * Static so that the static tambahkelas can show and dismiss it from its Retrofit callbacks;
     * hapuskelas's failure path also dismisses it when it exists.
     */
    private static ProgressDialog progress;
    /**
     * Separate static progress dialog owned by tambahjurnal, so a journal save does not replace
     * the dialog used by class saves.
     */
    private static ProgressDialog progresstatic;
    private Categories categories;
    static Fragment ambilfragment;
    /**
     * Transaction begun in onCreateView and committed later by a static save method after the
     * server answers, to swap a new FirstFragment into the framehome container.
     */
    static FragmentTransaction tr;
    Animation slideUpAnimation;
    View bulat,garis;
    private ProgressBar progressBar;
    private AdView mAdView;
       private EditText d_namakelas;
    private ImageView frameOk, frameCancel;
    private ImageView donasi,jurnalweb,tambahslot;
    private TextView namauserc,namasekolahc;
    private Dialog bottomDialog, customDialog;
    /**
     * Base URL for every Retrofit client built here, taken from the "jurnalguru.api" system
     * property when it is set and otherwise from the default string.
     */
    public static final String URL = System.getProperty("jurnalguru.api", "https://journal-service.example/api/");
    private LinearLayout linearDialog;
    /**
     * Class records from the second request; entry a is written into grid slot a.
     */
    private List<Result> results = new ArrayList<>();
    /**
     * Records from the first request; only the count is used, as the number of extra empty slots.
     */
    private List<Result> resultstoken = new ArrayList<>();
    /**
     * Static copies of the view's context and the session user, set in onCreateView, so the static
     * methods can show toasts and dialogs and read the user id.
     */
    static Context ambilcontext;
    static User user;
    /**
     * Three parallel lists, one entry per grid cell at the same index: drawable, label, class id.
     * The grid adapter holds these very objects, so they are cleared and refilled and never
     * reassigned.
     */
    ArrayList<Integer> resimage = new ArrayList<>();
    ArrayList<String> txtkelas = new ArrayList<>();
    ArrayList<String> idkelasnya = new ArrayList<>();

    private RecycleAdapter_AddProduct mAdapter;
    private ImageView   reload;
    private SwipeRefreshLayout swipeRefreshLayout;
    public FirstFragment() {

    }
// newInstance constructor for creating fragment with arguments
    public static FirstFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        FirstFragment fragment = new FirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires that the fragment was made through newInstance, because a fragment built with
        // the bare constructor has no arguments bundle.
        mPageNo = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_first, container, false);
        // Requests and loads a banner ad into the layout's ad view.
        mAdView  = v.findViewById(R.id.adView);  AdRequest adRequest = new AdRequest.Builder().build();    mAdView.loadAd(adRequest);

        // Every new view overwrites these statics, so the static methods always work against the
        // most recently created screen.
        ambilcontext = v.getContext();
        ambilfragment=this;
        tr=getFragmentManager().beginTransaction();

        // Loads the session stored under "user_session"; the code below calls user.getData()
        // without checks, so a signed-in session is a precondition for this screen.
        user = PrefUtil.getUser(getContext(), "user_session");
        System.out.println("SUsernta " +user.getData().getId_user());
        System.out.println("SUsernta " +user.getData().getNama_user());
        System.out.println("SUsernta " +user.getData().getNo_telepon());
        System.out.println("SUsernta " +user.getData().getInstansi());
        System.out.println("aaaaaaaaaaaaaaaa");
        System.out.println("aaaaaaaaaaaaaaaaa");
        categories = new Categories();
        // Fresh, empty journal list; it is cleared again before each class reload.
        categories.productsArrayList = new ArrayList<>();

        // Dialog with the journal layout; its context is later used to build the save
        // confirmation, and it is dismissed after a confirmed save. The initCustom methods replace
        // this field with other dialogs.
        customDialog = new Dialog(getContext());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialogjurnal);
        customDialog.setCancelable(true);

        reload = v.findViewById(R.id.reloads);
        donasi = v.findViewById(R.id.donasi);
        tambahslot = v.findViewById(R.id.tambahslot);
        jurnalweb = v.findViewById(R.id.jurnalweb);
        namauserc = v.findViewById(R.id.namaprofil);
        namasekolahc = v.findViewById(R.id.namasekolah);

        namauserc.setText(user.getData().getNama_user());
        // An institution that is null is shown as empty text rather than passed to setText.
        if (user.getData().getInstansi() == null){
            namasekolahc.setText("");
        }else {
            namasekolahc.setText(user.getData().getInstansi());
        }
        progressBar = v.findViewById(R.id.progressbarss);

        gridView = v.findViewById(R.id.simpleGridView);

        swipeRefreshLayout = v.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A swipe down reloads through refreshContent, which adds a delay before loading.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { refreshContent(); }
        });
        // Initial load of the class grid as soon as the view is built.
        categories.productsArrayList.clear();
        loadDataKelas();
        // The reload icon does the same reload as a swipe, but at once and without the spinner.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categories.productsArrayList.clear();
                loadDataKelas();
                System.out.println("aaaaaaa");
            }
        });

        donasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resume = new Intent(getContext(), DataDonasi.class);
                startActivity(resume);
            }
        });
        tambahslot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resume = new Intent(getContext(), DataBeliSlot.class);
                startActivity(resume);
            }
        });

        jurnalweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://journal-service.example/login";

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

        // Slide-up animation played on the sheet's content each time the add dialog opens.
        slideUpAnimation = AnimationUtils.loadAnimation(ambilcontext, R.anim.slide_up_linear);
        bottomDialog = new Dialog(ambilcontext, R.style.BottomDialog);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The add dialog fills the window and sits at the bottom. Its window attributes are
        // copied, changed and written back before the content view is set.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        bottomDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        wmlp.copyFrom(bottomDialog.getWindow().getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.BOTTOM;
        bottomDialog.getWindow().setAttributes(wmlp);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(R.layout.tambah_dialog);

        // These views exist only after setContentView on the dialog; a lookup made earlier would
        // return null.
        frameOk = bottomDialog.findViewById(R.id.tambah_ok);
        frameCancel = bottomDialog.findViewById(R.id.tambah_cancel);
        d_namakelas = bottomDialog.findViewById(R.id.nam_kelas);
        linearDialog = bottomDialog.findViewById(R.id.linearDialog);

        // OK closes the sheet and asks for confirmation. Only on "YA" is the typed name read and
        // sent, so text edited before confirming is the text that is saved.
        frameOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();

                System.out.println("dipilih" + d_namakelas.getText());
                // The alert is built from the journal dialog's context, which comes from the
                // fragment's context.
                new AlertDialog.Builder(customDialog.getContext())
                        //set icon
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        //set title
                        .setTitle("Konfirmasi")
                        //set message
                        .setMessage("Yakin anda ingin menyimpan?")
                        //set positive button
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface,int i) {
                               //set what would happen when positive button is clicked
                               String namakelas = d_namakelas.getText().toString();
                                System.out.println("aaaaaaaaaaaaa" + namakelas);
                               // The name is sent as typed, including an empty string; the
                               // server's value and message decide success, and the static method
                               // rebuilds the screen when it succeeds.
                               FirstFragment.tambahkelas(namakelas);
                               customDialog.dismiss();
                           }
                       })
                       //set negative button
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

        // The adapter gets the same list instances that loadDataKelas refills, so invalidateViews
        // is enough to show new data.
        gridadapter gridadapter = new gridadapter(getContext(), resimage, txtkelas,idkelasnya);
        gridView.setAdapter(gridadapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("aaaaaaaaaa " + position);

                // The cell is chosen by its label. "Tambah" opens the add sheet, "Disable" shows
                // the coming dialog, and any other label is taken as a real class.
                if (txtkelas.get(position).equals("Tambah") )
                {
                    System.out.println("tambah");
                    bottomDialog.show();
                    linearDialog.startAnimation(slideUpAnimation);
                }else if (txtkelas.get(position).equals("Disable") ){
                    System.out.println("coming");
                    initCustomComing();

                }else {
                    System.out.println("ada isinya" + idkelasnya.get(position));
                    // Opens the class screen with the id and name taken from the same index of the
                    // parallel lists.
                    Intent intent = new Intent(ambilcontext,beranda_kelas.class);
                    intent.putExtra("idkelasnya", idkelasnya.get(position));
                    intent.putExtra("namakelasnya", txtkelas.get(position));

                    ambilcontext.startActivity(intent);
                }
            }
        });
        return v;
    }

    /**
     * Waits 2000 ms on a main-thread Handler, then reloads and stops the swipe spinner. The
     * spinner stops as soon as the requests are sent, not when they finish.
     */
    private void refreshContent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                categories.productsArrayList.clear();
                loadDataKelas();
                swipeRefreshLayout.setRefreshing(false);
            }
        },2000);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Builds the grid from two requests. Example: the token call returns 2 records, giving 12
     * "Tambah" cells plus 1 "Disable" cell, 13 in all; the class call then returns 3 classes,
     * which overwrite cells 0 to 2. The class list must not be longer than the slot count, since
     * each class is written into an existing index with set.
     */
    private void loadDataKelas(){
        // The progress bar stays visible until the class call answers, either call fails, or the
        // token call returns a value other than "1".
        progressBar.setVisibility(View.VISIBLE);
        String id_user = user.getData().getId_user();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);
        // First request: the token records for this user, which set how many slots exist.
        Call<Value> call = api.viewtoken(id_user, "YOUR_API_KEY");

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A missing body, for example on an error status, goes to onFailure with the HTTP
                // code, so the user sees the connection toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                String value = response.body().getValue();

                // Any value other than "1" leaves the grid untouched and hides the progress bar.
                if (value.equals("1")) {
                    resultstoken = response.body().getResult();
                    System.out.println("NAMPIL resultoken " + resultstoken);
                    System.out.println("NAMPIL resultoken" + resultstoken.size());
                    int jumlahnyakelas = resultstoken.size();
                    System.out.println("jumlahkelasbaruuuu" + jumlahnyakelas);
                    // Clearing first stops repeated reloads from appending a second set of cells.
                    resimage.clear();
                    txtkelas.clear();
                    idkelasnya.clear();
                    System.out.println("jumlahkelasbaruuuuussss " + jumlahnyakelas);
                    // Ten base slots plus one per token record; for example, 0 records give 10
                    // empty slots.
                    int total = jumlahnyakelas + 10;

                    // one empty "Tambah" slot per token plus ten, then a disabled slot
                    for (int i = 0; i < total; i++) {
                        resimage.add(R.drawable.boxadd);
                        txtkelas.add("Tambah");
                        idkelasnya.add("");
                    }

                    // The last cell is always the disabled one, after every empty slot.
                    resimage.add(R.drawable.boxdisable);
                    txtkelas.add("Disable");
                    idkelasnya.add("");

                    System.out.println("ddd" + user.getData().getId_user());
                    Retrofit retrofit2 = new Retrofit.Builder()
                            .baseUrl(URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    RegisterAPI api2 = retrofit2.create(RegisterAPI.class);
                    // Second request, sent only after the token call succeeds, so the placeholders
                    // exist before any class is written into them.
                    Call<Value> call2 = api2.loadKelas(user.getData().getId_user());

                    call2.enqueue(new Callback<Value>() {
                        @Override
                        public void onResponse(Call<Value> call, Response<Value> response) {
                            if (response.body() == null) {
                                onFailure(call, new Throwable("HTTP " + response.code()));
                                return;
                            }

                            String value = response.body().getValue();
                            // This is hidden on every reply to the class request, whatever its
                            // value, and on failure, which also shows a toast.
                            progressBar.setVisibility(View.GONE);

                            // When the value is not "1", the grid keeps only the placeholder slots
                            // already built above.
                            if (value.equals("1")) {
                                results = response.body().getResult();

                                System.out.println("JUMLAH NILAI " + results.size());
                                System.out.println(resimage);
                                System.out.println(txtkelas);

                                for (int a = 0; a < results.size(); a++) {

                                    // Background by file name, ignoring case. Null gives boxkelas,
                                    // the six known names map to their drawables, and any other
                                    // name keeps the boxadd image from the placeholder. For
                                    // example, "Buku.PNG" gives backsbuku and "pena.png" stays
                                    // boxadd.
                                    if (results.get(a).getbackskelas() == null) {
                                        resimage.set(a, R.drawable.boxkelas);
                                    } else {
                                        if (results.get(a).getbackskelas().equalsIgnoreCase("buku.png")) {
                                            resimage.set(a, R.drawable.backsbuku);
                                        } else if (results.get(a).getbackskelas().equalsIgnoreCase("dekstop.png")) {
                                            resimage.set(a, R.drawable.backsdekstop);
                                        } else if (results.get(a).getbackskelas().equalsIgnoreCase("kalkulator.png")) {
                                            resimage.set(a, R.drawable.backskalkulator);
                                        }else if (results.get(a).getbackskelas().equalsIgnoreCase("dokumen.png")) {
                                            resimage.set(a, R.drawable.backsdokumen);
                                        }else if (results.get(a).getbackskelas().equalsIgnoreCase("sekolah.png")) {
                                        resimage.set(a, R.drawable.backssekolah);
                                        }else if (results.get(a).getbackskelas().equalsIgnoreCase("tas.png")) {
                                        resimage.set(a, R.drawable.backstas);
                                    }
                                    }

                                    // Writing a real name and id over "Tambah" and "" makes the
                                    // tap handler open this cell as a class.
                                    txtkelas.set(a, results.get(a).getnama_kelas());
                                    idkelasnya.set(a, results.get(a).getid_kelas());
                                    System.out.println("NAMPIL NILAI CUY " + results.get(a).getid_profile());
                                    System.out.println("NAMPIL NILAI CUY " + results.get(a).getnama_kelas());
                                    System.out.println("NAMPIL NILAI CUY back " + results.get(a).getbackskelas());

                                }
                                System.out.println("aaaaaaaa " + resimage);
                                System.out.println(txtkelas);
                            }
                            // Redraws the cells from the shared lists; this also runs when the
                            // value is not "1", so the placeholder-only grid is shown.
                            gridView.invalidateViews();
                        }
                        @Override
                        public void onFailure(Call<Value> call, Throwable t) {
                            t.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(ambilcontext, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ambilcontext, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets an orange circle on bulat and an orange line on garis; both views must be assigned
     * before this is called.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void statusorange(){
        bulat.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.orange_circle));
        garis.setBackground(ContextCompat.getDrawable(getContext(), R.color.colorOrange));
    }

    /**
     * Replaces customDialog with an info dialog whose cancel button dismisses it.
     */
    private void initCustomDialog() {
        customDialog = new Dialog(getContext());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialoginfo);
        customDialog.setCancelable(true);
        Button btn = customDialog.findViewById(R.id.btncancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Dialog shown for the "Disable" cell; it has no buttons and is closed by cancelling it.
     */
    private void initCustomComing() {
        customDialog = new Dialog(getContext());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialogcomm);
        customDialog.setCancelable(true);
        customDialog.show();
    }


    /**
     * Replaces customDialog with the donation info dialog and shows it.
     */
    private void initCustomDonasi() {
        customDialog = new Dialog(getContext());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialoginfodonasi);
        customDialog.setCancelable(true);
        customDialog.show();
    }

    /**
     * Saves a new class for the session user. A non-cancelable progress dialog blocks the screen
     * until the reply. On value "1" the server message is shown and a new FirstFragment(1)
     * replaces the framehome content, which reloads the grid; any other value only shows the
     * message.
     */
    static public void tambahkelas(String namakelas) {

        System.out.println("ddd" + user.getData().getId_user());

        progress = new ProgressDialog(ambilcontext);
        progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progress.setMessage("Proses Menyimpan ...");
        progress.show();

        String id_user=user.getData().getId_user();

        System.out.println("dddd" + user.getData().getId_user());
        System.out.println("dddd" + namakelas);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);
        Call<Value> call = api.tambahKelas(id_user, namakelas, "YOUR_API_KEY");

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                String value = response.body().getValue();
                String message = response.body().getMessage();
                // Dismissed before the branch, so both results close the dialog; the failure path
                // closes it too.
                progress.dismiss();
                if (value.equals("1")) {
                    Toast.makeText(ambilcontext, message, Toast.LENGTH_SHORT).show();

                    // The replacement is added to the stored transaction from onCreateView, then
                    // committed.
                    tr.replace(R.id.framehome,FirstFragment.newInstance(1));
                    tr.commit();

                }else {
                    Toast.makeText(ambilcontext, message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                progress.dismiss();
                Toast.makeText(ambilcontext, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes a class by id. Unlike tambahkelas it shows no progress dialog; on success it shows
     * the server message and rebuilds the screen the same way.
     */
    static public void hapuskelas(String idKelas) {

        System.out.println("hapus "+idKelas);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);
        Call<Value> call = api.hapuskelas(idKelas, "YOUR_API_KEY");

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
                    Toast.makeText(ambilcontext, message, Toast.LENGTH_SHORT).show();
                    tr.replace(R.id.framehome,FirstFragment.newInstance(1));
                    tr.commit();

                }else {
                    Toast.makeText(ambilcontext, message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                // progress stays null until tambahkelas has run once, so it is dismissed only when
                // it exists.
                if (progress != null) {
                    progress.dismiss();
                }
                Toast.makeText(ambilcontext, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saves a journal entry for a class under the session user, showing progresstatic until the
     * reply. On value "1" it shows the message and rebuilds the screen; otherwise it only shows
     * the message.
     */
    static public void tambahjurnal(String id_kelas, String jammulai, String jamselesai, String tanggal, String gurupengganti, String menit, String kodeguru, String kegiatan, String tugas, String jamke) {

        System.out.println("ddd" + user.getData().getId_user());

        progresstatic = new ProgressDialog(ambilcontext);
        progresstatic.setCancelable(false); //disable dismiss by tapping outside of the dialog
        progresstatic.setMessage("Proses Menyimpan ...");
        progresstatic.show();


        String id_user=user.getData().getId_user();

        // Start and end times are joined into one field; for example "07:00" and "08:30" become
        // "07:00 - 08:30".
        String jam = jammulai + " - " + jamselesai;

        System.out.println("lempar " + id_kelas);
        System.out.println("lempar " + id_user);
        System.out.println("lempar " + tanggal);
        System.out.println("lempar " + jam);
        System.out.println("lempar " + gurupengganti);
        System.out.println("lempar " + menit);
        System.out.println("lempar " + kodeguru);
        System.out.println("lempar " + kegiatan);
        System.out.println("lempar " + tugas);
        System.out.println("lempar " + jamke);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI api = retrofit.create(RegisterAPI.class);
        // Arguments are positional, so their order must match the order of
        // RegisterAPI.tambahjurnal's parameters.
        Call<Value> call = api.tambahjurnal(id_kelas, id_user,tanggal,jam,gurupengganti,menit,kodeguru,kegiatan,tugas,jamke, "YOUR_API_KEY");

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                String value = response.body().getValue();
                String message = response.body().getMessage();

               // Closed before the value check, so both success and a rejected save remove the
               // blocking dialog.
               progresstatic.dismiss();

                if (value.equals("1")) {
                    Toast.makeText(ambilcontext, message, Toast.LENGTH_SHORT).show();

                    tr.replace(R.id.framehome,FirstFragment.newInstance(1));
                    tr.commit();

                }else {
                    Toast.makeText(ambilcontext, message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                t.printStackTrace();
                progresstatic.dismiss();
                Toast.makeText(ambilcontext, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Grid adapter over the three shared lists; the click listener works from the position alone,
     * which is why getItem and getItemId return fixed values.
     */
    public class gridadapter extends BaseAdapter {
        Context context;
        ArrayList<Integer> logos;
        ArrayList<String> txtkelas;
        ArrayList<String> idkelasnya;
        LayoutInflater inflter;

        public gridadapter(Context applicationContext, ArrayList<Integer> logos, ArrayList<String> txtkelas, ArrayList<String> idkelasnya) {
            this.context = applicationContext;
            this.logos = logos;
            this.txtkelas = txtkelas;
            this.idkelasnya = idkelasnya;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            // The cell count comes from the image list, so the three lists must keep equal
            // lengths, which loadDataKelas ensures by adding to all of them together.
            return logos.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new cell view is inflated on every call; the recycled view passed in is not
            // reused.
            view = inflter.inflate(R.layout.activity_gridview, null);

            ImageView icon = view.findViewById(R.id.icon);
            TextView texts = view.findViewById(R.id.textView);


            icon.setImageResource(logos.get(position));
            texts.setText(txtkelas.get(position));
            System.out.println("idnya adalah " + idkelasnya.get(position));
            return view;
        }
    }

    /**
     * RecyclerView adapter for journal rows taken from a Categories product list. Each row shows
     * the activity, class, task, lesson hour, date and three absence counts, and a tap opens the
     * journal by its id.
     */
    public class RecycleAdapter_AddProduct extends RecyclerView.Adapter<RecycleAdapter_AddProduct.MyViewHolder> {

        private Categories categories;
        boolean showingFirst = true;
        int recentPos = -1;
        Context context;

        public RecycleAdapter_AddProduct(Context context, Categories categories) {

            this.categories = categories;
            this.context = context;
        }

        /**
         * Caches the row's views once per holder, so binding does not search the layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;
            TextView jam,keterangan,jamke,tanggal,sakit,ijin,alpa;

            public MyViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                title = view.findViewById(R.id.text1);
                jam = view.findViewById(R.id.text2);
                keterangan = view.findViewById(R.id.tjam);
                jamke = view.findViewById(R.id.jamke);
                tanggal = view.findViewById(R.id.tanggal);

                sakit = view.findViewById(R.id.gamasuk);
                ijin = view.findViewById(R.id.ijinnya);
                alpa = view.findViewById(R.id.alpanya);


            }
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
            holder.jamke.setText("Jam Ke " + categories.getProductsArrayList().get(position).getjam_ke());
            holder.tanggal.setText(categories.getProductsArrayList().get(position).gettgl_jurnal());

            // An empty string counts as 0; otherwise the count is the number of ";"-separated
            // parts. For example "a;b" gives 2, and "a;b;" also gives 2, because split drops
            // trailing empty strings.
            if("".equals(categories.getProductsArrayList().get(position).getSakit())){
                holder.sakit.setText("Sakit : 0");
            }else {

                String siswasakit = categories.getProductsArrayList().get(position).getSakit();
                String[] separated = siswasakit.split(";"); //pemisahnya
                int jumlahsiswasakit = separated.length;

                holder.sakit.setText("Sakit : " + jumlahsiswasakit);
            }

            // Same counting rule as the sick count, applied to the permission list.
            if("".equals(categories.getProductsArrayList().get(position).getIjin())){
                holder.ijin.setText("Ijin : 0");
            }else {


                String siswaijin = categories.getProductsArrayList().get(position).getIjin();
                String[] separated = siswaijin.split(";"); //pemisahnya
                int jumlahsiswaijin = separated.length;
                holder.ijin.setText("Ijin : " + jumlahsiswaijin);
            }

            // Same counting rule again, for unexcused absences.
            if("".equals(categories.getProductsArrayList().get(position).getAlpa())){
                holder.alpa.setText("Alpa : 0");
            }else {

                String siswaalpa = categories.getProductsArrayList().get(position).getAlpa();
                String[] separated = siswaalpa.split(";"); //pemisahnya
                int jumlahsiswaalpa = separated.length;
                holder.alpa.setText("Alpa : " + jumlahsiswaalpa);
            }



            // The listener keeps the position it was bound with and reads that entry's journal id
            // when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("klik" + position);
                    System.out.println("Jurnal di klik coy idnya " +categories.getProductsArrayList().get(position).getid_jurnal());

                    String id_jurnal = categories.getProductsArrayList().get(position).getid_jurnal();
                    System.out.println("coy idnya" + id_jurnal);
                    // Opens the journal view screen with the journal id as the "idjurnalnya"
                    // extra.
                    Intent intent = new Intent(getContext(), lihat_jurnal.class);
                    intent.putExtra("idjurnalnya",id_jurnal);
                    startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the live product list, so changes to that list show after the
            // adapter is told to update.
            return categories.getProductsArrayList().size();
        }
    }

}
