/*
 * Serves as the base for the Robolectric screen tests. Subclasses seed rows straight into a shared
 * Backend taken from Host, store a session through PrefUtil, and build real activities with buka
 * or ikuti. They drive those activities through helpers that tap, type, pull, confirm and pick.
 * Waiting goes through tunggu or tungguToast, which run the main looper until an answer shows.
 * Results are read from views, toasts, dialogs or the exported .xls sheet. Calls named with gagal
 * keep failing until the test ends.
 */
package com.dortania.jurnalguru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortania.jurnalguru.model.User;
import com.dortania.jurnalguru.util.PrefUtil;
import com.google.gson.Gson;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * What the tests share: the backend stand-in, a logged-in teacher, and the moves a user makes
 * (tap, type, confirm, pick) with the main looper run until the app has answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // Runs once, when the class initialises, so Host.backend is ready before any field below
        // reads it.
        Host.start();
    }

    protected static final String JARINGAN = "Tidak terkoneksi ke server, Harap periksa jaringan Anda";

    /**
     * Shared by every helper here, so rows inserted by guru, kelas or jurnal are what the screens
     * load.
     */
    protected final Backend server = Host.backend;

    @After
    public void serverPulih() {
        // Cleared after every test, so calls named with gagal in one test don't fail in the next.
        server.failing.clear();
    }

    /** From now on the server answers these calls with HTTP 500. */
    protected void gagal(String... calls) {
        server.failing.addAll(Arrays.asList(calls));
    }

    /** A teacher known to the server (phone 0812<id>, password "rahasia"), not logged in. */
    protected Map<String, String> guru(String nama) {
        // insert takes the table, its id column, then column and value pairs. The returned row
        // carries the id, which the helpers read back.
        Map<String, String> user = server.insert("user", "id_user", "nama_user", nama, "password", "rahasia", "instansi", "SMP Negeri 1");
        // The phone number is built from the id: id_user "7" gives "08127". It is added to the
        // returned map.
        user.put("no_telepon", "0812" + user.get("id_user"));
        return user;
    }

    /** A teacher whose session is stored as LoginActivity stores it. */
    protected Map<String, String> masuk(String nama) {
        Map<String, String> user = guru(nama);
        // Wraps the row's JSON as data with error false, e.g.
        // {"error":false,"data":{"id_user":"7",...}}, so Gson fills User the way a login answer
        // would.
        User session = new Gson().fromJson("{\"error\":false,\"data\":" + new Gson().toJson(user) + "}", User.class);
        // The key must be the one the screens read through PrefUtil.getUser. Under any other key,
        // getUser returns null.
        PrefUtil.putUser(RuntimeEnvironment.getApplication(), "user_session", session);
        return user;
    }

    protected Map<String, String> kelas(Map<String, String> user, String nama, String... siswa) {
        // Students are inserted after the class because each student row needs the new id_kelas.
        Map<String, String> kelas = server.insert("kelas", "id_kelas", "id_user", user.get("id_user"), "nama_kelas", nama);
        for (String s : siswa) {
            server.insert("siswa", "id_siswa", "id_kelas", kelas.get("id_kelas"), "nama_siswa", s);
        }
        return kelas;
    }

    protected Map<String, String> jurnal(Map<String, String> kelas, String kegiatan, String sakit, String ijin, String alpa) {
        // The date, jam_ke, tugas and an empty catatan are fixed values. id_user is copied from
        // the class row, so the journal belongs to the class's owner.
        return server.insert("jurnal", "id_jurnal", "tgl_jurnal", "2026-12-01", "id_user", kelas.get("id_user"), "id_kelas", kelas.get("id_kelas"),
                "jam_ke", "1 - 2", "kegiatan", kegiatan, "tugas", "latihan", "sakit", sakit, "ijin", ijin, "alpa", alpa, "catatan", "");
    }

    protected <T extends Activity> T buka(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in name and value pairs. An odd count throws: ("a","1","b") reads index 3
        // when i is 2.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() takes the activity through create, start, resume and visible, so views and
        // listeners exist when the helper returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Builds the screen that the activity started last, from its Intent. */
    protected <T extends Activity> T ikuti(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null intent or a different class fails with a message naming what was started instead.
        assertTrue("expected " + screen.getSimpleName() + ", got " + next, next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the main looper (its clock too) until the condition holds. */
    protected void tunggu(BooleanSupplier selesai) {
        // A 15-second wall-clock limit on the whole wait.
        long akhir = System.currentTimeMillis() + 15000;
        while (!selesai.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < akhir);
            // Moves the looper clock forward 100 ms per pass, so delayed posts and toast timing
            // advance while real time barely does.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives work on other threads time to post its reply to the
                // main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs anything the condition's final step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tungguToast(String text) {
        // Matches the most recent toast only, so a toast with the same text already on screen ends
        // the wait at once.
        tunggu(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void ketuk(View root, int id) {
        root.findViewById(id).performClick();
        // Idle runs work posted by the click but not replies still in flight; those need tunggu.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void ketuk(Activity screen, int id) {
        ketuk(screen.getWindow().getDecorView(), id);
    }

    protected void isi(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected void isi(Activity screen, int id, String text) {
        isi(screen.getWindow().getDecorView(), id, text);
    }

    protected String teks(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String teks(Activity screen, int id) {
        return teks(screen.getWindow().getDecorView(), id);
    }

    /** Pulls the list down, as a swipe does. */
    protected void tarik(View swipe) {
        try {
            // Reads SwipeRefreshLayout's private mListener and calls onRefresh directly, leaving
            // the spinner state untouched. The screen must already have set a listener.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts a folder where the screen will write its sheet, so that writing it fails. */
    protected void rintangi(String fileName) {
        // mkdirs returns false when the path already exists, so each file name can be blocked once
        // per test.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), fileName).mkdirs());
    }

    protected View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the positive button of the confirmation on screen. */
    protected void ya() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Handles both the AppCompat and the framework AlertDialog; any other Dialog type fails
        // the cast.
        View button = d instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item with this title in the search dialog on screen. */
    protected void pilih(String title) {
        // Takes the first ListView found depth-first in the latest dialog.
        ListView list = cari(dialog(), ListView.class);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are compared with equals against the title, so the adapter must hold strings
            // or values equal to one.
            if (title.equals(adapter.getItem(i))) {
                // Passes a null view, with the position doubling as the row id.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(title + " not in the picker");
    }

    protected static <V extends View> V cari(View root, Class<V> type) {
        // Pre-order search: the root itself is checked first, then each child in index order, and
        // null is returned when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = cari(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row view a list shows at this position, bound by the screen's own adapter. */
    @SuppressWarnings("unchecked")
    protected View baris(RecyclerView list, int position) {
        // Unchecked cast so a ViewHolder of any subtype can go through the adapter's own create
        // and bind.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A fresh holder is made outside layout, so this works before the list has drawn rows. The
        // position must be below getItemCount.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The sheet the screen wrote and handed to the share chooser. */
    protected HSSFSheet lembar(Activity screen, String fileName) {
        // The chooser must be the next started activity, with nothing else started since.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream Uri's path is used directly as a file path.
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(fileName, file.getName());
        try (FileInputStream in = new FileInputStream(file)) {
            // Opened as an HSSF (.xls) workbook, and only the first sheet is returned.
            return new HSSFWorkbook(in).getSheetAt(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static String sel(HSSFSheet sheet, int row, int cell) {
        // Row and cell are zero-based. A missing row or cell throws, and so does a cell that
        // doesn't hold a string.
        return sheet.getRow(row).getCell(cell).getStringCellValue();
    }

    /** The labels of a class grid's cells. */
    protected String sel(AdapterView<?> grid) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build each cell fresh.
            View cell = grid.getAdapter().getView(i, null, grid);
            // Labels are joined with commas and no spaces, so cells "7A" and "7B" give "7A,7B",
            // and an empty grid gives "".
            labels.append(i == 0 ? "" : ",").append(teks(cell, R.id.textView));
        }
        return labels.toString();
    }
}
