package com.syvovio.nisab_us_sarf;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The book screen: the grammar book's title and text in a scrolling view.
 */
public class Nisab_Us_Sarf extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nisab_us_sarf);
        // getSupportActionBar() returns null under a NoActionBar theme, so this line would throw
        // there.
        getSupportActionBar().hide();
    }
}
