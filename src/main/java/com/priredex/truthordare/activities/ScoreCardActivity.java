/*
 * Lists every saved player with their points, one "name: points" line each, read fresh from
 * preferences whenever the screen is created.
 */
package com.priredex.truthordare.activities;

import android.os.Bundle;
import android.widget.TextView;

import lib.game.core.base.BaseActivity;
import lib.game.core.data.Player;
import lib.game.core.util.Utils;

import com.priredex.truthordare.R;

public class ScoreCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_card);
        Utils.setupActivity(this);
        String scores = "";
        // Players come back in entry order, so with A, B, C and one point for B the text is "A:
        // 0\nB: 1\nC: 0\n", ending in a newline.
        for (Player player : Player.getAll(this))
            scores += player.name + ": " + player.points + "\n";
        ((TextView) findViewById(R.id.scores)).setText(scores);
    }
}
