/*
 * Shows the turn of Player.current, titled with that player's name; done gives that player a point
 * and closes the screen.
 */
package com.priredex.truthordare.activities;

import android.os.Bundle;
import android.view.View;

import lib.game.core.base.BaseActivity;
import lib.game.core.data.Player;
import lib.game.core.util.Utils;

import com.priredex.truthordare.R;

public class TurnActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn);
        Utils.setupActivity(this);
        // Player.current must be set before this screen starts, since it is read here without a
        // check.
        setTitle(Player.current.name);
    }

    public void done(View v) {
        // The point is stored before finishing, so a score card opened later sees it.
        Player.current.addPoint(this);
        finish();
    }
}
