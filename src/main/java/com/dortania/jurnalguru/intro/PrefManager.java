/*
 * Stores one boolean flag in an app-private shared-preferences file and reads it back. The
 * constructor opens the file and creates one editor, which every later write reuses.
 */
package com.dortania.jurnalguru.intro;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "tajwid-welcome";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    public PrefManager (Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editor = pref.edit();

    }

    public void setFirstTimeLaunch(boolean isFirstTimeLaunch){
        editor.putBoolean(IS_FIRST_TIME_LAUNCH,isFirstTimeLaunch);
        editor.commit();
    }
    public boolean isFirstTimeLaunch(){
        // Defaults to true when the key has never been written, so a fresh install reads as a
        // first launch until false is saved.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH,true);
    }
}
