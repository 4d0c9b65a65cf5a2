/*
 * Checks that AI.takeTurn returns a square nobody owns, both on a nearly empty board and when only
 * two squares are left unowned.
 */
package uk.ac.vellemex.tac12.mobgame.game.player;

import org.junit.Test;

import uk.ac.vellemex.tac12.mobgame.game.board.Board;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AITest {

    private final AI ai = new AI("AI 1", 1, 2, 3);
    private final Player other = new Human("Human 1", 4, 5, 6);

    @Test
    public void takeTurnChoosesAnUnownedSquare() {
        Board board = new Board();
        board.setBoardSpace(4, 4, other, "adult");
        board.setBoardSpace(4, 5, other, "child");
        int[] move = ai.takeTurn(board);
        assertFalse(board.isOwned(move[0], move[1]));

        // fewer unowned squares than the ten the AI keeps
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                board.setBoardSpace(x, y, other, "child");
            }
        }
        // An owner of null with an empty type frees a square, leaving (3, 7) and (9, 0) as the
        // only choices.
        board.setBoardSpace(3, 7, null, "");
        board.setBoardSpace(9, 0, null, "");
        move = ai.takeTurn(board);
        assertTrue((move[0] == 3 && move[1] == 7) || (move[0] == 9 && move[1] == 0));
    }
}
