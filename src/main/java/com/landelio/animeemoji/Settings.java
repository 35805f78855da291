/*
 * Shows two switches for sound and vibration, starting from the values stored in the shared
 * "animeemoji.hafez" file. Toggling a switch changes only this activity's fields; both flags are
 * written together when Done is pressed, after which the main menu is started. Leaving any other
 * way discards the toggles, and MainActivity sees saved changes only when it is next created.
 */
package com.landelio.animeemoji;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

public class Settings extends AppCompatActivity {
    Switch s_sound,s_vibration;
    Button btn_done;
    boolean sound;
    boolean vibration;
    /**
     * Plays when Done is pressed, using the just-chosen sound flag.
     */
    MediaPlayer click;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        s_sound=findViewById(R.id.s_sound);
        s_vibration=findViewById(R.id.s_vibration);
        btn_done=findViewById(R.id.btn_done);

        SharedPreferences sharedPreferences = getSharedPreferences("animeemoji.hafez", MODE_PRIVATE);
        // Same defaults as MainActivity, so both screens agree before anything is saved: sound on,
        // vibration off.
        sound=sharedPreferences.getBoolean("sound",true);
        vibration=sharedPreferences.getBoolean("vibration",false);

        // The switches are set before their listeners are attached, so restoring the stored state
        // does not run the listeners.
        s_sound.setChecked(sound);
        s_vibration.setChecked(vibration);

        click= MediaPlayer.create(Settings.this,R.raw.click);

        s_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the local field changes; nothing is saved until Done.
                if(isChecked){
                    sound=true;
                }
                else{sound=false;}
            }
        });
        s_vibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){vibration=true;}
                else{vibration=false;}
            }
        });

        // Saves with apply, an asynchronous write, then starts MainMenu without finishing this
        // activity, so Settings stays on the back stack.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("animeemoji.hafez", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putBoolean("sound",sound);
                editor.putBoolean("vibration",vibration);
                editor.apply();
                if(sound){click.start();}

                Intent gotoMainMenu= new Intent(Settings.this,MainMenu.class);
                startActivity(gotoMainMenu);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the click player created in onCreate.
        click.release();
        super.onDestroy();
    }
}
