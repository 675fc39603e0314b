/*
 * Runs the spin-the-bottle screen. A spinning view reports when a fling starts and stops; if the
 * stop speed is high enough, the final angle picks a player, who becomes the current one before
 * the turn screen opens. A shared spinning flag is set on start and cleared on stop, and while it
 * is set the back, score, sound and change-bottle handlers do nothing. When the bottle is locked,
 * a change request opens an ad dialog instead. The rewarded-ad callbacks then switch that dialog
 * between its loading, error and start views, and a reward unlocks the bottle.
 */
package com.priredex.truthordare.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import lib.game.core.base.BaseActivity;
import lib.game.core.data.Player;
import lib.game.core.util.BottlePrefs;
import lib.game.core.util.RewardedAds;
import lib.game.core.util.SoundPlayer;
import lib.game.core.util.Utils;

import com.priredex.truthordare.R;
import com.priredex.truthordare.view.SpinningDrawableView;

import java.util.Collections;
import java.util.List;

public class GamePlayActivity extends BaseActivity implements com.google.android.gms.ads.reward.RewardedVideoAdListener, TextToSpeech.OnInitListener {

    /**
     * Created in onCreate with this activity as its init listener, and stopped and shut down in
     * onDestroy.
     */
    private  TextToSpeech tts;
    SpinningDrawableView spinBottleView;
    ImageButton changeBottleButton;
    /**
     * Set when a spin starts, even a too-slow one, and cleared when it stops; the click handlers
     * check it so nothing else happens mid-spin.
     */
    boolean spinning=false;
    /**
     * Loaded once in onCreate; the list order decides which angle sector belongs to which player.
     */
    List<Player> bottleItems;
    Dialog backDialog,adDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);

        // The listener is set before any load is requested so that every ad callback reaches this
        // activity.
        RewardedAds.init(getApplicationContext());
        RewardedAds.setListener(getApplicationContext(), this);

        this.bottleItems=Player.getAll(getApplicationContext());
        tts = new TextToSpeech(GamePlayActivity.this, GamePlayActivity.this);
        changeBottleButton = findViewById(R.id.btn_changeBottle);
        spinBottleView = findViewById(R.id.spinBottleView);

        // Both dialogs must exist before onBackPressed or changeBottle run, because those methods
        // use them directly.
        setupBackDialog();
        setupAdDialog();
        MainActivity.updateSoundButton(findViewById(R.id.imgSound));
        Utils.setupActivity(GamePlayActivity.this);
        // Runs after changeBottleButton is found, since it sets that button's image.
        updateBottleImage();

        spinBottleView.setOnStartRotatingListener(new SpinningDrawableView.OnStartRotatingListener() {
            @Override
            public void onStartRotating(float velocity) {
                spinning = true;
                // A slow fling shows a retry hint and plays no spin sound; the stop handler later
                // ignores it too.
                if (!GamePlayActivity.isSpinFastEnough(velocity)) {
                    Snackbar.make(spinBottleView, getResources().getString(R.string.retry), 1000).show();
                } else {
                    Utils.playSpinSound(getApplicationContext());
                }
            }
        });


        spinBottleView.setOnStopRotatingListener(new SpinningDrawableView.OnStopRotatingListener() {
            @Override
            public void onStopRotating(float accAngle, float angleVelocity) {
                try {
                    spinning=false;
                    SoundPlayer.stop();
                    if(GamePlayActivity.isSpinFastEnough(angleVelocity)) {
                        // 360 / size is integer division, so each sector is a whole number of
                        // degrees: with 4 players a sector is 90, and an angle of 200 gives
                        // ceil(2.22) = 3.
                        Double reqValue= Math.ceil(accAngle / (360 / bottleItems.size()));
                        // With 7 players a sector is 51 degrees, and 7 × 51 = 357, so angles above
                        // 357 round up to 8; this clamp maps them to the last player.
                        if (reqValue > bottleItems.size()) {
                            reqValue=new Double( bottleItems.size() );
                        }

                        // The sector number counts from 1, so 1 is subtracted to get the list
                        // index.
                        Player.current = bottleItems.get(reqValue.intValue()-1);

                        System.gc();
                        RewardedAds.recordSpin();
                        Utils.openActivity(GamePlayActivity.this, TurnActivity.class, false, false, null, 4);
                    }
                } catch (Exception e) {
                    // Any failure is only printed: no player is chosen and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }


    //Back Button Dialog
    private void setupBackDialog() {
        // No only closes the dialog, while Yes also opens the main screen.
        backDialog = Utils.createDialog(this, R.layout.back_pressd_dialog);
        TextView btnNo = backDialog.findViewById(R.id.backNo);
        TextView btnYes = backDialog.findViewById(R.id.backYes);
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackDialogChoice(v, false);

            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackDialogChoice(v, true);
            }
        });
    }


    //Ad Dialog
    private void setupAdDialog()
    {
        adDialog = Utils.createDialog(this, R.layout.ad_dialog);
        TextView btnStart = adDialog.findViewById(R.id.btnStart);
        adDialog.findViewById(R.id.closePopup).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.playClickSound(getApplicationContext());
                adDialog.dismiss();
            }
        });
        // Cancelling the dialog with back or an outside touch requests a new ad, but the close
        // button only dismisses it, so it triggers no reload.
        adDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                RewardedAds.load(GamePlayActivity.this);
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RewardedAds.show(GamePlayActivity.this);
            }
        });
    }

    public void openScore(View v){
        if(spinning)
            return;
        Utils.playClickSound(this.getApplicationContext());
        // The flag tells the score screen it was opened from game play.
        Utils.openActivity(this, ScoreCardActivity.class, false, false, Collections.singletonMap("IsFromGamePlay", Boolean.valueOf(true)), 2);
    }

    @Override
    public void goBack(View v) {
        this.onBackPressed();
    }

    public void toggleSound(View v){
        if(spinning)
            return;
        MainActivity.switchSound((ImageButton) v);
    }


    private static boolean isSpinFastEnough(float velocity) {
        int minVelocity = Utils.MIN_SPIN_VELOCITY;
        // Only the size of the speed matters, so spins in either direction pass: for a minimum m,
        // both m and -m are accepted.
        return velocity >= minVelocity || velocity <= -minVelocity;
    }


    private void showDialog(Dialog dialog){
        // Does nothing if the dialog is null or the activity is finishing, so no dialog is shown
        // on a closing screen.
        if (dialog != null && !this.isFinishing()) {
            Utils.playClickSound(getApplicationContext());
            dialog.show();
        }
    }


    private void onBackDialogChoice(View v, boolean exit){
        Utils.playClickSound(getApplicationContext());
        backDialog.dismiss();
        if(exit)
            Utils.openActivity(this, MainActivity.class, true, true,null, 3);
    }


    @Override
    public void onBackPressed() {
        // While spinning, back is ignored and the exit dialog does not open.
        if(spinning)
            return;
        showDialog(backDialog);
    }

    public void changeBottle(View v) {
        if(spinning)
            return;
        // An unlocked bottle just moves to the next drawable; a locked one starts the ad flow.
        if (!BottlePrefs.isBottleLocked(getApplicationContext())) {
            Utils.playClickSound(getApplicationContext());
            spinBottleView.nextDrawable();
        } else {
            TextView msg = adDialog.findViewById(R.id.adError);
            // If an earlier error is showing, the dialog switches to
            // the loading state before a new load starts.
            if (msg.getVisibility() == View.VISIBLE) {
                updateAdViews(true);
            }
            // If an ad is already loaded, the start button shows at once, but a load is still
            // requested.
            if (RewardedAds.isLoaded()) {
                resetAdViews();
            }
            RewardedAds.load(getApplicationContext());
            showDialog(adDialog);
        }
    }

    @Override
    protected void onDestroy() {

        if(tts != null){
            tts.stop();
            tts.shutdown();
        }

        super.onDestroy();
    }

    /**
     * Called at creation and after a reward, so the button image follows the stored lock state.
     */
    private void updateBottleImage(){
        if(!BottlePrefs.isBottleLocked(getApplicationContext()))
            changeBottleButton.setImageResource(R.drawable.changebottle);
        else
            changeBottleButton.setImageResource(R.drawable.lockbottle);
    }

    /**
     * Loading shows only the loading text; otherwise the start button shows if an ad is loaded,
     * and the error text shows if not.
     */
    private void updateAdViews(boolean isLoading){
        TextView btnStart = adDialog.findViewById(R.id.btnStart);
        TextView msg_adError = adDialog.findViewById(R.id.adError);
        TextView msg_adLoading = adDialog.findViewById(R.id.adLoading);
        if (isLoading) {
            // While loading, only the loading text is shown.
            btnStart.setVisibility(View.GONE);
            msg_adError.setVisibility(View.GONE);
            msg_adLoading.setVisibility(View.VISIBLE);
            return;
        }
        boolean isLoaded = RewardedAds.isLoaded();
        msg_adLoading.setVisibility(View.GONE);
        btnStart.setVisibility(isLoaded ? View.VISIBLE : View.GONE);
        msg_adError.setVisibility(isLoaded ? View.GONE : View.VISIBLE);
    }

    private void resetAdViews(){
        updateAdViews(false);
    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
        // The unlock is saved first, then the button image is refreshed from it.
        BottlePrefs.unlockBottle(getApplicationContext());
        updateBottleImage();
        adDialog.dismiss();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        resetAdViews();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The dialog closes whenever the ad closes, whether or not a reward was given.
        adDialog.dismiss();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        resetAdViews();
        // Only error code 3 triggers an immediate reload; other codes leave the error text showing
        // until the user tries again.
        if (errorCode == 3) {
            RewardedAds.load(getApplicationContext());
        }
    }


    @Override
    public void onInit(int status) {

    }
}
