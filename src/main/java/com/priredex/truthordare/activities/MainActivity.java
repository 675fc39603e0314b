/*
 * Start screen: Play saves the typed names as a fresh game and opens the game screen for a result.
 * The static sound helpers let any screen show and flip the stored sound choice on an image
 * button.
 */
package com.priredex.truthordare.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import lib.game.core.base.BaseActivity;
import lib.game.core.data.Player;
import lib.game.core.util.SoundPlayer;
import lib.game.core.util.Utils;

import com.priredex.truthordare.R;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loads the shared sound pool so later click and spin sounds have something to play.
        Utils.setupActivity(this);
    }

    public void play(View v) {
        // Clears every earlier name and points entry, so each Play starts all scores from zero.
        Player.newGame(this, ((EditText) findViewById(R.id.names)).getText().toString());
        Utils.openActivity(this, GamePlayActivity.class, false, false, null, 1);
    }

    public static void updateSoundButton(ImageButton button) {
        button.setImageResource(SoundPlayer.isOn(button.getContext()) ? R.drawable.sound_on : R.drawable.sound_off);
    }

    public static void switchSound(ImageButton button) {
        // The button's own context reaches the default preferences, so these helpers need no
        // activity.
        SoundPlayer.setOn(button.getContext(), !SoundPlayer.isOn(button.getContext()));
        updateSoundButton(button);
    }
}
