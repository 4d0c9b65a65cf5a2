/*
 * Robolectric tests of Player. The game score must count the adult and child squares a player owns
 * on a Board. Both Human and AI must survive a round trip through a Bundle written to and read
 * from a Parcel, keeping every field and their own class.
 */
package uk.ac.vellemex.tac12.mobgame.game.player;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.ac.vellemex.tac12.mobgame.game.board.Board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void gameScoreCountsAdultsAndChildrenOwned() {
        Board board = new Board();
        Player human = new Human("Human 1", 1, 2, 3);
        Player ai = new AI("AI 1", 4, 5, 6);
        board.setBoardSpace(0, 0, human, "adult");
        board.setBoardSpace(0, 1, human, "child");
        board.setBoardSpace(9, 9, ai, "adult");

        // The human owns one adult and one child, giving 2; the AI owns one adult, giving 1.
        assertEquals(2, human.updateGameScore(board));
        assertEquals(2, human.getGameScore());
        assertEquals(1, ai.updateGameScore(board));
    }

    @Test
    public void bothKindsComeBackWholeFromAParcel() {
        Board board = new Board();
        Player human = new Human("Ann", 1, 2, 3);
        Player ai = new AI("AI 1", 4, 5, 6);
        board.setBoardSpace(2, 2, ai, "adult");
        ai.updateGameScore(board);
        human.increaseTotalScore();
        Bundle extras = new Bundle();
        extras.putParcelable("PLAYER1", human);
        extras.putParcelable("PLAYER2", ai);

        Parcel parcel = Parcel.obtain();
        // Writing the whole Bundle stores the class name with each parcelable, so reading picks
        // the CREATOR of the right subclass.
        extras.writeToParcel(parcel, 0);
        // Reading must start at the beginning of the data just written.
        parcel.setDataPosition(0);
        // The class loader lets the Bundle find Human and AI as it reads them back.
        Bundle read = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        Player human2 = read.getParcelable("PLAYER1");
        Player ai2 = read.getParcelable("PLAYER2");
        assertTrue(human2 instanceof Human);
        assertTrue(ai2 instanceof AI);
        // describe lists name, large, small and colour ids, then game score and total: the human
        // has game 0 and total 1, the AI game 1 from its one square and total 0.
        assertEquals("Ann 1 2 3 0 1", describe(human2));
        assertEquals("AI 1 4 5 6 1 0", describe(ai2));
    }

    private String describe(Player p) {
        return p.getName() + " " + p.getMobLargeId() + " " + p.getMobSmallId() + " " + p.getColourId()
                + " " + p.getGameScore() + " " + p.getTotalScore();
    }
}
