/*
 * Holds one user's profile fields as strings: seven fields, each with a getter. Every field except
 * password also has a setter, so password can be filled in only by code that writes fields
 * directly, as Gson does by reflection.
 */
package com.dortania.jurnalguru.model;

public class UserData {
    private String id_user;
    private String foto_profil;
    private String nama_user;
    private String no_telepon;
    private String password;
    private String email;
    private String instansi;

    public String getId_user() {
        return id_user;
    }

    public String getFoto_profil() {
        return foto_profil;
    }

    public String getNama_user() {
        return nama_user;
    }

    public String getNo_telepon() {
        return no_telepon;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getInstansi() {
        return instansi;
    }

    /**
     * Leaves every field null, so each getter returns null until that field is set or mapped from
     * data.
     */
    public UserData() {

    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public void setFoto_profil(String foto_profil) {
        this.foto_profil = foto_profil;
    }

    public void setNama_user(String nama_user) {
        this.nama_user = nama_user;
    }

    public void setNo_telepon(String no_telepon) {
        this.no_telepon = no_telepon;
    }



    public void setEmail(String email) {
        this.email = email;
    }

    public void setInstansi(String instansi) {
        this.instansi = instansi;
    }
}
