/*
 * Declares the backend's form-encoded POST calls; Retrofit generates their implementation. Each
 * method returns an unexecuted, single-use Call whose body carries the @Field names as form keys.
 * Answers are converted into BaseResponse for registration and phone checks, User for login, a raw
 * ResponseBody for loadFoto, and Value for every other call. Most calls that touch classes,
 * students, journals or grades also send a key field next to their ids.
 */
package com.dortania.jurnalguru;

import com.dortania.jurnalguru.model.BaseResponse;
import com.dortania.jurnalguru.model.User;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's calls: each is a form POST to base URL + method name.
 */
public interface RegisterAPI {

    @FormUrlEncoded
    @POST("register")
    Call<BaseResponse> register(@Field("nama_user") String nama_user, @Field("no_telepon") String no_telepon, @Field("password") String password, @Field("email") String email, @Field("instansi") String instansi);

    /**
     * Sends only the phone number. Callers can branch on the answer's error flag and message.
     */
    @FormUrlEncoded
    @POST("ValidasiTelepon")
    Call<BaseResponse> ValidasiTelepon(@Field("no_telepon") String no_telepon);

    /**
     * User extends BaseResponse, so the error flag and message arrive together with the user data.
     */
    @FormUrlEncoded
    @POST("login")
    Call<User> login(@Field("no_telepon") String no_telepon, @Field("password") String password);

    /**
     * ResponseBody leaves the bytes unconverted, so the caller reads the stream and closes it
     * itself.
     */
    @FormUrlEncoded
    @POST("loadFoto")
    Call<ResponseBody> loadFoto(@Field("foto") String foto);

    @FormUrlEncoded
    @POST("ValidasiTeleponPassword")
    Call<BaseResponse> ValidasiTeleponPassword(@Field("no_telepon") String no_telepon);

    /**
     * Identifies the account by phone number alone, with no key field.
     */
    @FormUrlEncoded
    @POST("gantiPassword")
    Call<Value> gantiPassword(@Field("no_telepon") String no_telepon, @Field("password") String password);

    @FormUrlEncoded
    @POST("viewtoken")
    Call<Value> viewtoken(@Field("id_user") String id_user, @Field("key") String key);

    /**
     * Unlike the other class calls, this one sends id_user without a key.
     */
    @FormUrlEncoded
    @POST("loadKelas")
    Call<Value> loadKelas(@Field("id_user") String id_user);

    @FormUrlEncoded
    @POST("tambahKelas")
    Call<Value> tambahKelas(@Field("id_user") String id_user, @Field("nama_kelas") String nama_kelas, @Field("key") String key);

    @FormUrlEncoded
    @POST("ubahKelas")
    Call<Value> ubahKelas(@Field("id_user") String id_user, @Field("id_kelas") String id_kelas, @Field("nama_kelas") String nama_kelas, @Field("key") String key);

    /**
     * Deletes by id_kelas alone; no id_user goes with it.
     */
    @FormUrlEncoded
    @POST("hapuskelas")
    Call<Value> hapuskelas(@Field("id_kelas") String id_kelas, @Field("key") String key);

    @FormUrlEncoded
    @POST("viewsiswa")
    Call<Value> viewsiswa(@Field("id_kelas") String id_kelas, @Field("key") String key);

    @FormUrlEncoded
    @POST("tambahSiswa")
    Call<Value> tambahSiswa(@Field("id_kelas") String id_kelas, @Field("nama_siswa") String nama_siswa, @Field("key") String key);

    /**
     * Takes the same three fields as tambahSiswa but posts them to a different path, so only the
     * server tells the two apart.
     */
    @FormUrlEncoded
    @POST("tambahSiswagroup")
    Call<Value> tambahSiswagroup(@Field("id_kelas") String id_kelas, @Field("nama_siswa") String nama_siswa, @Field("key") String key);

    @FormUrlEncoded
    @POST("editSiswa")
    Call<Value> editSiswa(@Field("nama_siswa") String nama_siswa, @Field("id_siswa") String id_siswa, @Field("key") String key);

    @FormUrlEncoded
    @POST("hapusSiswa")
    Call<Value> hapusSiswa(@Field("id_siswa") String id_siswa, @Field("key") String key);

    @FormUrlEncoded
    @POST("viewjurnal")
    Call<Value> viewjurnal(@Field("id_user") String id_user, @Field("key") String key);

    @FormUrlEncoded
    @POST("viewjurnalperkelas")
    Call<Value> viewjurnalperkelas(@Field("id_kelas") String id_kelas, @Field("key") String key);

    @FormUrlEncoded
    @POST("viewjurnaldetail")
    Call<Value> viewjurnaldetail(@Field("id_jurnal") String id_jurnal, @Field("key") String key);

    @FormUrlEncoded
    @POST("viewjurnalexportkelas")
    Call<Value> viewjurnalexportkelas(@Field("id_user") String id_user, @Field("id_kelas") String id_kelas, @Field("key") String key);

    /**
     * Sends eleven fields in this order. The counts sakit, ijin and alpa travel as strings like
     * every other field.
     */
    @FormUrlEncoded
    @POST("tambahjurnal")
    Call<Value> tambahjurnal(@Field("tgl_jurnal") String tgl_jurnal, @Field("id_user") String id_user, @Field("id_kelas") String id_kelas, @Field("jam_ke") String jam_ke, @Field("kegiatan") String kegiatan, @Field("tugas") String tugas, @Field("sakit") String sakit, @Field("ijin") String ijin, @Field("alpa") String alpa, @Field("catatan") String catatan, @Field("key") String key);

    /**
     * Takes id_jurnal where tambahjurnal takes tgl_jurnal, so an edit sends no date.
     */
    @FormUrlEncoded
    @POST("ubahjurnal")
    Call<Value> ubahjurnal(@Field("id_jurnal") String id_jurnal, @Field("id_user") String id_user, @Field("id_kelas") String id_kelas, @Field("jam_ke") String jam_ke, @Field("kegiatan") String kegiatan, @Field("tugas") String tugas, @Field("sakit") String sakit, @Field("ijin") String ijin, @Field("alpa") String alpa, @Field("catatan") String catatan, @Field("key") String key);

    @FormUrlEncoded
    @POST("hapusJurnal")
    Call<Value> hapusJurnal(@Field("id_jurnal") String id_jurnal, @Field("key") String key);

    @FormUrlEncoded
    @POST("viewnilai")
    Call<Value> viewnilai(@Field("id_kelas") String id_kelas, @Field("key") String key);

    /**
     * Creates a topic from materi for a class and user. tambahNilaiSiswa and viewnilaisiswa then
     * address marks by an id_nilai.
     */
    @FormUrlEncoded
    @POST("tambahNilai")
    Call<Value> tambahNilai(@Field("id_user") String id_user, @Field("id_kelas") String id_kelas, @Field("materi") String materi, @Field("key") String key);

    @FormUrlEncoded
    @POST("hapusNilai")
    Call<Value> hapusNilai(@Field("id_nilai") String id_nilai, @Field("key") String key);

    @FormUrlEncoded
    @POST("viewnilaisiswa")
    Call<Value> viewnilaisiswa(@Field("id_nilai") String id_nilai, @Field("key") String key);

    /**
     * Names the student by nama_siswa rather than by an id_siswa, and sends id_kelas, the mark and
     * keterangan_s with it.
     */
    @FormUrlEncoded
    @POST("tambahNilaiSiswa")
    Call<Value> tambahNilaiSiswa(@Field("id_nilai") String id_nilai, @Field("id_kelas") String id_kelas, @Field("nama_siswa") String nama_siswa, @Field("nilai_siswa") String nilai_siswa, @Field("keterangan_s") String keterangan_s, @Field("key") String key);

    /**
     * Removes one mark row by id_nilai_siswa, whereas hapusNilai takes an id_nilai.
     */
    @FormUrlEncoded
    @POST("hapusNilaisiswa")
    Call<Value> hapusNilaisiswa(@Field("id_nilai_siswa") String id_nilai_siswa, @Field("key") String key);
}
