/*
 * Drives the grade screens (DataNilai for topics, DataNilaiSiswa for one topic's grades) and the
 * attendance recap (DataAbsensi) through taps, dialogs and the shared `server`, checking the
 * lists, the toasts and the cells of the exported .xls sheets. The first two tests follow the
 * success path. The last two make named server calls fail, or block the export file, and expect
 * the matching error toast. Each step waits for the list or toast it expects before going on, so
 * the asynchronous loads finish in order.
 */
package com.dortania.jurnalguru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

/** Grade topics and students' grades with their export, and the attendance recap with its export. */
public class NilaiAbsensiTest extends AppTest {

    /**
     * Returns only once the list shows exactly `rows` children, so callers use it both to wait for
     * a reload and to assert a count; passing 0 checks that the list was emptied.
     */
    private RecyclerView daftar(android.app.Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        tunggu(() -> list.getChildCount() == rows);
        return list;
    }

    private void tambahMateri(DataNilai nilai, String materi) {
        ketuk(nilai, R.id.tambah);
        isi(dialog(), R.id.nam_kelas, materi);
        ketuk(dialog(), R.id.tambah_ok);
        ya();
    }

    /**
     * `picker` is the id of the view tapped to open the student choice; the tests pass both
     * txtInputName2 and pilihsiswa2, so both ways into the picker are exercised.
     */
    private void tambahNilai(DataNilaiSiswa screen, int picker, String siswa, String nilai, String catatan) {
        ketuk(screen, R.id.tambah);
        View sheet = dialog();
        ketuk(sheet, picker);
        pilih(siswa);
        isi(sheet, R.id.sis_nilai, nilai);
        isi(sheet, R.id.cat_nilai, catatan);
        ketuk(sheet, R.id.tambah_ok);
        ya();
    }

    @Test
    public void gradesAreAddedDeletedAndExported() {
        Map<String, String> kelas = kelas(masuk("Bu Sari"), "7A", "Ani", "Budi");
        DataNilai nilai = buka(DataNilai.class, "idkelasnya", kelas.get("id_kelas"), "namakelas", "7A");
        assertEquals("Data Nilai Kelas 7A", teks(nilai, R.id.text));
        tambahMateri(nilai, "Pecahan");
        tungguToast("Materi berhasil ditambahkan");
        daftar(nilai, 1);
        tambahMateri(nilai, "Desimal");
        RecyclerView topics = daftar(nilai, 2);
        // Row 1 is the later topic, Desimal; its date is expected to be today's, so the check
        // holds whatever day the test runs.
        assertEquals(LocalDate.now().toString(), teks(baris(topics, 1), R.id.texttgl));
        // The sharenya view deletes here, as the toast that follows shows; removing Desimal leaves
        // Pecahan as the only row, which is then opened.
        ketuk(baris(topics, 1), R.id.sharenya);
        ya();
        tungguToast("Materi berhasil dihapus");
        daftar(nilai, 1).getChildAt(0).performClick();

        DataNilaiSiswa siswa = ikuti(nilai, DataNilaiSiswa.class);
        assertEquals("Kelas 7A|Materi Pecahan", teks(siswa, R.id.text) + "|" + teks(siswa, R.id.text2));
        // The picker can only offer students once both of the class's students have loaded into
        // `datasiswa`.
        tunggu(() -> siswa.datasiswa.size() == 2);
        tambahNilai(siswa, R.id.txtInputName2, "Ani", "90", "baik");
        tungguToast("Nilai berhasil disimpan");
        daftar(siswa, 1);
        tambahNilai(siswa, R.id.pilihsiswa2, "Budi", "75", "remidi");
        RecyclerView grades = daftar(siswa, 2);
        // Budi's grade sits at index 1, after Ani's; the row's texttgl view is expected to show
        // the note "remidi", not a date.
        assertEquals("Budi|75|remidi", teks(baris(grades, 1), R.id.textnilai) + "|" + teks(baris(grades, 1), R.id.nilainya)
                + "|" + teks(baris(grades, 1), R.id.texttgl));
        // Deleting row 0, Ani's grade, leaves only Budi, so the export below holds a single data
        // row.
        ketuk(baris(grades, 0), R.id.sharenya);
        ya();
        tungguToast("Nilai berhasil dihapus");
        daftar(siswa, 1);

        ketuk(siswa, R.id.print);
        HSSFSheet sheet = lembar(siswa, "Nilai 7A - Pecahan.xls");
        // Row 1 of the sheet carries the class and the topic, and data rows start at row 4; with
        // one grade left, the last row index is therefore 4.
        assertEquals("Kelas: 7A|Materi: Pecahan", sel(sheet, 1, 0) + "|" + sel(sheet, 1, 1));
        assertEquals("Budi|75|remidi", sel(sheet, 4, 1) + "|" + sel(sheet, 4, 2) + "|" + sel(sheet, 4, 3));
        assertEquals(4, sheet.getLastRowNum());
    }

    @Test
    public void attendanceRecapCountsEachStudentOverTheJournalsAndExports() {
        Map<String, String> kelas = kelas(masuk("Pak Budi"), "7A", "Ani", "Budi", "Cici");
        // The last three arguments are expected to feed Sakit, Ijin and Alpa, with names ending in
        // ";". The counts then work out as follows. Ani is sick in the first journal and absent in
        // the second, so she has Hadir 0. Budi has Ijin once, so Hadir 2 - 1 = 1. Cici is never
        // named, so Hadir 2.
        jurnal(kelas, "Pecahan", "Ani;", "Budi;", "");
        jurnal(kelas, "Desimal", "", "", "Ani;");
        DataAbsensi absensi;
        synchronized (server) { // the server answers once the empty list is on screen
            absensi = buka(DataAbsensi.class, "idkelasnya", kelas.get("id_kelas"), "namakelasnya", "7A");
        }
        RecyclerView list = daftar(absensi, 3);
        String[] expected = {"Ani|Hadir : 0|Sakit : 1|Ijin : 0|Alpa : 1", "Budi|Hadir : 1|Sakit : 0|Ijin : 1|Alpa : 0",
                "Cici|Hadir : 2|Sakit : 0|Ijin : 0|Alpa : 0"};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(expected[i], teks(row, R.id.title) + "|" + teks(row, R.id.hadir2) + "|" + teks(row, R.id.sakit2) + "|"
                    + teks(row, R.id.ijin2) + "|" + teks(row, R.id.alpa2));
        }

        ketuk(absensi, R.id.print);
        // The file name has two spaces between "Absensi" and the class, and must match exactly.
        HSSFSheet sheet = lembar(absensi, "Absensi  7A.xls");
        assertEquals("Kelas: 7A|Total Jurnal: 2", sel(sheet, 1, 0) + "|" + sel(sheet, 1, 4));
        for (int i = 0; i < 3; i++) {
            // Stripping each "Label : " turns "Ani|Hadir : 0|Sakit : 1|Ijin : 0|Alpa : 1" into
            // "Ani|0|1|0|1". The name is then compared with column 1 and the four counts with
            // columns 2 to 5 of rows 4 to 6.
            String[] cells = expected[i].replaceAll("[A-Za-z]+ : ", "").split("\\|");
            assertEquals(expected[i], cells[0], sel(sheet, 4 + i, 1));
            assertEquals(expected[i], String.join("|", cells[1], cells[2], cells[3], cells[4]),
                    sel(sheet, 4 + i, 2) + "|" + sel(sheet, 4 + i, 3) + "|" + sel(sheet, 4 + i, 4) + "|" + sel(sheet, 4 + i, 5));
        }
    }

    @Test
    public void gradesTellOfServerAndWriteErrors() {
        Map<String, String> guru = masuk("Bu Wati");
        String id = kelas(guru, "8B", "Ani", "Budi").get("id_kelas");
        // The topics are inserted straight into the server with fixed dates, so both rows exist
        // before the screen first loads. The returned row supplies the id_nilai used later.
        Map<String, String> materi = server.insert("nilai", "id_nilai", "materi", "Pecahan", "tgl_nilai", "2026-12-01", "id_kelas_n", id,
                "id_user", guru.get("id_user"));
        server.insert("nilai", "id_nilai", "materi", "Desimal", "tgl_nilai", "2026-12-02", "id_kelas_n", id, "id_user", guru.get("id_user"));
        DataNilai nilai = buka(DataNilai.class, "idkelasnya", id, "namakelas", "8B");
        RecyclerView topics = daftar(nilai, 2);
        // From here, adding and deleting a topic are made to fail, and each attempt must end in
        // "Jaringan Error!".
        gagal("tambahNilai", "hapusNilai");
        tambahMateri(nilai, "Aljabar");
        tungguToast("Jaringan Error!");
        // Clearing the toasts keeps the next wait from passing on the toast of the failed add.
        ShadowToast.reset();
        ketuk(baris(topics, 1), R.id.sharenya);
        ya();
        tungguToast("Jaringan Error!");
        server.failing.clear();
        // Now only the reload fails: the delete still reports success, then the failed reload
        // gives JARINGAN and leaves the list empty rather than stale.
        gagal("viewnilai");
        ketuk(baris(topics, 1), R.id.sharenya);
        ya();
        tungguToast("Materi berhasil dihapus");
        tungguToast(JARINGAN);
        daftar(nilai, 0);

        server.failing.clear();
        // Kept in a variable because the grade screen is opened twice with the same extras, the
        // second time to check a failing first load.
        String[] extras = {"idnilai", materi.get("id_nilai"), "idkelas", id, "namakelas", "8B", "namamateri", "Pecahan"};
        server.insert("nilaisiswa", "id_nilai_siswa", "id_nilai", materi.get("id_nilai"), "id_kelas", id, "nama_siswas", "Ani",
                "nilai_siswa", "90", "keterangan_s", "baik", "tgl_nilaisiswa", "2026-12-01");
        DataNilaiSiswa siswa = buka(DataNilaiSiswa.class, extras);
        RecyclerView grades = daftar(siswa, 1);
        tunggu(() -> siswa.datasiswa.size() == 2);
        gagal("tambahNilaiSiswa", "hapusNilaisiswa");
        ShadowToast.reset();
        // The note is left empty; the add still has to reach the server and fail there.
        tambahNilai(siswa, R.id.pilihsiswa2, "Budi", "75", "");
        tungguToast("Jaringan Error!");
        ShadowToast.reset();
        ketuk(baris(grades, 0), R.id.sharenya);
        ya();
        tungguToast("Jaringan Error!");
        // With the export file blocked, printing must show the failure toast and start no
        // activity, so nothing tries to share a file that was never written.
        rintangi("Nilai 8B - Pecahan.xls");
        ketuk(siswa, R.id.print);
        assertEquals("File Nilai gagal dibuat", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(siswa).getNextStartedActivity());
        server.failing.clear();
        // The delete itself succeeds while both reloads fail, so the success toast is followed by
        // JARINGAN and the list ends empty.
        gagal("viewnilaisiswa", "viewsiswa");
        ketuk(baris(grades, 0), R.id.sharenya);
        ya();
        tungguToast("Nilai berhasil dihapus");
        tungguToast(JARINGAN);
        daftar(siswa, 0);
        ShadowToast.reset();
        // viewnilaisiswa still fails, so opening the screen fresh must report the error straight
        // away.
        buka(DataNilaiSiswa.class, extras);
        tungguToast(JARINGAN);
    }

    @Test
    public void attendanceTellsOfServerAndWriteErrors() {
        Map<String, String> kelas = kelas(masuk("Pak Joko"), "8B", "Ani");
        jurnal(kelas, "Pecahan", "Ani;", "", "");
        String[] extras = {"idkelasnya", kelas.get("id_kelas"), "namakelasnya", "8B"};
        // A failure of either load, the class's journals or its students, must be reported on
        // opening the recap; the two cases are checked one after the other.
        gagal("viewjurnalperkelas");
        buka(DataAbsensi.class, extras);
        tungguToast(JARINGAN);
        server.failing.clear();
        gagal("viewsiswa");
        ShadowToast.reset();
        buka(DataAbsensi.class, extras);
        tungguToast(JARINGAN);

        server.failing.clear();
        DataAbsensi absensi = buka(DataAbsensi.class, extras);
        daftar(absensi, 1);
        // With the file blocked, the attendance export reports "File Absensi gagal dibuat" and
        // starts no activity.
        rintangi("Absensi  8B.xls");
        ketuk(absensi, R.id.print);
        assertEquals("File Absensi gagal dibuat", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(absensi).getNextStartedActivity());
    }
}
