/*
 * Builds the menu from its layout and gives two buttons a listener each, starting another activity
 * by an explicit intent that carries no extras; the menu keeps no state of its own.
 */
package com.landelio.animeemoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: Play opens the quiz, Settings opens the settings screen.
 */
public class MainMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or the findViewById calls below return null and setting
        // listeners throws.
        setContentView(R.layout.activity_main_menu);

        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainMenu.this is needed because plain this here is the anonymous listener, not a
                // Context.
                startActivity(new Intent(MainMenu.this, MainActivity.class));
            }
        });
        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenu.this, Settings.class));
            }
        });
    }
}
