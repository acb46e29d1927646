/*
 * Activity that only sets its window title to "Meus endereços"; it sets no content view.
 */
package br.com.vallavel.socialplace.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The user's addresses.
 */
public class ActivityMeusEnderecos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Meus endereços");
    }
}
