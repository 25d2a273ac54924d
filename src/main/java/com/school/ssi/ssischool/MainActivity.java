/*
 * Launcher activity that adds a new HWFragment to its content view only on first creation, not on
 * re-creation.
 */
package com.school.ssi.ssischool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher: its screen hosts HWFragment, the homework list.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored state already holds the fragment, so adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HWFragment()).commit();
        }
    }
}
