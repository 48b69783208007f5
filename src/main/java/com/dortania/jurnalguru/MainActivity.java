/*
 * Shows the activity_main layout and reads the user saved under the "user_session" key into a
 * field.
 */
package com.dortania.jurnalguru;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dortania.jurnalguru.model.User;
import com.dortania.jurnalguru.util.PrefUtil;

public class MainActivity extends AppCompatActivity {


    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        user = PrefUtil.getUser(this, "user_session");


    }

}
