/*
 * Exercises the journal screens against the shared backend server. Each test signs a teacher in
 * and seeds classes, students and journals on the server. It then drives activities by tapping,
 * typing and picking, and checks both what the screens show and the rows the server holds
 * afterwards. Replies arrive asynchronously, so the tests poll with tunggu until progress views
 * hide or list counts settle before reading anything. Failure tests mark named endpoints as
 * failing through gagal and expect the network toast. They clear server.failing before any later
 * step that needs a working server.
 */
package com.dortania.jurnalguru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Adding, listing, changing and deleting journals, the student pickers, and the journal export. */
public class JurnalTest extends AppTest {

    /**
     * Waits until both loaders on a form have finished, judged by the two progress views being
     * GONE. Classes load when the form opens and students load after a class is picked, so acting
     * earlier would work on lists that are still empty.
     */
    private void tungguKelasDanSiswa(Activity form) {
        tunggu(() -> form.findViewById(R.id.progress_kelas).getVisibility() == View.GONE
                && form.findViewById(R.id.progress_absen).getVisibility() == View.GONE);
    }

    /** Fills a new journal for class 7A on 2026-12-01, hours 1 - 2, Ani sakit and Budi ijin, and saves it. */
    private void isiJurnal(Activity form, String kegiatan) {
        // The first wait covers the class list loaded on open. The second wait, after choosing 7A,
        // lets that class's students arrive so that the Ani and Budi picks below can find them.
        tungguKelasDanSiswa(form);
        ketuk(form, R.id.pilihkelas);
        pilih("7A");
        tungguKelasDanSiswa(form);
        ketuk(form, R.id.kelastglnyax);
        // The tap opens a DatePickerDialog. updateDate takes a zero-based month, so month 11 is
        // December and the stored date reads 2026-12-01.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // nama_user and nama_use2 take the first and last hour; the saved jam_ke combines them as
        // "1 - 2".
        isi(form, R.id.nama_user, "1");
        isi(form, R.id.nama_use2, "2");
        isi(form, R.id.texc3, kegiatan);
        isi(form, R.id.texc5, "latihan soal");
        ketuk(form, R.id.pilihsakit);
        pilih("Ani");
        ketuk(form, R.id.pilihijin);
        pilih("Budi");
        ketuk(form, R.id.simpan);
        // Confirms the save dialog; the journal is sent only after this confirmation.
        ya();
    }

    /**
     * Waits until the adapter holds exactly rows items and, unless zero rows are expected, at
     * least one row has been laid out. That second condition lets baris read a bound child view
     * rather than an empty RecyclerView.
     */
    private RecyclerView daftar(Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        tunggu(() -> list.getAdapter().getItemCount() == rows && (rows == 0 || list.getChildCount() > 0));
        return list;
    }

    @Test
    public void classJournalIsAddedWithAbsencesAndListedWithCounts() {
        // The returned map is the seeded class row, so id_kelas is the key the per-class screen
        // and the later server lookups filter on.
        Map<String, String> kelas = kelas(masuk("Bu Sari"), "7A", "Ani", "Budi", "Cici");
        String id = kelas.get("id_kelas");
        JurnalperKelas per = buka(JurnalperKelas.class, "idkelasnya", id, "namakelasnya", "7A");
        // Confirming an empty list before adding means the single row seen later can only be the
        // new journal.
        daftar(per, 0);
        ketuk(per, R.id.tambah);
        tambah_jurnal_kelas form = ikuti(per, tambah_jurnal_kelas.class);
        isiJurnal(form, "Pecahan");
        tungguToast("Jurnal berhasil disimpan");
        assertTrue(form.isFinishing());
        // Reads the stored row back. Each picked name is stored with a trailing ';' and an
        // untouched alpa stays empty, which gives "Ani;|Budi;|" at the end of the expected string.
        Map<String, String> saved = server.select("jurnal", "id_kelas", id).get(0);
        assertEquals("2026-12-01|1 - 2|Pecahan|Ani;|Budi;|", saved.get("tgl_jurnal") + "|" + saved.get("jam_ke") + "|"
                + saved.get("kegiatan") + "|" + saved.get("sakit") + "|" + saved.get("ijin") + "|" + saved.get("alpa"));

        JurnalperKelas again = buka(JurnalperKelas.class, "idkelasnya", id, "namakelasnya", "7A");
        // The counts are the number of names in each absence field: one under sakit, one under
        // ijin and none under alpa.
        View row = baris(daftar(again, 1), 0);
        assertEquals("7A", teks(row, R.id.tjam));
        assertEquals("Jam Ke 1 - 2", teks(row, R.id.jamke));
        assertEquals("Sakit : 1|Ijin : 1|Alpa : 0", teks(row, R.id.gamasuk) + "|" + teks(row, R.id.ijinnya) + "|" + teks(row, R.id.alpanya));
        // Tapping a row starts lihat_jurnal and passes the journal's id_jurnal in the idjurnalnya
        // extra.
        row.performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(lihat_jurnal.class.getName(), open.getComponent().getClassName());
        assertEquals(saved.get("id_jurnal"), open.getStringExtra("idjurnalnya"));
    }

    @Test
    public void journalTabListsCountsAndAddsFromBothForms() {
        Map<String, String> guru = masuk("Pak Budi");
        Map<String, String> kelas = kelas(guru, "7A", "Ani", "Budi", "Cici");
        // The first journal has two names under sakit and one under alpa, so row 0 shows Sakit : 2
        // and Alpa : 1. The second journal has no absences, so its row shows Sakit : 0.
        jurnal(kelas, "Pecahan", "Ani;Budi;", "", "Cici;");
        jurnal(kelas, "Desimal", "", "", "");
        Home home = buka(Home.class);
        RecyclerView list = daftar(home, 2);
        View row = baris(list, 0);
        assertEquals("Sakit : 2|Ijin : 0|Alpa : 1", teks(row, R.id.gamasuk) + "|" + teks(row, R.id.ijinnya) + "|" + teks(row, R.id.alpanya));
        assertEquals("Sakit : 0", teks(baris(list, 1), R.id.gamasuk));

        // The journal tab's add button opens tambah_jurnal. After that form saves, Home's list
        // grows from two to three rows.
        ketuk(home, R.id.tambah);
        tambah_jurnal form = ikuti(home, tambah_jurnal.class);
        isiJurnal(form, "Geometri");
        assertTrue(form.isFinishing());
        tungguToast("Jurnal berhasil disimpan");
        daftar(home, 3);

        // Keeps the current grid fragment so the last assertion can show that saving from
        // tambah_jurnal_home puts a new fragment instance in framehome.
        Fragment grid = home.getSupportFragmentManager().findFragmentById(R.id.framehome);
        // Clears earlier toasts so the wait below can only match the second form's toast, not the
        // one left by the first save.
        ShadowToast.reset();
        ketuk(home, R.id.tambahjurnalhome);
        tambah_jurnal_home formHome = ikuti(home, tambah_jurnal_home.class);
        isiJurnal(formHome, "Statistika");
        tungguToast("Jurnal berhasil disimpan");
        // Four journals for this teacher: the two seeded ones plus one saved from each of the two
        // forms.
        assertEquals(4, server.select("jurnal", "id_user", guru.get("id_user")).size());
        assertNotSame(grid, home.getSupportFragmentManager().findFragmentById(R.id.framehome));
    }

    @Test
    public void journalIsShownChangedAndDeleted() {
        Map<String, String> kelas = kelas(masuk("Bu Rina"), "7A", "Ani", "Budi", "Cici");
        Map<String, String> jurnal = jurnal(kelas, "Pecahan", "Ani;", "", "");
        Home home = buka(Home.class);
        daftar(home, 1);
        lihat_jurnal lihat = buka(lihat_jurnal.class, "idjurnalnya", jurnal.get("id_jurnal"));
        // The hour field fills only once the detail reply arrives, so waiting on it keeps the
        // assertions from reading blank fields.
        tunggu(() -> teks(lihat, R.id.nama_user).equals("1"));
        tungguKelasDanSiswa(lihat);
        // kelastex shows the class name and nama_use2 the last hour. The sakit list is shown
        // without the ';' that the stored value carries.
        assertEquals("7A|2|Pecahan|Ani", teks(lihat, R.id.kelastex) + "|" + teks(lihat, R.id.nama_use2) + "|"
                + teks(lihat, R.id.texc3) + "|" + teks(lihat, R.id.textsakit));
        // Changes the activity text and adds Budi under alfa. The seeded map is read again after
        // the save, so it reflects the server's row: new kegiatan, sakit kept, alpa now Budi;, and
        // the date unchanged.
        isi(lihat, R.id.texc3, "Pecahan campuran");
        ketuk(lihat, R.id.pilihalfa);
        pilih("Budi");
        ketuk(lihat, R.id.simpan);
        ya();
        tungguToast("Jurnal berhasil diubah");
        assertEquals("Pecahan campuran|Ani;|Budi;|2026-12-01", jurnal.get("kegiatan") + "|" + jurnal.get("sakit") + "|"
                + jurnal.get("alpa") + "|" + jurnal.get("tgl_jurnal"));

        lihat_jurnal again = buka(lihat_jurnal.class, "idjurnalnya", jurnal.get("id_jurnal"));
        tunggu(() -> teks(again, R.id.nama_user).equals("1"));
        // Deleting also needs a confirmation; afterwards the class has no journals left on the
        // server.
        ketuk(again, R.id.Hapus);
        ya();
        tungguToast("Jurnal berhasil dihapus");
        assertTrue(server.select("jurnal", "id_kelas", kelas.get("id_kelas")).isEmpty());
    }

    @Test
    public void aStudentIsPickedIntoOneListOnceAndRemovedByTappingTheList() {
        kelas(masuk("Pak Dedi"), "7A", "Ani", "Budi");
        tambah_jurnal form = buka(tambah_jurnal.class);
        tungguKelasDanSiswa(form);
        ketuk(form, R.id.pilihkelas);
        pilih("7A");
        tungguKelasDanSiswa(form);
        // Ani is picked into sakit twice. The second pick is refused with a toast naming the
        // column, and the on-screen list stays "Ani,Budi", joined by commas.
        ketuk(form, R.id.pilihsakit);
        pilih("Ani");
        ketuk(form, R.id.pilihsakit);
        pilih("Budi");
        ketuk(form, R.id.pilihsakit);
        pilih("Ani");
        assertEquals("Siswa sudah dipilih di kolom SAKIT", ShadowToast.getTextOfLatestToast());
        assertEquals("Ani,Budi", teks(form, R.id.textsakit));
        // Budi already sits under sakit, so picking him for alfa leaves that column empty.
        ketuk(form, R.id.pilihalfa);
        pilih("Budi");
        assertEquals("", teks(form, R.id.textalfa));

        // Tapping the shown sakit list itself opens a picker that removes the chosen name, leaving
        // only Budi.
        ketuk(form, R.id.textsakit);
        pilih("Ani");
        assertEquals("Budi", teks(form, R.id.textsakit));
        // Once removed from sakit, Ani may go into ijin. She is then refused under alfa, this time
        // with the ijin message.
        ketuk(form, R.id.pilihijin);
        pilih("Ani");
        ketuk(form, R.id.pilihalfa);
        pilih("Ani");
        assertEquals("Siswa sudah dipilih di kolom IJIN", ShadowToast.getTextOfLatestToast());
        assertEquals("Ani|", teks(form, R.id.textijin) + "|" + teks(form, R.id.textalfa));
    }

    @Test
    public void exportWritesAClassesJournalsToASheet() {
        Map<String, String> guru = masuk("Bu Tari");
        Map<String, String> kelas = kelas(guru, "7A");
        kelas(guru, "8B");
        jurnal(kelas, "Pecahan", "Ani;", "", "");
        jurnal(kelas, "Desimal", "", "Budi;", "");
        DataKelasExport export;
        synchronized (server) { // the server answers once the empty grid is on screen
            export = buka(DataKelasExport.class);
        }
        android.widget.GridView grid = export.findViewById(R.id.simpleGridView2);
        tunggu(() -> grid.getChildCount() > 1 && teks(grid.getChildAt(1), R.id.textView).equals("8B"));
        // The export grid has ten cells: the teacher's two classes, then Disable in each remaining
        // slot.
        assertEquals("7A,8B,Disable,Disable,Disable,Disable,Disable,Disable,Disable,Disable", sel(grid));

        // Cell 0 is 7A, so only that class's journals are exported and only its file is read back.
        grid.performItemClick(null, 0, 0);
        tungguToast("Excel Jurnal Telah Dibuat");
        // lembar loads the written workbook by its file name, which is "jurnalmengajar " followed
        // by the class name. The columns checked are 0 No, 1 date, 2 class, 4 kegiatan and 6
        // sakit; the second journal's ijin lands in column 7.
        HSSFSheet sheet = lembar(export, "jurnalmengajar 7A.xls");
        assertEquals("No|Tgl Jurnal|Kelas|Kegiatan|Sakit", sel(sheet, 0, 0) + "|" + sel(sheet, 0, 1) + "|" + sel(sheet, 0, 2) + "|"
                + sel(sheet, 0, 4) + "|" + sel(sheet, 0, 6));
        assertEquals("2026-12-01|7A|Pecahan|Ani;", sel(sheet, 1, 1) + "|" + sel(sheet, 1, 2) + "|" + sel(sheet, 1, 4) + "|" + sel(sheet, 1, 6));
        assertEquals("Desimal|Budi;", sel(sheet, 2, 4) + "|" + sel(sheet, 2, 7));
        // getLastRowNum is zero-based, so 2 means one header row plus the two journals.
        assertEquals(2, sheet.getLastRowNum());
    }

    @Test
    public void listsTellOfServerErrors() {
        Map<String, String> kelas = kelas(masuk("Bu Wati"), "7A", "Ani", "Budi");
        String id = kelas.get("id_kelas");
        Map<String, String> jurnal = jurnal(kelas, "Pecahan", "", "", "");
        // With viewjurnal failing, Home only shows the network toast. Clearing server.failing and
        // pulling to refresh then loads the one journal.
        gagal("viewjurnal");
        Home home = buka(Home.class);
        tungguToast(JARINGAN);
        server.failing.clear();
        View swipe = home.getSupportFragmentManager().findFragmentById(R.id.framejurnal).getView().findViewById(R.id.swipe_container);
        tarik(swipe);
        RecyclerView list = daftar(home, 1);
        // Failing the endpoint again and refreshing must empty the list rather than keep the
        // earlier row.
        gagal("viewjurnal");
        ShadowToast.reset();
        tarik(swipe);
        tungguToast(JARINGAN);
        tunggu(() -> list.getChildCount() == 0);

        // Each screen is opened with every extra that any of them reads. With these four load
        // endpoints failing, each screen must report the network error on open.
        gagal("viewjurnalperkelas", "loadKelas", "viewjurnaldetail", "viewtoken");
        for (Class<? extends Activity> screen : List.of(JurnalperKelas.class, tambah_jurnal.class, tambah_jurnal_home.class,
                tambah_jurnal_kelas.class, DataKelasExport.class, lihat_jurnal.class)) {
            ShadowToast.reset();
            buka(screen, "idkelasnya", id, "namakelasnya", "7A", "idjurnalnya", jurnal.get("id_jurnal"));
            tungguToast(JARINGAN);
        }

        server.failing.clear();
        // Only viewsiswa fails now, so classes still load and the toast comes after 7A is picked,
        // when students are requested.
        gagal("viewsiswa");
        for (Class<? extends Activity> screen : List.of(tambah_jurnal.class, tambah_jurnal_home.class, tambah_jurnal_kelas.class)) {
            ShadowToast.reset();
            Activity form = buka(screen);
            // Waits only for the class spinner, because the student load is the one expected to
            // fail.
            tunggu(() -> form.findViewById(R.id.progress_kelas).getVisibility() == View.GONE);
            ketuk(form, R.id.pilihkelas);
            pilih("7A");
            tungguToast(JARINGAN);
        }
        // With only viewsiswa failing, lihat_jurnal still reports the network error, so it also
        // requests the student list.
        ShadowToast.reset();
        buka(lihat_jurnal.class, "idjurnalnya", jurnal.get("id_jurnal"));
        tungguToast(JARINGAN);
    }

    @Test
    public void savesTellOfServerErrors() {
        Map<String, String> kelas = kelas(masuk("Pak Joko"), "7A", "Ani", "Budi");
        String id = kelas.get("id_kelas");
        Map<String, String> jurnal = jurnal(kelas, "Pecahan", "", "", "");
        Home home = buka(Home.class);
        daftar(home, 1);
        // Fails all three write endpoints. Each save or delete must then show an error toast while
        // the form stays open.
        gagal("tambahjurnal", "ubahjurnal", "hapusJurnal");
        tambah_jurnal_kelas form = buka(tambah_jurnal_kelas.class, "idkelasnya", id, "namakelasnya", "7A");
        isiJurnal(form, "Desimal");
        tungguToast(JARINGAN);
        // The latest dialog must be closed again after the failed save, and the form must stay
        // open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());

        ShadowToast.reset();
        isiJurnal(buka(tambah_jurnal.class), "Desimal");
        tungguToast(JARINGAN);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        lihat_jurnal lihat = buka(lihat_jurnal.class, "idjurnalnya", jurnal.get("id_jurnal"));
        tunggu(() -> teks(lihat, R.id.nama_user).equals("1"));
        ShadowToast.reset();
        ketuk(lihat, R.id.simpan);
        ya();
        tungguToast(JARINGAN);
        ketuk(lihat, R.id.Hapus);
        ya();
        // A failed delete shows the shorter "Jaringan Error!" text. The seeded journal is still
        // there, as the count of one shows.
        tungguToast("Jaringan Error!");
        assertEquals(1, server.select("jurnal", "id_kelas", id).size());
    }

    @Test
    public void exportTellsOfServerAndWriteErrors() {
        Map<String, String> kelas = kelas(masuk("Bu Yuli"), "8B");
        jurnal(kelas, "Pecahan", "", "", "");
        DataKelasExport export = buka(DataKelasExport.class);
        android.widget.GridView grid = export.findViewById(R.id.simpleGridView2);
        // Waits for the reply to put 8B in the first cell before exporting.
        tunggu(() -> sel(grid).startsWith("8B,"));
        // A failing export query must hide llProgressBar again and start no activity.
        gagal("viewjurnalexportkelas");
        grid.performItemClick(null, 0, 0);
        tungguToast(JARINGAN);
        assertEquals(View.GONE, export.findViewById(R.id.llProgressBar).getVisibility());
        assertNull(shadowOf(export).getNextStartedActivity());

        server.failing.clear();
        // With the server working again and the write of jurnalmengajar 8B.xls hindered through
        // rintangi, the failure toast comes from writing the sheet. Again no activity is started.
        rintangi("jurnalmengajar 8B.xls");
        grid.performItemClick(null, 0, 0);
        tungguToast("Excel Jurnal gagal dibuat");
        assertNull(shadowOf(export).getNextStartedActivity());
    }
}
