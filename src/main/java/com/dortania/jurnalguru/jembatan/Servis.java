/*
 * Has the same constructor and methods as Services. Each method hands its arguments to a
 * RegisterAPI Retrofit call and enqueues it, so the response or failure reaches only the supplied
 * Callback.
 */
package com.dortania.jurnalguru.jembatan;

import android.content.Context;

import com.dortania.jurnalguru.RegisterAPI;

import retrofit2.Callback;

public class Servis {
    private RegisterAPI registerAPI;

    public Servis(Context context){
        // The proxy is created once here and reused by every method, so all requests share this
        // instance's client, timeouts and cache.
        registerAPI = RetrofitBuilder.builder(context).create(RegisterAPI.class);
    }

    public void doRegister(String nama, String telepon, String password, String email, String instansi, Callback callback){
        registerAPI.register(nama,telepon,password,email,instansi).enqueue(callback);
    }

    public void cekTelepon(String telepon, Callback callback){
        registerAPI.ValidasiTelepon(telepon).enqueue(callback);
    }
    public void doLogin(String email, String password, Callback callback){
        registerAPI.login(email,password).enqueue(callback);
    }


    public void loadFoto(String foto,Callback callback){
        registerAPI.loadFoto(foto).enqueue(callback);
    }

    public void cekTeleponUser(String id_user, Callback callback){
        registerAPI.ValidasiTeleponPassword(id_user).enqueue(callback);
    }


}
