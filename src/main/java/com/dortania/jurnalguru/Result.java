/*
 * Holds one record from the app's JSON responses, filled by Gson through field names, and returns
 * each field through a plain getter. One flat class covers many record kinds, such as classes,
 * students, journals, grades, places, comments and videos. A given response fills only the fields
 * whose keys it carries and leaves the rest null. There are no setters; apart from Gson, values
 * come from the two place constructors.
 */
package com.dortania.jurnalguru;

import com.google.gson.annotations.SerializedName;

public class Result {

    /**
     * Gson matches each unannotated field to the JSON key of exactly the same name, so renaming a
     * field stops it being filled without any error. A key absent from a response leaves its field
     * null. Every field is a String, so callers parse numbers and dates themselves.
     */
    String username, jarak, id_admin, nilai_siswa	, keterangan_s, id_nilai_siswa,nama_tugas, tgl_nilai, id_link, id_kelas_n, id_nilai, sakit,ijin,alpa;
    String id_profile, nama_kelas, id_siswa, nama_siswa, nama_produk, des_produk, link_produk, id_jurnal, jam_ke, kegiatan, tugas, tgl_jurnal, data_siswa, catatan,tgl_nilaisiswa, id_nilai_s, nama_siswas;
    String full_name,link_tugas,materi,id_kelas;
    String alamat, waktu;
    String video,judul;
    String pertanyaan,komentar,jawaban,nama_menu;
    String gambar;
    String foto,fotox,fotoToko,fotoOleh,fotoLainnya;
    /**
     * The annotation names the same key as the field, so this maps exactly as an unannotated field
     * would, but the key stays fixed if the field is renamed.
     */
    @SerializedName("no_telepon")
    String no_telepon;
    @SerializedName("senin")
    String senin;
    @SerializedName("selasa")
    String selasa;
    @SerializedName("rabu")
    String rabu;
    @SerializedName("kamis")
    String kamis;
    @SerializedName("jumat")
    String jumat;
    @SerializedName("sabtu")
    String sabtu;
    @SerializedName("minggu")
    String minggu;

    String fasilitas,jenis_oleh,deskripsi,nama_sekolah,nama_tempat,gambar_sekolah,foto_tempat;
    String background;

    String foto_profil;

    @SerializedName("id_oleholeh")
    String  id_oleholeh;

    @SerializedName("latitude")
    String latitude;

    @SerializedName("longitude")
    String longitude;

    public String getid_profile() {
        return id_profile;
    }

    public String getnama_kelas() {
        return nama_kelas;
    }

    public String getid_kelas() {
        return id_kelas;
    }

    public String getid_siswa() {
        return id_siswa;
    }

    public String getnama_siswa() {
        return nama_siswa;
    }

    public String getnama_produk() {
        return nama_produk;
    }

    public String getdes_produk() {
        return des_produk;
    }

    public String getlink_produk() {
        return link_produk;
    }

    /**
     * Returns the background field; the getter name does not follow the key, so trace this value
     * by the field name.
     */
    public String getbackskelas() {
        return background;
    }

    public String getid_jurnal() {
        return id_jurnal;
    }

    public String getjam_ke() {
        return jam_ke;
    }

    public String getkegiatan() {
        return kegiatan;
    }

    public String gettugas() {
        return tugas;
    }

    public String getdata_siswa() {
        return data_siswa;
    }

    public String getcatatan() {
        return catatan;
    }

    public String gettgl_jurnal() {
        return tgl_jurnal;
    }

    public String getSakit() {
        return sakit;
    }

    public String getIjin() {
        return ijin;
    }

    public String getAlpa() {
        return alpa;
    }

    public String getid_nilai(){
        return id_nilai;
    }

    public String getid_kelas_n(){
        return id_kelas_n;
    }

    public String getmateri() {
        return materi;
    }

    public String gettgl_nilai(){
        return tgl_nilai;
    }

    public String getid_link(){
        return id_link;
    }

    public String getnama_tugas(){
        return nama_tugas;
    }

    public String getlink_tugas(){
        return link_tugas;
    }

    public String getid_nilai_siswa(){
        return id_nilai_siswa;
    }

    public String getid_nilai_s(){
        return id_nilai_s;
    }

    public String getnama_siswas(){
        return nama_siswas;
    }

    public String getnilai_siswa(){
        return nilai_siswa;
    }

    public String getketerangan_s(){
        return keterangan_s;
    }

    public String gettgl_nilaisiswa(){
        return tgl_nilaisiswa;
    }
    /**
     * Returns pertanyaan, and the next getter returns jawaban; those are the keys Gson fills, not
     * keys named after the getters.
     */
    public String getpertanyaanjurnal(){
        return pertanyaan;
    }

    public String getjawabajurnal(){
        return jawaban;
    }

    public String getGambarProfil(){
        return gambar;
    }

    public String getFotoToko(){
        return foto;
    }

    public String getFotoOleh(){
        return foto;
    }

    public String getFotoLainnya(){
        return foto;
    }

    /**
     * Gson can create instances through this no-arg constructor, then assign only the keys present
     * in the JSON.
     */
    public Result(){

    }


    /**
     * Builds a record in code with just a place name and address; every other getter then returns
     * null.
     */
    public Result(String nama_tempat, String alamat){
        this.nama_tempat = nama_tempat;
        this.alamat = alamat;
    }


    public String getId_oleholeh() {
        return id_oleholeh;
    }

    public String getFoto_tempat() {
        return foto_tempat;
    }

    public String getnama_tempat() {
        return nama_tempat;
    }

    public String getdeskripsi() {
        return deskripsi;
    }

    public String getalamat() {
        return alamat;
    }

    public String getjenis_oleh() {
        return jenis_oleh;
    }

    public String getFasilitas() {
        return fasilitas;
    }

    public String getNo_telepon() {
        return no_telepon;
    }

    public String getSenin() {
        return senin;
    }

    public String getSelasa() {
        return selasa;
    }

    public String getRabu() {
        return rabu;
    }

    public String getKamis() {
        return kamis;
    }

    public String getJumat() {
        return jumat;
    }

    public String getSabtu() {
        return sabtu;
    }

    public String getMinggu() {
        return minggu;
    }

    /**
     * The coordinates stay as the caller's strings, and getLatitude and getLongitude return them
     * unparsed, so map code must convert them and handle null or malformed text.
     */
    public Result(String nama_tempat, String latitude, String longitude, String alamat){
        this.nama_tempat = nama_tempat;
        this.latitude = latitude;
        this.longitude = longitude;
        this.alamat = alamat;
    }



    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getFoto_profil() {
        return foto_profil;
    }

    /**
     * The nama_user field is declared just below; field order does not matter in Java, and Gson
     * fills it from the nama_user key.
     */
    public String getNama_user() {
        return nama_user;
    }

    String nama_user;

    public String getKomentar() {
        return komentar;
    }


    public String getWaktu() {
        return waktu;
    }

    public String getJarak() {
        return jarak;
    }

    public String getId_admin() {
        return id_admin;
    }

    public String getVideo() {
        return video;
    }

    public String getJudul() {
        return judul;
    }
}
