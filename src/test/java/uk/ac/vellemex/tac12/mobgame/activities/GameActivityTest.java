/*
 * Plays the game screen through Robolectric as a person would. Each test opens a game from the
 * start screen, taps squares, presses Back for the pause menu or turns the phone, then checks the
 * board images, labels, console and the intent that opens the end screen. humanToMove sets up a
 * human-against-AI game at the point where the human is to move. emptyNeighbour and find choose
 * squares on the 10 by 10 board by the drawable each one shows, so tests need not know where the
 * AI played.
 */
package uk.ac.vellemex.tac12.mobgame.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import uk.ac.vellemex.tac12.mobgame.R;
import uk.ac.vellemex.tac12.mobgame.game.player.Player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.ac.vellemex.tac12.mobgame.activities.Screens.count;
import static uk.ac.vellemex.tac12.mobgame.activities.Screens.image;
import static uk.ac.vellemex.tac12.mobgame.activities.Screens.images;
import static uk.ac.vellemex.tac12.mobgame.activities.Screens.square;
import static uk.ac.vellemex.tac12.mobgame.activities.Screens.text;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Clears the static restart flag so that a Restart from another test cannot clear this test's
     * board on resume.
     */
    @Before
    public void noRestartPending() {
        GameActivity.restartGame = false;
    }

    /**
     * Starts a game of "Human 1" (red) against "AI 1" (blue) and plays until the AI has made a move
     * and the human is to move.
     */
    private ActivityController<GameActivity> humanToMove() {
        ActivityController<GameActivity> controller = Screens.startGame(R.id.human0, R.id.ai1);
        GameActivity game = controller.get();
        // either the human moves there and the AI answers, or the AI moves
        square(game, 0, 0).performClick();
        // Whichever way the first tap went, play stops with the human to move.
        assertEquals("Human 1", text(game, R.id.currentPlayer));
        return controller;
    }

    /**
     * An empty square next to (x, y).
     */
    private int[] emptyNeighbour(GameActivity game, int x, int y) {
        // Tries the four squares that share a side with (x, y) in this order and skips any off the
        // 10 by 10 board, so a corner has only two candidates.
        int[][] around = {{x - 1, y}, {x + 1, y}, {x, y - 1}, {x, y + 1}};
        for (int[] square : around) {
            if (square[0] >= 0 && square[0] < 10 && square[1] >= 0 && square[1] < 10
                    && image(game, square[0], square[1]) == R.drawable.empty) {
                return square;
            }
        }
        // Fails the test instead of returning null when every on-board neighbour is taken.
        throw new AssertionError("no empty neighbour");
    }

    /**
     * Returns the first square, scanning x and then y from (0, 0), whose drawable matches, passing
     * over the square in except; a null except skips nothing.
     */
    private int[] find(GameActivity game, int drawable, int[] except) {
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                if (image(game, x, y) == drawable && (except == null || except[0] != x || except[1] != y)) {
                    return new int[]{x, y};
                }
            }
        }
        throw new AssertionError("not on the board");
    }

    // J3
    @Test
    public void humanMoveGrowsThenAiMovesAndOccupiedSquareIsRefused() {
        GameActivity game = humanToMove().get();
        // in portrait every square lies wholly inside the window
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                View square = square(game, x, y);
                Rect visible = new Rect();
                // getGlobalVisibleRect returns false when no part is visible, and a visible rect
                // equal to the view's size means nothing is clipped.
                assertTrue(square.getGlobalVisibleRect(visible));
                assertEquals(square.getWidth() + "x" + square.getHeight(),
                        visible.width() + "x" + visible.height());
            }
        }
        // Only one blue adult is on the board at this point, so find returns the AI's opening
        // move.
        int[] ai = find(game, R.drawable.bluelarge, null);
        int[] human = emptyNeighbour(game, ai[0], ai[1]);

        // The human takes an empty square beside that adult, and the AI answers within the same
        // click.
        square(game, human[0], human[1]).performClick();

        assertEquals(R.drawable.redlarge, image(game, human[0], human[1]));
        // next to the AI's adult the human's adult grows a child
        assertTrue(count(game, R.drawable.redsmall) >= 1);
        // Passing over the first adult, the other blue adult is the AI's answer, and its
        // coordinates must appear in the last console line as filled in by AIMoveTemplate.
        int[] aiMove = find(game, R.drawable.bluelarge, ai);
        String[] console = text(game, R.id.console).split("\n");
        assertEquals(game.getString(R.string.AIMoveTemplate, "AI 1", "" + aiMove[0], "" + aiMove[1]),
                console[console.length - 1]);
        assertEquals("Human 1", text(game, R.id.currentPlayer));

        // Tapping the AI's occupied square must be refused: an error in the err colour, the turn
        // staying with the human, and still only two blue adults.
        square(game, ai[0], ai[1]).performClick();

        TextView consoleView = game.findViewById(R.id.console);
        assertEquals("This space is already occupied; pick another.", consoleView.getText().toString());
        assertEquals(ContextCompat.getColor(game, R.color.err), consoleView.getCurrentTextColor());
        assertEquals("Human 1", text(game, R.id.currentPlayer));
        assertEquals(2, count(game, R.drawable.bluelarge));
    }

    // J4
    @Test
    public void aiGamePlaysToItsEndThenNextTapOpensEndScreen() {
        // With two AI players, the single tap below plays the whole game out.
        ActivityController<GameActivity> controller = Screens.startGame(R.id.ai0, R.id.ai1);
        GameActivity game = controller.get();

        square(game, 0, 0).performClick();

        TextView current = game.findViewById(R.id.currentPlayer);
        assertEquals(game.getString(R.string.gameOver2), current.getText().toString());
        assertEquals(ContextCompat.getColor(game, R.color.err), current.getCurrentTextColor());
        // The dialog message is read before the turn so that it can be compared once the end
        // screen is asked for.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(alert).getMessage().toString();
        // the label stays after the phone is turned
        Screens.turn(controller);
        current = game.findViewById(R.id.currentPlayer);
        assertEquals(game.getString(R.string.gameOver2), current.getText().toString());
        assertEquals(ContextCompat.getColor(game, R.color.err), current.getCurrentTextColor());

        // With the game over, this tap opens the end screen instead of playing.
        square(game, 0, 0).performClick();

        Intent end = shadowOf(game).getNextStartedActivity();
        assertEquals(EndActivity.class.getName(), end.getComponent().getClassName());
        // getIntExtra gives 0 when the extra is missing, which fails the check.
        assertEquals(2, end.getIntExtra("NUM_PLAYERS", 0));
        Player[] players = {end.getParcelableExtra("PLAYER1"), end.getParcelableExtra("PLAYER2")};
        // After one game only the winner has a total of 1, so sorting by total puts it first even
        // when game scores tie, which is why the next checks use >=.
        Arrays.sort(players, Player.TOTAL_SCORE);
        Player winner = players[0];
        assertEquals(1, winner.getTotalScore());
        assertEquals(0, players[1].getTotalScore());
        assertTrue(winner.getGameScore() >= players[1].getGameScore());
        assertEquals(game.getString(R.string.gameOver1, winner.getName()) + game.getString(R.string.gameOver2),
                message);
        // The winner's game score must equal the squares on screen that show its adult or child
        // drawable.
        int winnerMobs = count(game, winner.getMobLargeId()) + count(game, winner.getMobSmallId());
        assertEquals(winner.getGameScore(), winnerMobs);
    }

    // J6
    @Test
    public void turningThePhoneRedrawsTheBoardAndPlayGoesOn() {
        ActivityController<GameActivity> controller = humanToMove();
        GameActivity game = controller.get();
        int[][] before = images(game);
        String gameScores = text(game, R.id.gameScores);
        String totalScores = text(game, R.id.totalScores);
        // Kept to prove that turning rebuilt the views instead of keeping the old ones.
        Object oldSquare = square(game, 0, 0);

        String console = text(game, R.id.console);
        // The console holds the AI's move, which must still be there after the turn.
        assertTrue(console.contains("AI 1"));

        Screens.turn(controller);

        // GameActivity handles the change itself, so the same instance stays while its square
        // views are replaced.
        assertSame(game, controller.get());
        assertNotSame(oldSquare, square(game, 0, 0));
        assertArrayEquals(before, images(game));
        assertEquals("Human 1", text(game, R.id.currentPlayer));
        assertEquals(gameScores, text(game, R.id.gameScores));
        assertEquals(totalScores, text(game, R.id.totalScores));
        assertEquals(console, text(game, R.id.console));
        // After the turn a tap must still place the human's adult, and the AI must answer so that
        // the turn comes back to the human.
        int[] empty = find(game, R.drawable.empty, null);
        square(game, empty[0], empty[1]).performClick();
        assertEquals(R.drawable.redlarge, image(game, empty[0], empty[1]));
        assertEquals("Human 1", text(game, R.id.currentPlayer));
    }

    // J7
    @Test
    public void backOpensPauseMenuWhoseButtonsContinueStartANewRoundOrGameAndExit() {
        GameActivity game = humanToMove().get();
        int[][] board = images(game);
        String totalScores = text(game, R.id.totalScores);

        // Continue only closes the menu: the board is unchanged and the activity keeps running.
        pressButton(game, R.id.continueButton);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(board, images(game));
        assertFalse(game.isFinishing());

        Dialog menu = pressButton(game, R.id.newRoundButton);

        assertEquals(100, count(game, R.drawable.empty));
        // Both players' game scores must read 00 after the new round, while their totals and the
        // window stay, and the console no longer mentions the AI.
        assertTrue(text(game, R.id.gameScores).matches("\\w+ 1: 00, \\w+ 1: 00"));
        assertEquals(totalScores, text(game, R.id.totalScores));
        assertFalse(text(game, R.id.console).contains("AI 1"));
        assertFalse(menu.isShowing());

        // New game opens the start screen and finishes this game screen.
        pressButton(game, R.id.newGameButton);

        assertEquals(StartActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());

        // A second game is needed because the first one has finished; Exit must finish it too.
        GameActivity second = humanToMove().get();
        pressButton(second, R.id.exitAppButton);
        assertTrue(second.isFinishing());
    }

    /**
     * Presses Back to open the pause menu, then presses one of its buttons.
     */
    private Dialog pressButton(GameActivity game, int button) {
        // Back is sent as a down event followed by an up event, the way a device delivers a key
        // press.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // the fragment is added once the next frame has been drawn
        Screens.nextFrame();
        // The latest dialog is the pause menu, and it must be showing before one of its buttons is
        // pressed.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(button).performClick();
        // Another frame is drawn so that work the button queued on the main looper has run before
        // the caller checks the screen.
        Screens.nextFrame();
        return menu;
    }
}
