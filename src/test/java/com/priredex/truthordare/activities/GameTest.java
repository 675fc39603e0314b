/*
 * Robolectric tests that drive the game as a player would. Each test enters three players on
 * MainActivity and builds GamePlayActivity from the intent Play started. The tests then check
 * spins, turns, scoring, the back dialog, the sound toggle and the rewarded bottle change through
 * views, shadows and logs.
 */
package com.priredex.truthordare.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.util.Log;
import android.view.*;
import android.widget.*;
import com.priredex.truthordare.R;
import lib.game.core.data.Player;
import lib.game.core.util.SoundPlayer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private Intent toGame;
    private GamePlayActivity game;

    @Before
    public void playThreeFromTheLauncher() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.names)).setText("A\n\nB\nC");
        main.findViewById(R.id.play).performClick();
        toGame = shadowOf(main).getNextStartedActivity();
        // The game is built from the very intent MainActivity sent.
        game = Robolectric.buildActivity(GamePlayActivity.class, toGame).setup().get();
    }

    private void click(int id) {
        game.findViewById(id).performClick();
    }

    private int imageOf(int id) {
        return shadowOf(((ImageView) game.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle() {
        // Runs queued and delayed UI tasks, such as the end action of the two-second spin.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    private String started() {
        // Each call takes the next started intent off the shadow's queue.
        return shadowOf(game).getNextStartedActivity().getComponent().getShortClassName();
    }

    private void fling(int dy) {
        View view = game.spinBottleView;
        // Touching 100 pixels right of centre makes a vertical drag turn the bottle, since only
        // the y velocity has a long lever.
        float x = view.getWidth() / 2f + 100, y = view.getHeight() / 2f;
        int[] actions = {0, 2, 1}; // down, move, up
        // Events 10 ms apart move y by 0, dy/2 and dy. A dy of 60 is about 3000 px/s, about
        // 100·3000/13601 ≈ 22 rad, near 1260 degrees per second. A dy of 1 gives under 30, far
        // below MIN_SPIN_VELOCITY.
        for (int i = 0; i < 3; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, actions[i], x, y + dy * i / 2, 0));
    }

    @Test
    public void playSavesTheNamesAsANewGame() {
        assertEquals(".activities.GamePlayActivity", toGame.getComponent().getShortClassName());
        assertEquals("C", game.bottleItems.get(2).name);
    }

    @Test
    public void aFastSpinOpensTheTurnOfThePlayerItStopsAtAndASlowOneShowsRetry() {
        fling(60);
        idle();
        assertEquals(".activities.TurnActivity", started());
        // Three players split the circle into 120-degree sectors, so a rest angle of 250 gives
        // ceil(250/120) - 1 = 2, the third player.
        assertEquals(game.bottleItems.get((int) Math.ceil(game.spinBottleView.getRotation() / 120) - 1), Player.current);
        fling(1);
        assertEquals(game.getString(R.string.retry), ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void doneGivesTheChosenPlayerAPointOnTheScoreCard() {
        // Set directly, since TurnActivity reads only Player.current.
        Player.current = game.bottleItems.get(1);
        TurnActivity turn = Robolectric.setupActivity(TurnActivity.class);
        assertEquals("B", turn.getTitle());
        turn.findViewById(R.id.done).performClick();
        game.openScore(null);
        assertEquals(".activities.ScoreCardActivity", started());
        ScoreCardActivity score = Robolectric.setupActivity(ScoreCardActivity.class);
        // Only B, at index 1, gained the point, and it reaches the new screen through preferences.
        assertEquals("A: 0\nB: 1\nC: 0\n", ((TextView) score.findViewById(R.id.scores)).getText().toString());
    }

    @Test
    public void theBackDialogStaysOnNoAndLeavesOnYes() {
        game.goBack(null);
        game.backDialog.findViewById(R.id.backNo).performClick();
        assertFalse(game.backDialog.isShowing());
        game.goBack(null);
        game.backDialog.findViewById(R.id.backYes).performClick();
        assertEquals(".activities.MainActivity", started());
        assertTrue(game.isFinishing());
    }

    @Test
    public void theSoundButtonFlipsTheKeptChoiceAndTheClickSound() {
        click(R.id.imgSound);
        assertEquals(R.drawable.sound_off, imageOf(R.id.imgSound));
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundPlayer.class, "pool"));
        pool.clearPlayed();
        game.openScore(null);
        // With sound off, opening the scores must not play the click.
        assertFalse(pool.wasResourcePlayed(R.raw.click));
    }

    @Test
    public void theRewardUnlocksTheBottleChangeAndOnlyLoadFailure3LoadsAgain() {
        click(R.id.btn_changeBottle);
        idle();
        // With no ad loaded, the dialog shows its error view.
        assertEquals(View.VISIBLE, game.adDialog.findViewById(R.id.adError).getVisibility());
        long loads = adLoads();
        game.onRewardedVideoAdFailedToLoad(0);
        assertEquals(loads, adLoads());
        // Only failure code 3 retries the load, seen as one more error log.
        game.onRewardedVideoAdFailedToLoad(3);
        assertEquals(loads + 1, adLoads());

        // A reward unlocks the bottle: the button image changes and the next click shows the
        // second bottle.
        game.onRewarded(null);
        assertEquals(R.drawable.changebottle, imageOf(R.id.btn_changeBottle));
        click(R.id.btn_changeBottle);
        assertEquals(R.drawable.bottle2, imageOf(R.id.spinBottleView));
    }

    // With no Play services here, each ad load logs one error.
    private static long adLoads() {
        // Counts the error entries under the "Ads" log tag.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.type == Log.ERROR).count();
    }
}
