/*
 * Drives the end screen through Robolectric. A game of AI players only is played out, and a tap on
 * the finished board starts EndActivity with the intent that the game screen sends. The test then
 * checks the score lines, the winner's greeting and colour, and each of the three buttons. openEnd
 * pauses the game controller before building the end screen, so that resuming the controller later
 * acts like coming back from it; line rebuilds the expected score text from the parcelled players.
 */
package uk.ac.vellemex.tac12.mobgame.activities;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import uk.ac.vellemex.tac12.mobgame.R;
import uk.ac.vellemex.tac12.mobgame.game.player.Player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.ac.vellemex.tac12.mobgame.activities.Screens.count;
import static uk.ac.vellemex.tac12.mobgame.activities.Screens.images;
import static uk.ac.vellemex.tac12.mobgame.activities.Screens.square;
import static uk.ac.vellemex.tac12.mobgame.activities.Screens.text;

@RunWith(RobolectricTestRunner.class)
public class EndActivityTest {

    /**
     * restartGame is a static field of GameActivity, so building a new activity does not reset it;
     * clearing it keeps a Restart left pending from elsewhere from clearing this test's board on
     * resume.
     */
    @Before
    public void noRestartPending() {
        GameActivity.restartGame = false;
    }

    /**
     * Taps the board of a finished game and opens the end screen that it asks for, while the game
     * screen is paused below it.
     */
    private EndActivity openEnd(ActivityController<GameActivity> game) {
        // The game is already over, so this tap asks for the end screen instead of placing a mob,
        // and the started intent is read back from the shadow.
        square(game.get(), 0, 0).performClick();
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        // Pausing the game screen, as happens on a device when the end screen covers it, means a
        // later resume runs the code of a return to the game.
        game.pause();
        return Robolectric.buildActivity(EndActivity.class, intent).setup().get();
    }

    /**
     * Builds the expected score line, with scores below ten padded by a space: for players AI 1
     * with 12 and AI 2 with 5, it gives "AI 1: 12, AI 2:  5".
     */
    private String line(Player[] players, boolean total) {
        StringBuilder result = new StringBuilder();
        for (Player p : players) {
            int score = total ? p.getTotalScore() : p.getGameScore();
            result.append(p.getName()).append(": ").append(score < 10 ? " " : "").append(score).append(", ");
        }
        // Cuts the ", " left after the last player.
        return result.substring(0, result.length() - 2);
    }

    // J5
    @Test
    public void endScreenShowsWinnerAndGoesOn() {
        // With no human, one tap on the board plays the whole game to its end.
        ActivityController<GameActivity> game = Screens.startGame(R.id.ai0, R.id.ai1, R.id.ai2);
        square(game.get(), 0, 0).performClick();
        // Snapshot of the finished board, compared after View game brings it back.
        int[][] finished = images(game.get());
        EndActivity end = openEnd(game);

        Intent intent = end.getIntent();
        Player[] players = new Player[3];
        for (int i = 0; i < 3; i++) {
            // The extras are keyed PLAYER1 to PLAYER3, counting from 1.
            players[i] = intent.getParcelableExtra("PLAYER" + (i + 1));
        }
        // Each sort puts the players in the order the matching text view lists them. After the
        // total sort, players[0] has the only total of 1 after one game, which makes it the
        // winner.
        Arrays.sort(players, Player.GAME_SCORE);
        assertEquals(line(players, false), text(end, R.id.gameScoresEnd));
        Arrays.sort(players, Player.TOTAL_SCORE);
        assertEquals(line(players, true), text(end, R.id.totalScoresEnd));
        TextView winner = end.findViewById(R.id.winner);
        assertEquals(end.getString(R.string.congratulations, players[0].getName()), winner.getText().toString());
        assertEquals(ContextCompat.getColor(end, players[0].getColourId()), winner.getCurrentTextColor());

        // New game: the start screen
        Screens.click(end, "New game");
        // New game must start the start screen.
        assertEquals(StartActivity.class.getName(),
                shadowOf(end).getNextStartedActivity().getComponent().getClassName());

        // View game: back to the finished board
        Screens.click(end, "View game");
        assertTrue(end.isFinishing());
        // Resuming stands for returning from the finishing end screen, and the finished board and
        // game-over label must be as they were.
        game.resume();
        assertArrayEquals(finished, images(game.get()));
        assertEquals(end.getString(R.string.gameOver2), text(game.get(), R.id.currentPlayer));

        // Restart: a cleared board, game scores 0, totals kept
        end = openEnd(game);
        Screens.click(end, "Restart");
        assertTrue(end.isFinishing());
        game.resume();
        // All 10 by 10 squares must show the empty drawable.
        assertEquals(100, count(game.get(), R.drawable.empty));
        // Counts ": 00" by splitting with limit -1, which keeps trailing empty pieces: three
        // players at zero give four pieces, so 3 once one is subtracted.
        assertEquals(3, text(game.get(), R.id.gameScores).split(": 00", -1).length - 1);
        // The winner's total of one must survive the restart, shown padded as 01.
        assertTrue(text(game.get(), R.id.totalScores).contains(players[0].getName() + ": 01"));
        // turning redraws the console log, which the restart emptied of the last round's AI moves
        Screens.turn(game);
        assertEquals("", text(game.get(), R.id.console).trim());

        // the restart is used up: leaving the app and coming back keeps the new round's moves
        square(game.get(), 0, 0).performClick();
        int[][] played = images(game.get());
        // Pausing, stopping, restarting and resuming play out leaving the app and coming back. If
        // the restart were still pending, the resume would clear the board again, and the images
        // would differ from the ones taken just before.
        game.pause().stop().restart().resume();
        assertArrayEquals(played, images(game.get()));
    }
}
