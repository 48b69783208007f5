/*
 * Shows a per-student attendance summary for one class and exports it as an XLS spreadsheet.
 * onCreate starts loadDataJurnal, which splits each journal's sick, permission and absent name
 * lists into arraysakit, arrayijin and arrayalpa. When that succeeds, it calls loadDataSiswa,
 * which fills categories with the class's students for the adapter. Each row, and each spreadsheet
 * line built by export, counts how often the student's name appears in those lists. The student
 * list is requested only after the journal lists have been filled, so the counts are ready before
 * any row binds.
 */
package com.dortania.jurnalguru;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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

public class DataAbsensi extends AppCompatActivity {

    private TextView namakelas;
    private RecycleAdapter_AddProduct mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ImageView kembali;
    private Categories categories;
    /**
     * Base URL for both Retrofit clients, read from the jurnalguru.api system property with a
     * built-in default when that property is unset.
     */
    public static final String URLNYA = System.getProperty("jurnalguru.api", "http://teacher-app.example/api/");
    String idkelasnya;
    String namakelasnya;

    /**
     * Replaced wholesale by each successful student response; it holds the last student list the
     * server returned.
     */
    private List<Result> results = new ArrayList<>();
    /**
     * Replaced by each successful journal response; its size is the number of journals, and that
     * size matches arraysakit's size after the loop.
     */
    private List<Result> results2 = new ArrayList<>();
    private AdView mAdView;
    /**
     * Student names in server order; this file only adds to it and logs its size.
     */
    private ArrayList<String> namasiswa = new ArrayList<>();
    /**
     * One inner list per journal, in journal order, holding the names marked sick in that journal;
     * its size is the journal count used for Hadir.
     */
    ArrayList<ArrayList<String>> arraysakit = new ArrayList<ArrayList<String>>();
    /**
     * Same per-journal layout as arraysakit, holding the names marked as ijin.
     */
    ArrayList<ArrayList<String>> arrayijin = new ArrayList<ArrayList<String>>();
    /**
     * Same per-journal layout as arraysakit, holding the names marked as alpa.
     */
    ArrayList<ArrayList<String>> arrayalpa = new ArrayList<ArrayList<String>>();
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_absensi);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Session user from PrefUtil; loadDataJurnal reads its id for logging.
        user = PrefUtil.getUser(this, "user_session");

        namakelas = findViewById(R.id.textsiswa);
        // Class id and name come from the launching Intent; the id keys both server requests, and
        // the name is used in the header and the exported file name.
        idkelasnya = getIntent().getStringExtra("idkelasnya");
        namakelasnya = getIntent().getStringExtra("namakelasnya");
        recyclerView = findViewById(R.id.recyclerview);
        progressBar= findViewById(R.id.progress_bar);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        kembali = findViewById(R.id.Kembali);
        System.out.println("id kelasnyaabsen "+idkelasnya);
        System.out.println("nama kelasnyaabsen "+namakelasnya);
        // The class name is wrapped in <b> and passed through Html.fromHtml, so it renders bold in
        // the header.
        String textnya = "Rekapitulasi absen <b>"+namakelasnya+"</b> ";
        namakelas.setText(Html.fromHtml(textnya));
        // This only enqueues the request; the callbacks run later on the main thread, after the
        // rest of onCreate has created categories and mAdapter, which the later student callback
        // fills.
        loadDataJurnal();

        // Starts with an empty product list, so the adapter shows zero rows until loadDataSiswa
        // adds students.
        categories = new Categories();
        categories.productsArrayList = new ArrayList<>();
        mAdapter = new RecycleAdapter_AddProduct(getApplicationContext(), categories);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();



        kembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The print button exports whatever students and journal counts are loaded at that moment;
        // before loading finishes the sheet has only its headers.
        findViewById(R.id.print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export(namakelasnya);
            }
        });

    }

    /**
     * Requests the students of idkelasnya and appends one Products entry per student to categories
     * without clearing it, then refreshes the adapter. It is called only from the journal
     * callback, once per successful journal response.
     */
    private void loadDataSiswa(){

        System.out.println("load "+idkelasnya);
        String idx ="API_KEY_PLACEHOLDER";

        System.out.println("load "+idx);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI registerAPINs = retrofit.create(RegisterAPI.class);
        Call<Value> tampilDataa = registerAPINs.viewsiswa(idkelasnya,idx);

        tampilDataa.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                // A missing body, as with a non-success HTTP status, is routed to onFailure so the
                // spinner is hidden and the network toast is shown.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                String value = response.body().getValue();
                progressBar.setVisibility(View.GONE);
                // Only the value "1" fills the list; any other value hides the spinner and leaves
                // the list empty, with no message.
                if (value.equals("1")){

                    results = response.body().getResult();
                    System.out.println("NAMPIL CUY "+String.valueOf(results));
                    System.out.println("NAMPIL CUY "+results.size());

                    for (int i = 0; i < results.size(); i++){
                        System.out.println("isixxxabsen "+results.get(i).getid_siswa());
                        System.out.println("isixxxabsen "+results.get(i).getnama_siswa());
                        namasiswa.add(results.get(i).getnama_siswa());

                        // Each student becomes a Products carrying the name and id; the name is
                        // what the attendance counts are matched against.
                        Products products = new Products();
                        products.setName(results.get(i).getnama_siswa());
                        products.setid_siswa(results.get(i).getid_siswa());
                        categories.productsArrayList.add(products);
                    }
                    // One refresh after the loop rebinds every row, so each row counts against the
                    // already filled journal lists.
                    mAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                System.out.println("TIDAK TAMPIL");
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DataAbsensi.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Requests every journal of idkelasnya and turns each journal's semicolon-separated sakit,
     * ijin and alpa strings into lists. It appends to the three outer lists and starts
     * loadDataSiswa only after a "1" response.
     */
    private void loadDataJurnal(){

        System.out.println("ddd"+user.getData().getId_user());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLNYA)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RegisterAPI registerAPINs = retrofit.create(RegisterAPI.class);
        Call<Value> tampilDataa = registerAPINs.viewjurnalperkelas(idkelasnya,"API_KEY_PLACEHOLDER");

        tampilDataa.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                String value = response.body().getValue();
                // With any value other than "1" the student list is never requested, so no rows
                // appear and the progress bar is left visible.
                if (value.equals("1")){

                    results2 = response.body().getResult();
                    System.out.println("NAMPILCUYBERANDA "+String.valueOf(results2));
                    System.out.println("NAMPILCUYBERANDA"+results2.size());

                    for (int i = 0; i < results2.size(); i++){
                        System.out.println("isiabsen"+results2.get(i).getid_jurnal());
                        System.out.println("isiabsen"+results2.get(i).getjam_ke());
                        System.out.println("isiabsen"+results2.get(i).getkegiatan());
                        System.out.println("isiabsen"+results2.get(i).gettugas());
                        System.out.println("isiabsen"+results2.get(i).getdata_siswa());
                        System.out.println("isiabsen"+results2.get(i).getcatatan());
                        System.out.println("isiabsen"+results2.get(i).gettgl_jurnal());
                        System.out.println("isiabsen"+results2.get(i).getnama_kelas());
                        System.out.println("isiabsensakit"+results2.get(i).getSakit());
                        System.out.println("isiabsenijin"+results2.get(i).getIjin());
                        System.out.println("isiabsenalpa"+results2.get(i).getAlpa());
                        String s = results2.get(i).getSakit();
                        String s2 = results2.get(i).getIjin();
                        String s3 = results2.get(i).getAlpa();

                        // each journal lists the absent students' names separated by ';'
                        ArrayList<String> sakitsize = new ArrayList<String>(Arrays.asList(s.split(";")));
                        // For example, "Ani;Budi" becomes [Ani, Budi]; an empty string splits to a
                        // single empty entry, which matches no student name with at least one
                        // character.
                        ArrayList<String> ijinsize = new ArrayList<String>(Arrays.asList(s2.split(";")));
                        ArrayList<String> alpasize = new ArrayList<String>(Arrays.asList(s3.split(";")));

                        System.out.println("sizenya "+sakitsize);
                        // All three lists are appended in the same iteration, so index i in each
                        // one always refers to journal i.
                        arraysakit.add(sakitsize);
                        arrayijin.add(ijinsize);
                        arrayalpa.add(alpasize);
                    }
                    // Students are requested only after every journal has been split, so the
                    // adapter never binds a row against partly filled lists.
                    loadDataSiswa();

                }

            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                System.out.println("TIDAK TAMPIL");
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DataAbsensi.this, "Tidak terkoneksi ke server, Harap periksa jaringan Anda", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Adapter over the categories product list, one row per student, showing the student's name
     * and the Sakit, Ijin, Alpa and Hadir totals worked out in onBindViewHolder.
     */
    public class RecycleAdapter_AddProduct extends RecyclerView.Adapter<RecycleAdapter_AddProduct.MyViewHolder> {

        private Categories categories;
        Context context;
        boolean showingFirst=true;
        int recentPos=-1;

        /**
         * Keeps a reference to the activity's categories object, so products appended to it by
         * loadDataSiswa appear after notifyDataSetChanged.
         */
        public RecycleAdapter_AddProduct(Context context1, Categories categories) {

            this.categories = categories;
            context=context1;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_absen_kelas, parent, false);

            return new MyViewHolder(itemView);
        }





        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {


            // Name and id are read by position from the same list that getItemCount measures.
            final String nama = categories.getProductsArrayList().get(position).getName();
            final String idsiswa = categories.getProductsArrayList().get(position).getid_siswa();
            System.out.println("namax "+nama);
            System.out.println("idx "+idsiswa);
            // The check is >=, so a name of exactly 27 characters also gets "..." appended; a
            // 30-character name shows its first 27 characters plus "...".
            if (nama.length()>=27){
                holder.title.setText(nama.substring(0,27)+"...");
            }else{
                holder.title.setText(nama);
            }

            System.out.println("mmmmmmmmmmmmmmmm "+namasiswa.size());
            System.out.println("mmmmmmmmmmmmmmmm "+arraysakit);

            // Counts use exact, case-sensitive equals against the name, scanning every journal; a
            // name listed twice in one journal's sick list counts as two.
            int sakits = 0, ijins= 0, alpas=0;
            for (int i = 0; i < arraysakit.size(); i++) {
                System.out.println(arraysakit.get(i));
                for (int j = 0; j < arraysakit.get(i).size(); j++) {
                    System.out.println(arraysakit.get(i).get(j));

                    if (arraysakit.get(i).get(j).equals(nama)) {
                        sakits++;

                    }

                }
            }
            System.out.println("sakitnya "+sakits);
            holder.totalsakit.setText("Sakit : "+sakits);


            // Same scan as the sick count, over the permission lists.
            for (int a = 0; a < arrayijin.size(); a++) {
                System.out.println(arrayijin.get(a));
                for (int b = 0; b < arrayijin.get(a).size(); b++) {
                    System.out.println(arrayijin.get(a).get(b));

                    if (arrayijin.get(a).get(b).equals(nama)) {
                        ijins++;

                    }

                }
            }
            System.out.println("ijinnya "+ijins);
            holder.totalijin.setText("Ijin : "+ijins);

            // Same scan again, over the absent lists.
            for (int d = 0; d < arrayalpa.size(); d++) {
                System.out.println(arrayalpa.get(d));
                for (int e = 0; e < arrayalpa.get(d).size(); e++) {
                    System.out.println(arrayalpa.get(d).get(e));

                    if (arrayalpa.get(d).get(e).equals(nama)) {
                        alpas++;

                    }

                }
            }
            System.out.println("alpanya "+alpas);
            holder.totalalpa.setText("Alpa : "+alpas);

            // every journal counts as present unless the student is listed as absent in it
            int sizesakit = arraysakit.size();
            // For example, with 10 journals, 1 sakit, 2 ijin and 0 alpa, Hadir is 10 - 3 = 7. A
            // name listed in two categories of the same journal lowers Hadir by two.
            int totalhadir = sizesakit - (sakits+ijins+alpas);
            holder.totalhadir.setText("Hadir : "+totalhadir);


        }



        @Override
        public int getItemCount() {
            // Row count is the current number of loaded students, which stays zero until
            // loadDataSiswa has added some.
            return categories.getProductsArrayList().size();
        }

        /**
         * Holds the row views looked up from item_absen_kelas; onBindViewHolder writes only title
         * and the four total fields.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder  {

            ImageView image,imagefoto;
            TextView title;
            TextView sekolah;
            TextView totalsakit;
            TextView totalijin;
            TextView totalalpa;
            TextView totalhadir;

            public MyViewHolder(View view) {
                super(view);

                image = view.findViewById(R.id.logosekolah);
                imagefoto = view.findViewById(R.id.profile_image);
                title = view.findViewById(R.id.title);
                sekolah = view.findViewById(R.id.sekolah);
                totalsakit = view.findViewById(R.id.sakit2);
                totalijin = view.findViewById(R.id.ijin2);
                totalalpa = view.findViewById(R.id.alpa2);
                totalhadir = view.findViewById(R.id.hadir2);

            }
        }
    }

    /**
     * Builds a one-sheet HSSF workbook with the class label in row 1, column headers in row 3, and
     * one row per loaded student from row 4. It then writes the workbook to external storage and
     * offers it through a share chooser.
     */
    public void export(String kelas) {

        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("Sheet No 1");
        HSSFRow rowhead = sheet.createRow(1);
        HSSFCell cellnama = rowhead.createCell(0);
        String textnyakelas = "Kelas: "+kelas;
        cellnama.setCellValue(new HSSFRichTextString(textnyakelas));

        HSSFRow rowhead2 = sheet.createRow(3);
        HSSFCell cellno2 = rowhead2.createCell(0);
        cellno2.setCellValue(new HSSFRichTextString("No"));
        HSSFCell cellnamasiswa = rowhead2.createCell(1);
        cellnamasiswa.setCellValue(new HSSFRichTextString("Nama Siswa"));
        HSSFCell cellhadir = rowhead2.createCell(2);
        cellhadir.setCellValue(new HSSFRichTextString("Hadir"));
        HSSFCell cellsakit = rowhead2.createCell(3);
        cellsakit.setCellValue(new HSSFRichTextString("Sakit"));

        HSSFCell cellijin = rowhead2.createCell(4);
        cellijin.setCellValue(new HSSFRichTextString("Ijin"));
        HSSFCell cellalpa = rowhead2.createCell(5);
        cellalpa.setCellValue(new HSSFRichTextString("Alpa"));

        System.out.println("isinya "+categories.getProductsArrayList().size());
        // Each iteration repeats the per-student counting from onBindViewHolder, so the sheet and
        // the on-screen rows agree only while both calculations stay identical.
        for (int i = 0; i < categories.getProductsArrayList().size(); i++) {
            // Offset 4 puts the first student directly under the header row at index 3.
            HSSFRow row = sheet.createRow(i + 4);

            HSSFCell cellno = row.createCell(0);
            // The number is the zero-based loop index, so the first student is numbered "0".
            String no = ""+i;
            cellno.setCellValue(new HSSFRichTextString(no));

            int sakits = 0, ijins= 0, alpas=0;
            String nama = categories.getProductsArrayList().get(i).getName();
            for (int j = 0; j < arraysakit.size(); j++) {
                System.out.println(arraysakit.get(j));
                for (int k = 0; k < arraysakit.get(j).size(); k++) {
                    System.out.println(arraysakit.get(j).get(k));

                    if (arraysakit.get(j).get(k).equals(nama)) {
                        sakits++;

                    }

                }
            }
            System.out.println("sakitnya "+sakits);

            for (int a = 0; a < arrayijin.size(); a++) {
                System.out.println(arrayijin.get(a));
                for (int b = 0; b < arrayijin.get(a).size(); b++) {
                    System.out.println(arrayijin.get(a).get(b));

                    if (arrayijin.get(a).get(b).equals(nama)) {
                        ijins++;

                    }

                }
            }
            System.out.println("ijinnya "+ijins);

            for (int d = 0; d < arrayalpa.size(); d++) {
                System.out.println(arrayalpa.get(d));
                for (int e = 0; e < arrayalpa.get(d).size(); e++) {
                    System.out.println(arrayalpa.get(d).get(e));

                    if (arrayalpa.get(d).get(e).equals(nama)) {
                        alpas++;

                    }

                }
            }
            System.out.println("alpanya "+alpas);
            int sizesakit = arraysakit.size();
            // The same formula as the on-screen Hadir: for example, 8 journals and 3 total
            // absences give 5.
            int totalhadir = sizesakit - (sakits+ijins+alpas);

            HSSFCell cellnama2 = row.createCell(1);
            String namanya = categories.getProductsArrayList().get(i).getName();
            cellnama2.setCellValue(new HSSFRichTextString(namanya));

            HSSFCell cellhadir2 = row.createCell(2);
            String namanyahadir2 = String.valueOf(totalhadir);
            cellhadir2.setCellValue(new HSSFRichTextString(namanyahadir2));

            HSSFCell cellsakit2 = row.createCell(3);
            String namanyasakit2 = String.valueOf(sakits);
            cellsakit2.setCellValue(new HSSFRichTextString(namanyasakit2));

            HSSFCell cellijin2 = row.createCell(4);
            String namanyaijin2 = String.valueOf(ijins);
            cellijin2.setCellValue(new HSSFRichTextString(namanyaijin2));

            HSSFCell cellalpa2 = row.createCell(5);
            String namanyaalpa2 = String.valueOf(alpas);
            cellalpa2.setCellValue(new HSSFRichTextString(namanyaalpa2));

            // The Total Jurnal cell in row 1, column 4 is rewritten with the same value on every
            // iteration; with no students the loop never runs and the sheet has no such cell.
            HSSFCell cellkelas = rowhead.createCell(4);
            String textnyakelasa = "Total Jurnal: "+sizesakit;
            cellkelas.setCellValue(new HSSFRichTextString(textnyakelasa));

        }

        FileOutputStream outputStream = null;
        Uri uri = null;

        Intent pdfintent = null;
        File file=null;
        try {
            // The file goes to the external storage root as "Absensi  <kelas>.xls", with two
            // spaces, so exporting the same class again overwrites the earlier file.
            String path = Environment.getExternalStorageDirectory().toString();

            file = new File(path,"Absensi  "+kelas+".xls");

            System.out.println("aaaaaaaaaaaaaaaaaa "+file);
            outputStream = new FileOutputStream(file);
            workbook.write(outputStream);

        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {

            // Flush and close run in finally even after a write error; an error while closing also
            // sets file to null.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();


                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
            // the file is shared only when it was written whole
            if (file == null) {
                Toast.makeText(DataAbsensi.this, "File Absensi gagal dibuat",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DataAbsensi.this, "File Absensi Telah dibuat",Toast.LENGTH_SHORT).show();
                // The file is shared as a file Uri in an ACTION_SEND intent with the Excel MIME
                // type and a read grant, opened through a chooser titled "Send Email".
                uri = Uri.fromFile(file);
                pdfintent = new Intent(Intent.ACTION_SEND);


                pdfintent.setType("application/vnd.ms-excel");
                pdfintent.putExtra(Intent.EXTRA_SUBJECT, "Data");

                pdfintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pdfintent.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(Intent.createChooser(pdfintent, "Send Email"));
            }

        }


    }
}
