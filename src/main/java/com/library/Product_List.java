/*
 * An AppCompat activity that only runs the default onCreate and sets no content view.
 */
package com.library;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Product_List extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
}
