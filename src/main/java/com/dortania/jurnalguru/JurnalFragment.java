/*
 * Shows the signed-in user's teaching-journal entries in a list fetched from a REST endpoint with
 * Retrofit, and sends add, edit and delete requests for those entries. onCreateView loads the user
 * from preferences, stores the context, this fragment and a begun FragmentTransaction in static
 * fields, starts the list request and wires the RecyclerView to an inner adapter that reads the
 * same Categories object the response callback fills. Pull-to-refresh clears that list and
 * requests it again. The static add, edit and delete helpers rely on those static fields being set
 * by onCreateView first. On a reply whose value is "1" they toast the server message and swap a
 * fresh JurnalFragment into R.id.framejurnal.
 */
package com.dortania.jurnalguru;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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
 * The fragment holds the list state for one view; the static fields below are shared by every
 * instance and by the static helper methods.
 */
public class JurnalFragment extends Fragment {

    private TextView next, priceOfTotalProduct, quantityOfTotalProduct;
    private RecyclerView recyclerView;
    private RecycleAdapter_AddProduct mAdapter;
    private ProgressDialog progress;
    private Dialog customDialog;
    private EditText txtInputName;
    private Button btnInsertName;
    private ImageView btntambah;
    private TextView btncancel;
    private ProgressBar progressBar;
    private LinearLayout linear_progressbar;
    /**
     * Set from the inflated view in onCreateView and used for the toasts and progress dialogs in
     * every network callback, including the static helpers that have no fragment reference.
     */
    static Context ambilcontext;
    private  String[] NamES = new String[]{"Andi Pratama"};
    private  String[] HADIR = new String[]{"2"};
    private  String[] ALPHA = new String[]{"0"};
    private  String[] IJIN = new String[]{"0"};
    private  String[] SAKIT = new String[]{"0"};
    private  String totalPriceOfProducts;

    private int status_code;
    /**
     * Reloaded from preferences under "user_session" on each onCreateView; loadDataJurnal,
     * tambahjurnal and tambahjurnaldetail send the id from user.getData().getId_user().
     */
    static User user;
    private AdView mAdView;
    private String token;
    private View view;
    private int mPageNo;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;
    private TextView toolBarTxt;
    /**
     * The adapter is given this same object, so clearing or refilling productsArrayList and then
     * calling notifyDataSetChanged is how the list on screen changes.
     */
    private Categories categories;
    Animation startAnimation;
    /**
     * Replaced by the server's result list on each successful load; rows are copied from it into
     * categories, and the adapter never reads it.
     */
    private List<Result> results = new ArrayList<>();
    /**
     * Base URL comes from the system property "jurnalguru.api" when set, otherwise the default;
     * Retrofit rejects a base URL that does not end in "/".
     */
    public static final String URL = System.getProperty("jurnalguru.api", "http://teaching-log.example/api/");
    static Fragment ambilfragment;
    /**
     * Begun in onCreateView and committed by the success callbacks of the add, edit and delete
     * requests to swap in a new fragment.
     */
    static FragmentTransaction tr;
    /**
     * Created anew by each add or edit call and dismissed in that call's callback, so only the
     * latest dialog is reachable.
     */
    private static ProgressDialog progresstatic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_jurnal,container,false);

        // Must run before loadDataJurnal below, which reads the user id from this field.
        user = PrefUtil.getUser(getContext(),"user_session");

        mAdView = view.findViewById(R.id.adView);
        // A default ad request is built and the banner in the layout starts loading it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Stores the context and this fragment in static fields so later static calls can reach
        // them.
        ambilcontext = view.getContext();
        ambilfragment = this ;

        // Started here but committed only after a successful save, edit or delete; that commit
        // replaces this fragment with a new instance, whose own onCreateView begins the next
        // transaction.
        tr = getFragmentManager().beginTransaction();



        startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        initComponent(view);
        // The list must exist before loadDataJurnal is called, because the response callback
        // appends to it.
        categories = new Categories();
        categories.productsArrayList = new ArrayList<>();

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture calls refreshContent, which reloads after a delay and then hides the
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshContent();
                    }
                }
        );

        recyclerView = view.findViewById(R.id.recyclerview);
        progressBar =  view.findViewById(R.id.progress_bar);
        btntambah = view.findViewById(R.id.tambah);

        categories.productsArrayList.clear();
       // The request is only enqueued here. Retrofit on Android delivers the callback later on the
       // main thread, so mAdapter is assigned below before onResponse uses it.
       loadDataJurnal();

        btntambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding an entry happens in the tambah_jurnal activity. This fragment's list is
                // not reloaded on return unless the user refreshes.
                Intent add = new Intent(getContext(),tambah_jurnal.class);
                startActivity(add);
            }
        });

        // The adapter keeps a reference to the shared Categories, not a copy of its list.
        mAdapter = new RecycleAdapter_AddProduct(getActivity(), categories);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        return view;
    }
    /**
     * Builds a title-less, cancelable dialog with a text field. The text is read only after the
     * user confirms in a second alert, and then the dialog closes.
     */
    private void initCustomDialog(){
        customDialog = new Dialog(getContext());

        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialogjurnal);
        customDialog.setCancelable(true);

        txtInputName  = customDialog.findViewById(R.id.txtInputName);
        btnInsertName = customDialog.findViewById(R.id.btnInsertName);

        btncancel = customDialog.findViewById(R.id.btncancel);

        btnInsertName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A confirmation alert sits between the button and the read. Choosing BATAL closes
                // only the alert and leaves the input dialog open.
                new AlertDialog.Builder(getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Konfirmasi")
                        .setMessage("Yakin anda ingin menyimpan?")
                        .setPositiveButton("YA", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               // The entered text is only printed here; nothing is sent to the
                               // server.
                               String ambil = txtInputName.getText().toString();
                                System.out.println("aaaaaaaaaaaaa"+ambil);

                                customDialog.dismiss();
                            }

                        })
                        .setNegativeButton("BATAL", null)
                        .show();



            }
        });

        // Cancel closes the dialog without any confirmation.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }

    /**
     * Waits 2000 ms on a Handler bound to the calling thread's looper, which is the main thread
     * for the refresh listener, then reloads the list.
     */
    private void refreshContent() {

        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                // Clearing and notifying before the new request removes the old rows at once, so
                // the adapter never binds positions from the previous list while waiting.
                categories.productsArrayList.clear();
                mAdapter.notifyDataSetChanged();

                loadDataJurnal();
                // The spinner stops as soon as the request is enqueued, not when the response
                // arrives; the progress bar only hides in the callback.
                swipeRefreshLayout.setRefreshing(false);
            }
        },2000);
    }

    private void initComponent(View view) {

    }
    /**
     * Requests the current user's journal entries. On value "1" it appends one Products per Result
     * to categories and notifies the adapter; the progress bar is hidden on every completed path.
     */
    private void loadDataJurnal(){

        System.out.println("ddd" + user.getData().getId_user());
        String iduser =  user.getData().getId_user();

        /* Create Retrofit */
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        /* Create Service */
        RegisterAPI service = retrofit.create(RegisterAPI.class);

        // Sends the user id and the API key; the call is asynchronous and returns at once.
        Call<Value> call = service.viewjurnal(iduser,"YOUR_API_KEY");

        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A null body, for example from a non-2xx response, is sent to onFailure so the
                // progress bar still hides and the network toast appears.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                String value = response.body().getValue();

                progressBar.setVisibility(View.GONE);

                // Only "1" counts as success. Any other value hides the progress bar and leaves
                // the list as it was.
                if (value.equals("1")) {


                    results  = response.body().getResult();
                    System.out.println("NAMPIL CUY "+ String.valueOf(results));
                    System.out.println("NAMPIL CUY "+ results.size());

                    // Each server Result becomes one Products row; for example, three results add
                    // three rows.
                    for(int x=0; x < results.size(); x++) {
                        System.out.println("isi"+results.get(x).getid_jurnal());
                        System.out.println("isi"+results.get(x).getjam_ke());
                        System.out.println("isi"+results.get(x).getkegiatan());
                        System.out.println("isi"+results.get(x).gettugas());
                        System.out.println("isi"+results.get(x).getdata_siswa());
                        System.out.println("isi"+results.get(x).getcatatan());
                        System.out.println("isi"+results.get(x).gettgl_jurnal());
                        System.out.println("isi"+results.get(x).getnama_kelas());



                        Products gg = new Products();

                        gg.setid_jurnal(results.get(x).getid_jurnal());
                        gg.setjam_ke(results.get(x).getjam_ke());
                        gg.setkegiatan(results.get(x).getkegiatan());
                        gg.settugas(results.get(x).gettugas());
                        gg.setdata_siswa(results.get(x).getdata_siswa());
                        gg.setcatatan(results.get(x).getcatatan());
                        gg.settgl_jurnal(results.get(x).gettgl_jurnal());
                        gg.setnama_kelas(results.get(x).getnama_kelas());
                        // The absence fields are copied as raw ";"-separated strings, and the
                        // adapter counts their parts.
                        gg.setSakit(results.get(x).getSakit());
                        gg.setIjin(results.get(x).getIjin());
                        gg.setAlpa(results.get(x).getAlpa());

                        // Rows are appended, not replaced, so a reload relies on the list being
                        // cleared first, as refreshContent and onCreateView do.
                        categories.productsArrayList.add(gg);


                    }

                    // A single full notify after the loop redraws every row at once.
                    mAdapter.notifyDataSetChanged();
                }


            }
            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                System.out.println("TIDAK TAMPIL");
                progressBar.setVisibility(View.GONE);
                // Uses the static context, so the toast still has a context even without this
                // callback holding a view.
                Toast.makeText(ambilcontext, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();


            }
        });
    }

    // newInstance constructor for creating fragment with arguments
    public static JurnalFragment newInstance(int page) {
        // The page number goes into the arguments bundle under ARG_PAGE. Fragment arguments
        // survive recreation, unlike fields set through a constructor.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        JurnalFragment fragmentFirst = new JurnalFragment();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * The bundle key used by newInstance.
     */
    public static final String ARG_PAGE = "ARG_PAGE";





    /**
     * Binds each Products in the shared Categories list to a row showing activity, class, task,
     * period, date and absence counts. A tap opens the detail screen for that row's journal id.
     */
    public class RecycleAdapter_AddProduct extends RecyclerView.Adapter<RecycleAdapter_AddProduct.MyViewHolder> {

        boolean showingFirst = true;
        int recentPos = -1;
        /**
         * The same Categories instance the fragment fills, so item count and bound data follow its
         * list.
         */
        private Categories categories;
        Context context;


        /**
         * Looks up each row's child views once when the holder is created, so binding only sets
         * text.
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
                sakit= view.findViewById(R.id.gamasuk);
                ijin= view.findViewById(R.id.ijinnya);
                alpa= view.findViewById(R.id.alpanya);





            }
        }


        public RecycleAdapter_AddProduct(Context context,Categories categories) {

            this.categories = categories;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent gives the row its layout params, while false leaves
            // attaching to the RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_jurnal, parent, false);

            return new MyViewHolder(itemView);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Every field is read from the list at the bound position, so the list must not shrink
            // without notifying the adapter.
            holder.title.setText(categories.getProductsArrayList().get(position).getkegiatan());
            holder.keterangan.setText(categories.getProductsArrayList().get(position).getnama_kelas());
            holder.jam.setText(categories.getProductsArrayList().get(position).gettugas());
            // jam_ke is shown with the prefix "Jam Ke ", for example "Jam Ke 1 - 3" for the value
            // that tambahjurnal builds.
            holder.jamke.setText("Jam Ke " + categories.getProductsArrayList().get(position).getjam_ke());
            holder.tanggal.setText(categories.getProductsArrayList().get(position).gettgl_jurnal());

            // each absence list is ";"-separated; show the number of entries
            if("".equals(categories.getProductsArrayList().get(position).getSakit())) {
                // The empty case needs its own branch because "".split(";") returns one empty
                // element, which would otherwise display a count of 1.
                holder.sakit.setText("Sakit : 0");
            } else {

                String bz = categories.getProductsArrayList().get(position).getSakit();
                // For "A;B;C" this gives 3. Java's split drops trailing empty strings, so "A;B;"
                // gives 2.
                String[] ss = bz.split(";");
                int cc = ss.length;
                holder.sakit.setText("Sakit : " + cc);
            }

            if("".equals(categories.getProductsArrayList().get(position).getIjin())) {
                holder.ijin.setText("Ijin : 0");
            } else {

                // Same counting rule as for Sakit: an empty string shows 0, otherwise the number
                // of ";"-separated parts.
                String bz = categories.getProductsArrayList().get(position).getIjin();
                String[] ss = bz.split(";");
                int cc = ss.length;
                holder.ijin.setText("Ijin : " + cc);
            }

            if("".equals(categories.getProductsArrayList().get(position).getAlpa())) {
                holder.alpa.setText("Alpa : 0");
            } else {

                // Same counting rule for Alpa; for example "X;Y" shows "Alpa : 2".
                String bz = categories.getProductsArrayList().get(position).getAlpa();
                String[] ss = bz.split(";");
                int cc = ss.length;
                holder.alpa.setText("Alpa : " + cc);
            }

            // The listener captures the position this holder was bound at, and reads the id from
            // the list when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    System.out.println("klik" + position);

                    System.out.println("Jurnal di klik coy idnya "+ categories.getProductsArrayList().get(position).getid_jurnal());

                    String ambil = categories.getProductsArrayList().get(position).getid_jurnal();

                    System.out.println("coy idnya"+ambil);

                    // The detail activity receives the journal id as a string extra under the key
                    // "idjurnalnya".
                    Intent lihatjurnal = new Intent(getContext(),lihat_jurnal.class);

                    lihatjurnal.putExtra("idjurnalnya", ambil);

                    startActivity(lihatjurnal);

                }
            });

        }


        @Override
        public int getItemCount() {
            // The count is read live from the shared list, which is why every change to it is
            // followed by notifyDataSetChanged.
            return categories.getProductsArrayList().size();
        }

    }

    /**
     * Saves a new journal entry. It shows a non-cancelable progress dialog, joins the two period
     * bounds into jam_ke and posts all fields with the user id. On value "1" it replaces the
     * journal frame with a fresh fragment. It uses only static state, so onCreateView must have
     * run first.
     */
    public void tambahjurnal(final String kelas, String tglawal, String tglakhir, final String nojurnal, String jjtugas, String namasiswa, String ketjurnal, String tglinput, String starttime, String endtime) {

        /* Start Progress Dialog */
        System.out.println("ddd" + user.getData().getId_user());

        // The dialog cannot be dismissed by the user, so every callback path must dismiss it; the
        // null-body branch does this through onFailure.
        progresstatic = new ProgressDialog(ambilcontext);
        progresstatic.setCancelable(false);
        progresstatic.setMessage("Proses Menyimpan ...");
        progresstatic.show();

        String iduser =  user.getData().getId_user();
        // Joins the bounds with " - "; for example "1" and "3" give "1 - 3", which the list later
        // shows after "Jam Ke ".
        String jam_ke = tglawal+" - "+tglakhir;

        System.out.println("lempar "+ kelas);
        System.out.println("lempar "+ iduser);
        System.out.println("lempar "+ nojurnal);
        System.out.println("lempar "+ jam_ke);
        System.out.println("lempar "+ jjtugas);
        System.out.println("lempar "+ namasiswa);
        System.out.println("lempar "+ ketjurnal);
        System.out.println("lempar "+ tglinput);
        System.out.println("lempar "+ starttime);
        System.out.println("lempar "+ endtime);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI service = retrofit.create(RegisterAPI.class);
        // Arguments are positional and follow the service method's parameter order: class, user
        // id, journal number, period, task, student names, note, input date, start and end time,
        // and key.
        Call<Value> call = service.tambahjurnal(kelas,iduser,nojurnal,jam_ke,jjtugas,namasiswa,ketjurnal,tglinput,starttime,endtime,"YOUR_API_KEY"
        );
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // Routing a null body to onFailure closes the progress dialog and shows the
                // network message instead of failing on getValue.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                String value = response.body().getValue();
                String message = response.body().getMessage();

                // Dismissed before the branch so both the success and the rejected outcome close
                // it.
                progresstatic.dismiss();

                if (value.equals("1")) {

                    // The server's message is shown as is, on success and on rejection alike.
                    Toast.makeText(ambilcontext,message,Toast.LENGTH_SHORT).show();

                    // Replacing with a new instance reruns onCreateView, which reloads the list
                    // from the server and begins a new transaction in tr.
                    tr.replace(R.id.framejurnal, JurnalFragment.newInstance(2));
                    tr.commit();

                } else {
                    Toast.makeText(ambilcontext,message,Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {

                // The stack trace goes to the log, and the user sees only the generic network
                // toast.
                t.printStackTrace();
                progresstatic.dismiss();
                Toast.makeText(ambilcontext,"Tidak terkoneksi ke server, Harap periksa jaringan Anda",Toast.LENGTH_SHORT).show();
            }
        });





    }

    /**
     * Updates an existing entry through ubahjurnal, following the same steps as tambahjurnal, but
     * sends ambilet in the slot where tambahjurnal sends the journal number. As a static method it
     * can be called without a fragment reference, but it needs the static user, context and
     * transaction already set.
     */
    public static void tambahjurnaldetail ( String kelas, String tglawal, String tglakhir, String ambilet,String jjtugas, String namasiswa, String ketjurnal, String tglinput, String starttime, String endtime){


        System.out.println("ddd" + user.getData().getId_user());

        progresstatic = new ProgressDialog(ambilcontext);
        progresstatic.setCancelable(false);
        progresstatic.setMessage("Proses Menyimpan ...");
        progresstatic.show();

        String iduser =  user.getData().getId_user();
        // Builds the same "start - end" period string as tambahjurnal, for example "2 - 4".
        String jam_ke = tglawal+" - "+tglakhir;



        System.out.println("lempar "+ iduser);
        System.out.println("lempar "+ ambilet);
        System.out.println("lempar "+ jam_ke);
        System.out.println("lempar "+ jjtugas);
        System.out.println("lempar "+ namasiswa);
        System.out.println("lempar "+ ketjurnal);
        System.out.println("lempar "+ tglinput);
        System.out.println("lempar "+ starttime);
        System.out.println("lempar "+ endtime);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RegisterAPI service = retrofit.create(RegisterAPI.class);
        // Parameter order matches tambahjurnal, so the server receives ambilet where an add
        // request carries nojurnal.
        Call<Value> call = service.ubahjurnal(kelas,iduser,ambilet,jam_ke,jjtugas,namasiswa,ketjurnal,tglinput,starttime,endtime,"YOUR_API_KEY"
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

                // Closed before checking value so a rejected edit does not leave the
                // non-cancelable dialog on screen.
                progresstatic.dismiss();

                if (value.equals("1")) {

                    Toast.makeText(ambilcontext,message,Toast.LENGTH_SHORT).show();

                    // On success the list fragment is rebuilt in R.id.framejurnal so the edited
                    // entry is fetched again.
                    tr.replace(R.id.framejurnal, JurnalFragment.newInstance(2));
                    tr.commit();

                } else {
                    Toast.makeText(ambilcontext,message,Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {

                t.printStackTrace();
                progresstatic.dismiss();
                Toast.makeText(ambilcontext,"Tidak terkoneksi ke server, Harap periksa jaringan Anda",Toast.LENGTH_SHORT).show();
            }
        });



    }

    /**
     * Deletes one journal entry by id. There is no progress dialog, so the only feedback is the
     * toast in the callback. On value "1" the journal frame is replaced to reload the list.
     */
    public static void hapusjurnal (String dataIJurnal){


            System.out.println("hapus " + dataIJurnal);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RegisterAPI service = retrofit.create(RegisterAPI.class);
            // Only the journal id and the key are sent; the user id is not part of a delete
            // request.
            Call<Value> call = service.hapusJurnal(dataIJurnal,"YOUR_API_KEY"

            );
            call.enqueue(new Callback<Value>() {
                @Override
                public void onResponse(Call<Value> call, Response<Value> response) {
                    // A null body is handled as a failure, which here only logs and shows the
                    // short error toast.
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    String value = response.body().getValue();
                    String message = response.body().getMessage();

                    // As in the other requests, only "1" counts as success, and any other value
                    // just shows the server's message.
                    if (value.equals("1")) {

                        Toast.makeText(ambilcontext, message, Toast.LENGTH_SHORT).show();

                        // Uses the static transaction from the last onCreateView; the new
                        // instance's onCreateView fetches the list without the deleted entry.
                        tr.replace(R.id.framejurnal, JurnalFragment.newInstance(2));
                        tr.commit();


                    } else {
                        Toast.makeText(ambilcontext, message, Toast.LENGTH_SHORT).show();
                    }



                }

                @Override
                public void onFailure(Call<Value> call, Throwable t) {

                    t.printStackTrace();
                    // This failure message is shorter than the network message used by the other
                    // requests.
                    Toast.makeText(ambilcontext, "Jaringan Error!", Toast.LENGTH_SHORT).show();
                }
            });


        }


}
