/*
 * Exercises GameModel's end-of-game check and winner scoring by seating named players, painting
 * board squares directly and asserting when isGameOver turns true. The helpers seat players in a
 * fixed name order and fill squares row by row, so each test knows exactly how many squares each
 * player holds before it asks whether the game has ended.
 */
package uk.ac.vellemex.tac12.mobgame.models;

import org.junit.Test;

import uk.ac.vellemex.tac12.mobgame.game.board.Board;
import uk.ac.vellemex.tac12.mobgame.game.player.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameModelTest {

    /**
     * The listener drops every event, so these tests read state only through getters.
     */
    private final GameModel model = new GameModel(evt -> { });

    private Player[] players(int count) {
        String[] names = {"A", "B", "C", "D"};
        char[] types = {'h', 'a', 'n', 'n'};
        // With two players the last two slots are typed 'n'; asking for four replaces all four
        // types.
        if (count == 4) {
            types = new char[]{'h', 'a', 'a', 'h'};
        }
        model.createPlayers(names, types, new int[8], new int[4]);
        // in the order of names, whatever order the model seats them in
        Player[] result = new Player[count];
        for (Player p : model.getPlayers()) {
            // Name "C" maps to index 2, so tests can address players by letter whatever order
            // getPlayers returns.
            result[p.getName().charAt(0) - 'A'] = p;
        }
        return result;
    }

    /**
     * Fills the board row by row with children, taking turns between the given players.
     */
    private void fill(int squares, Player... owners) {
        Board board = model.getBoard();
        for (int i = 0; i < squares; i++) {
            // Index 37 lands at row 3, column 7, and owners alternate by index, so with two owners
            // the even squares go to the first.
            board.setBoardSpace(i / 10, i % 10, owners[i % owners.length], "child");
        }
    }

    @Test
    public void crowdedBoardEndsOnlyOnceNothingGrows() {
        Player[] p = players(2);
        // 61 alternating squares give p[0] 31 and p[1] 30, so p[0] is the expected winner.
        fill(61, p[0], p[1]);
        // an adult in the corner with owned neighbours still grows
        model.getBoard().setBoardSpace(0, 0, p[0], "adult");
        assertFalse(model.isGameOver());

        // Turning the corner adult back into a child is the only change between the two
        // assertions.
        model.getBoard().setBoardSpace(0, 0, p[0], "child");
        assertTrue(model.isGameOver());
        model.increaseWinnersScore();
        assertEquals(1, p[0].getTotalScore());
        assertEquals(0, p[1].getTotalScore());
    }

    @Test
    public void moreThanEightyHeldEndsWhileStillGrowing() {
        Player[] p = players(2);
        fill(81, p[0], p[1]);
        model.getBoard().setBoardSpace(0, 0, p[0], "adult");
        assertTrue(model.getBoard().getTotalGrowthRate() > 0);

        // Holding 81 squares ends the game even though the board's growth rate is still positive.
        assertTrue(model.isGameOver());
    }

    @Test
    public void onePlayerHoldingMoreThanItsShareWins() {
        Player[] p = players(4);
        // 150 / 4 players = 37.5
        fill(37, p[2]);
        // Square 99 gives B one square and sits beyond the first 38, so refilling later never
        // overwrites it.
        model.getBoard().setBoardSpace(9, 9, p[1], "child");
        assertFalse(model.isGameOver());

        // Only square 37 is new, raising C to 38 squares, just above its share.
        fill(38, p[2]);
        assertTrue(model.isGameOver());
        model.increaseWinnersScore();
        assertEquals(1, p[2].getTotalScore());
        assertEquals(0, p[1].getTotalScore());
    }
}
