/*
 * Holds one list row as plain strings, with no parsing or checks. Every field has a setter and
 * most have a getter, and each field stays null until its setter runs. The same class carries
 * different kinds of rows, so any field a row's kind does not use is simply left unset.
 */
package com.dortania.jurnalguru.model;

/**
 * One row of a list: a student (name and id_siswa), a journal, a topic or a grade.
 */
public class Products {
    /**
     * Many names match RegisterAPI form keys, such as jam_ke, kegiatan, sakit, materi and
     * keterangan_s. nama_siswas and id_kelas_n are spelled differently from the nama_siswa and
     * id_kelas keys.
     */
    private String name, id_siswa, id_jurnal, jam_ke, kegiatan, tugas, data_siswa, catatan, tgl_jurnal, nama_kelas, sakit, ijin, alpa, id_nilai, materi, tgl_nilai, id_kelas_n, id_nilai_siswa, nama_siswas, nilai_siswa, keterangan_s, tgl_nilaisiswa;

    /**
     * name has capitalised accessors. The underscore fields keep their exact lower-case name after
     * set or get.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Because accessor names copy the field, a caller must write getid_siswa, not getIdSiswa.
     */
    public void setid_siswa(String id_siswa) {
        this.id_siswa = id_siswa;
    }

    public String getid_siswa() {
        return id_siswa;
    }

    /**
     * Setters overwrite any earlier value, and passing null clears the field.
     */
    public void setid_jurnal(String id_jurnal) {
        this.id_jurnal = id_jurnal;
    }

    public String getid_jurnal() {
        return id_jurnal;
    }

    public void setjam_ke(String jam_ke) {
        this.jam_ke = jam_ke;
    }

    public String getjam_ke() {
        return jam_ke;
    }

    public void setkegiatan(String kegiatan) {
        this.kegiatan = kegiatan;
    }

    public String getkegiatan() {
        return kegiatan;
    }

    public void settugas(String tugas) {
        this.tugas = tugas;
    }

    public String gettugas() {
        return tugas;
    }

    public void setdata_siswa(String data_siswa) {
        this.data_siswa = data_siswa;
    }

    public void setcatatan(String catatan) {
        this.catatan = catatan;
    }

    public String getcatatan() {
        return catatan;
    }

    public void settgl_jurnal(String tgl_jurnal) {
        this.tgl_jurnal = tgl_jurnal;
    }

    public String gettgl_jurnal() {
        return tgl_jurnal;
    }

    public void setnama_kelas(String nama_kelas) {
        this.nama_kelas = nama_kelas;
    }

    public String getnama_kelas() {
        return nama_kelas;
    }

    /**
     * sakit, ijin and alpa keep the text as given: "2" stays the string "2", and any arithmetic
     * needs parsing by the caller.
     */
    public void setSakit(String sakit) {
        this.sakit = sakit;
    }

    public String getSakit() {
        return sakit;
    }

    public void setIjin(String ijin) {
        this.ijin = ijin;
    }

    public String getIjin() {
        return ijin;
    }

    public void setAlpa(String alpa) {
        this.alpa = alpa;
    }

    public String getAlpa() {
        return alpa;
    }

    /**
     * id_nilai is kept apart from id_nilai_siswa, so a row can carry both ids without one
     * overwriting the other.
     */
    public void setid_nilai(String id_nilai) {
        this.id_nilai = id_nilai;
    }

    public String getid_nilai() {
        return id_nilai;
    }

    public void setmateri(String materi) {
        this.materi = materi;
    }

    public String getmateri() {
        return materi;
    }

    public void settgl_nilai(String tgl_nilai) {
        this.tgl_nilai = tgl_nilai;
    }

    public String gettgl_nilai() {
        return tgl_nilai;
    }

    /**
     * id_kelas_n has its own accessors; no other field in this class holds a class id.
     */
    public void setid_kelas_n(String id_kelas_n) {
        this.id_kelas_n = id_kelas_n;
    }

    public String getid_kelas_n() {
        return id_kelas_n;
    }

    public void setid_nilai_siswa(String id_nilai_siswa) {
        this.id_nilai_siswa = id_nilai_siswa;
    }

    public String getid_nilai_siswa() {
        return id_nilai_siswa;
    }

    public void setnama_siswas(String nama_siswas) {
        this.nama_siswas = nama_siswas;
    }

    public String getnama_siswas() {
        return nama_siswas;
    }

    /**
     * nilai_siswa is text too, so a mark such as "85" is compared as a string unless the caller
     * parses it.
     */
    public void setnilai_siswa(String nilai_siswa) {
        this.nilai_siswa = nilai_siswa;
    }

    public String getnilai_siswa() {
        return nilai_siswa;
    }

    public void setketerangan_s(String keterangan_s) {
        this.keterangan_s = keterangan_s;
    }

    public String getketerangan_s() {
        return keterangan_s;
    }

    /**
     * No date format is checked, so whatever text the caller passes comes back unchanged.
     */
    public void settgl_nilaisiswa(String tgl_nilaisiswa) {
        this.tgl_nilaisiswa = tgl_nilaisiswa;
    }

    public String gettgl_nilaisiswa() {
        return tgl_nilaisiswa;
    }
}
