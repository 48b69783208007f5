/*
 * Covers the class screens: Home's class grid, a class's home screen, its student list, DataKelas,
 * and the donation and slot pages. Tests seed the shared server with teachers, classes, students,
 * journals and tokens. They drive grid clicks and dialogs, then check the grid cells through sel
 * or the rows the server holds. The number of free slots grows with the teacher's tokens, as the
 * asserted cell counts show. Errors are produced by failing named endpoints and expecting the
 * network toast while each screen stays open.
 */
package com.dortania.jurnalguru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Home's class grid, a class's home, its students, DataKelas and the two information pages. */
public class KelasTest extends AppTest {

    private GridView gridHome(Home home) {
        return home.findViewById(R.id.simpleGridView);
    }

    /**
     * cell must point at a Tambah cell: clicking it opens the add dialog. The name is typed into
     * nam_kelas and sent by OK followed by the confirmation.
     */
    private void tambahKelas(View grid, int cell, String nama) {
        ((GridView) grid).performItemClick(null, cell, cell);
        isi(dialog(), R.id.nam_kelas, nama);
        ketuk(dialog(), R.id.tambah_ok);
        ya();
    }

    @Test
    public void homeGridShowsAddsAndOpensClasses() {
        Map<String, String> guru = masuk("Bu Sari");
        kelas(guru, "7A");
        Map<String, String> kelas8 = kelas(guru, "8B");
        Home home = buka(Home.class);
        // Profile name and school are asserted right after opening, from the session stored by
        // masuk, before the grid reply is awaited.
        assertEquals("Bu Sari", teks(home, R.id.namaprofil));
        assertEquals("SMP Negeri 1", teks(home, R.id.namasekolah));
        tunggu(() -> sel(gridHome(home)).startsWith("7A,8B,Tambah"));

        // Cell 2 is the first Tambah cell after 7A and 8B.
        tambahKelas(gridHome(home), 2, "9C");
        tungguToast("Kelas berhasil ditambahkan");
        tunggu(() -> sel(gridHome(home)).startsWith("7A,8B,9C,Tambah"));
        // A class added directly on the server appears only once reloads is tapped.
        kelas(guru, "10D");
        ketuk(home, R.id.reloads);
        tunggu(() -> sel(gridHome(home)).startsWith("7A,8B,9C,10D,Tambah"));

        // Cell 1 opens beranda_kelas with the second class's id and name as extras.
        gridHome(home).performItemClick(null, 1, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(beranda_kelas.class.getName(), open.getComponent().getClassName());
        assertEquals(kelas8.get("id_kelas"), open.getStringExtra("idkelasnya"));
        assertEquals("8B", open.getStringExtra("namakelasnya"));
    }

    @Test
    public void gridHasTenSlotsPlusTokensThenADisabledOne() {
        Map<String, String> guru = masuk("Pak Budi");
        // Two tokens for this teacher, each adding one slot to the grid.
        server.insert("token", "id_token", "id_user", guru.get("id_user"));
        server.insert("token", "id_token", "id_user", guru.get("id_user"));
        kelas(guru, "X IPA");
        Home home = buka(Home.class);
        tunggu(() -> sel(gridHome(home)).startsWith("X IPA,"));
        String[] cells = sel(gridHome(home)).split(",");
        // The class plus eleven Tambah cells makes twelve slots, that is ten plus one per token,
        // followed by one Disable cell.
        assertEquals(1 + 11 + 1, cells.length);
        assertEquals("Tambah", cells[11]);
        assertEquals("Disable", cells[12]);

        // The Disable cell only opens a dialog reading "Segera hadir".
        gridHome(home).performItemClick(null, 12, 12);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Segera hadir", cari(dialog(), TextView.class).getText().toString());
    }

    @Test
    public void emptyClassNameIsRefusedWithTheServersMessage() {
        Map<String, String> guru = masuk("Bu Rina");
        Home home = buka(Home.class);
        tunggu(() -> sel(gridHome(home)).startsWith("Tambah"));
        // Cell 0 is Tambah because the teacher has no classes. A name of spaces only is refused
        // with the server's message, and no class row is created.
        tambahKelas(gridHome(home), 0, "  ");
        tungguToast("Nama kelas tidak boleh kosong");
        assertTrue(server.select("kelas", "id_user", guru.get("id_user")).isEmpty());
    }

    @Test
    public void classHomeCountsRenamesDeletesAndOpensItsScreens() {
        Map<String, String> guru = masuk("Pak Dedi");
        Map<String, String> kelas = kelas(guru, "7A", "Ani", "Budi", "Cici");
        jurnal(kelas, "Pecahan", "", "", "");
        jurnal(kelas, "Desimal", "", "", "");
        beranda_kelas beranda = buka(beranda_kelas.class, "idkelasnya", kelas.get("id_kelas"), "namakelasnya", "7A");
        // textjurnal counts the class's journals (2) and textkelasangka its students (3).
        tunggu(() -> teks(beranda, R.id.textjurnal).equals("2"));
        assertEquals("3", teks(beranda, R.id.textkelasangka));
        assertEquals("7A", teks(beranda, R.id.namakelasatas));

        // Cards and screens pair by index; each card opens its screen with the class id in
        // idkelasnya.
        int[] cards = {R.id.card_view_siswa, R.id.card_view_jurnal, R.id.card_view_export, R.id.card_view_absen};
        Class<?>[] screens = {DataSiswa.class, JurnalperKelas.class, DataNilai.class, DataAbsensi.class};
        for (int i = 0; i < cards.length; i++) {
            ketuk(beranda, cards[i]);
            Intent open = shadowOf(beranda).getNextStartedActivity();
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            assertEquals(kelas.get("id_kelas"), open.getStringExtra("idkelasnya"));
        }

        // The edit dialog is prefilled with the current name. After confirming, the screen
        // finishes and starts a new beranda_kelas that shows the new name.
        ketuk(beranda, R.id.edit);
        assertEquals("7A", teks(dialog(), R.id.nam_kelas));
        isi(dialog(), R.id.nam_kelas, "7A Unggulan");
        ketuk(dialog(), R.id.tambah_ok);
        ya();
        tunggu(beranda::isFinishing);
        beranda_kelas renamed = ikuti(beranda, beranda_kelas.class);
        assertEquals("7A Unggulan", teks(renamed, R.id.namakelasatas));
        assertEquals("7A Unggulan", server.select("kelas", "id_kelas", kelas.get("id_kelas")).get(0).get("nama_kelas"));

        // Deleting the class also removes its students on the server.
        ketuk(renamed, R.id.Hapuskelas);
        ya();
        tungguToast("Kelas berhasil dihapus");
        assertTrue(renamed.isFinishing());
        assertTrue(server.select("kelas", "id_kelas", kelas.get("id_kelas")).isEmpty());
        assertTrue(server.select("siswa", "id_kelas", kelas.get("id_kelas")).isEmpty());
    }

    @Test
    public void studentsAreListedAddedEditedAndDeleted() {
        Map<String, String> guru = masuk("Bu Tari");
        Map<String, String> kelas = kelas(guru, "8B", "Ani", "Budi");
        String id = kelas.get("id_kelas");
        DataSiswa siswa;
        synchronized (server) { // the server answers once the empty list is on screen
            siswa = buka(DataSiswa.class, "idkelasnya", id, "namakelasnya", "8B");
        }
        RecyclerView list = siswa.findViewById(R.id.recyclerview);
        // Two rows laid out. Row 1 is Budi, so the rows follow the seed order.
        tunggu(() -> list.getChildCount() == 2);
        assertEquals("Budi", teks(baris(list, 1), R.id.title));

        // tambah adds a single student. The toast reports the count, and the screen starts a new
        // DataSiswa, so the third row is awaited there.
        ketuk(siswa, R.id.tambah);
        isi(dialog(), R.id.nam_kelas, "Cici");
        ketuk(dialog(), R.id.tambah_ok);
        ya();
        tungguToast("1 siswa berhasil ditambahkan");
        DataSiswa reopened = ikuti(siswa, DataSiswa.class);
        tunggu(() -> ((RecyclerView) reopened.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 3);

        // The group dialog takes one name per line. The blank line is skipped, so four lines yield
        // three students.
        ketuk(siswa, R.id.tambahgroup);
        isi(dialog(), R.id.nam_kelas, "Dodi\nEka\n\nFajar");
        ketuk(dialog(), R.id.tambah_ok);
        ya();
        tungguToast("3 siswa berhasil ditambahkan");
        assertEquals("Ani,Budi,Cici,Dodi,Eka,Fajar", namaSiswa(id));

        // The edit button on row 0 opens the dialog prefilled with that student's name.
        ketuk(baris(list, 0), R.id.editsiswa);
        assertEquals("Ani", teks(dialog(), R.id.nam_kelas));
        isi(dialog(), R.id.nam_kelas, "Ani Lestari");
        ketuk(dialog(), R.id.tambah_ok);
        ya();
        tungguToast("Siswa berhasil diubah");
        assertEquals("Ani Lestari,Budi,Cici,Dodi,Eka,Fajar", namaSiswa(id));

        // logosekolah on a row acts as its delete button and is confirmed with ya; row 1 is Budi.
        ketuk(baris(list, 1), R.id.logosekolah);
        ya();
        tungguToast("Siswa berhasil dihapus");
        assertEquals("Ani Lestari,Cici,Dodi,Eka,Fajar", namaSiswa(id));
    }

    /**
     * Joins the class's student names from the server in the order returned, with commas only
     * between names.
     */
    private String namaSiswa(String idKelas) {
        StringBuilder names = new StringBuilder();
        for (Map<String, String> siswa : server.select("siswa", "id_kelas", idKelas)) {
            names.append(names.length() == 0 ? "" : ",").append(siswa.get("nama_siswa"));
        }
        return names.toString();
    }

    @Test
    public void dataKelasShowsTheClassesAddsOneAndOpensItsStudents() {
        Map<String, String> guru = masuk("Pak Eko");
        kelas(guru, "7A");
        Map<String, String> kelas9 = kelas(guru, "9C");
        DataKelas data;
        synchronized (server) { // the server answers once the grid has drawn its empty slots
            data = buka(DataKelas.class);
        }
        GridView grid = data.findViewById(R.id.simpleGridView2);
        // Before the reply, the second cell already reads Tambah, so the empty slots are drawn
        // first and then replaced by classes.
        assertEquals("Tambah", teks(grid.getChildAt(1), R.id.textView));
        tunggu(() -> grid.getChildCount() > 1 && teks(grid.getChildAt(1), R.id.textView).equals("9C"));
        // Two classes, eight Tambah and one Disable: ten slots without tokens, plus the Disable
        // cell.
        assertEquals("7A,9C,Tambah,Tambah,Tambah,Tambah,Tambah,Tambah,Tambah,Tambah,Disable", sel(grid));

        // Cell 2 is the first free slot after the two classes.
        tambahKelas(grid, 2, "10D");
        tungguToast("Kelas berhasil ditambahkan");
        assertEquals(3, server.select("kelas", "id_user", guru.get("id_user")).size());

        // On DataKelas a class cell opens DataSiswa rather than beranda_kelas. Its title, once
        // trimmed, is "Data Siswa 9C".
        grid.performItemClick(null, 1, 1);
        DataSiswa siswa = ikuti(data, DataSiswa.class);
        assertEquals(kelas9.get("id_kelas"), siswa.getIntent().getStringExtra("idkelasnya"));
        assertEquals("Data Siswa 9C", teks(siswa, R.id.textsiswa).trim());
    }

    @Test
    public void dataKelasShowsElevenCellsForMoreClasses() {
        Map<String, String> guru = masuk("Bu Lina");
        // Two tokens and twelve classes: DataKelas shows exactly eleven cells, the first eleven
        // classes, with no Tambah or Disable.
        server.insert("token", "id_token", "id_user", guru.get("id_user"));
        server.insert("token", "id_token", "id_user", guru.get("id_user"));
        for (int i = 1; i <= 12; i++) {
            kelas(guru, "K" + i);
        }
        DataKelas data = buka(DataKelas.class);
        GridView grid = data.findViewById(R.id.simpleGridView2);
        tunggu(() -> sel(grid).startsWith("K1,"));
        assertEquals("K1,K2,K3,K4,K5,K6,K7,K8,K9,K10,K11", sel(grid));
    }

    @Test
    public void serverErrorsAreToldNotCrashedOn() {
        Map<String, String> guru = masuk("Bu Wati");
        String id = kelas(guru, "7A", "Ani").get("id_kelas");
        // Home's grid load fails through viewtoken first. Clearing server.failing and tapping
        // reloads brings the class back.
        gagal("viewtoken");
        Home home = buka(Home.class);
        tungguToast(JARINGAN);
        server.failing.clear();
        ketuk(home, R.id.reloads);
        tunggu(() -> sel(gridHome(home)).startsWith("7A,Tambah"));
        // From here every class and student write and load fails. Each add dialog must close on
        // failure.
        gagal("tambahKelas", "loadKelas", "ubahKelas", "viewsiswa", "tambahSiswa");
        ShadowToast.reset();
        tambahKelas(gridHome(home), 1, "8B");
        tungguToast(JARINGAN);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        DataKelas data = buka(DataKelas.class);
        tungguToast(JARINGAN);
        ShadowToast.reset();
        tambahKelas(data.findViewById(R.id.simpleGridView2), 0, "8B");
        tungguToast(JARINGAN);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        // beranda_kelas reports the failed load on open. Confirming the unchanged name then shows
        // "Jaringan Error!", and the screen stays instead of restarting.
        beranda_kelas beranda = buka(beranda_kelas.class, "idkelasnya", id, "namakelasnya", "7A");
        tungguToast(JARINGAN);
        ketuk(beranda, R.id.edit);
        ketuk(dialog(), R.id.tambah_ok);
        ya();
        tungguToast("Jaringan Error!");
        assertFalse(beranda.isFinishing());

        ShadowToast.reset();
        // The student load fails on open. Adding Budi then fails too, and the class keeps its one
        // student.
        DataSiswa siswa = buka(DataSiswa.class, "idkelasnya", id, "namakelasnya", "7A");
        tungguToast(JARINGAN);
        ketuk(siswa, R.id.tambah);
        isi(dialog(), R.id.nam_kelas, "Budi");
        ketuk(dialog(), R.id.tambah_ok);
        ya();
        tungguToast("Jaringan Error!");
        assertFalse(siswa.isFinishing());
        assertEquals(1, server.select("siswa", "id_kelas", id).size());
    }

    @Test
    public void donationAndSlotPagesOpenFromHomeAndClose() {
        // Both pages open from Home and close with Kembali, which finishes them.
        masuk("Bu Ani");
        Home home = buka(Home.class);
        ketuk(home, R.id.donasi);
        DataDonasi donasi = ikuti(home, DataDonasi.class);
        ketuk(donasi, R.id.Kembali);
        assertTrue(donasi.isFinishing());
        ketuk(home, R.id.tambahslot);
        DataBeliSlot slot = ikuti(home, DataBeliSlot.class);
        ketuk(slot, R.id.Kembali);
        assertTrue(slot.isFinishing());
    }
}
