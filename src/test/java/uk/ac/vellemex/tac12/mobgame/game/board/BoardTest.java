/*
 * Unit tests of Board's growth rules, run without Android. getGrowthRate is checked for a corner,
 * an edge and a middle square as neighbours are added. growMobs is checked on an empty board, a
 * board with two adults, and a board with three full lines of adults.
 */
package uk.ac.vellemex.tac12.mobgame.game.board;

import org.junit.Test;

import uk.ac.vellemex.tac12.mobgame.game.player.Human;
import uk.ac.vellemex.tac12.mobgame.game.player.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class BoardTest {

    /**
     * JUnit builds a new test instance per test, so each test gets a fresh board and players.
     */
    private final Board board = new Board();
    private final Player red = new Human("red", 1, 2, 3);
    private final Player blue = new Human("blue", 4, 5, 6);

    @Test
    public void growthRateCountsNeighboursAtCornerEdgeAndMiddle() {
        // corner: one neighbour beside gives 1, exactly two give 2, 2.5 gives 1
        board.setBoardSpace(0, 0, red, "adult");
        // A lone adult has rate 0.
        assertEquals(0, board.getGrowthRate(0, 0));
        board.setBoardSpace(0, 1, blue, "child");
        assertEquals(1, board.getGrowthRate(0, 0));
        // The child itself has rate 0, though it has an adult beside it.
        assertEquals(0, board.getGrowthRate(0, 1));
        board.setBoardSpace(1, 0, blue, "child");
        assertEquals(2, board.getGrowthRate(0, 0));
        board.setBoardSpace(1, 1, blue, "child");
        assertEquals(1, board.getGrowthRate(0, 0));

        // edge: two squares away in a line count a half each
        board.setBoardSpace(9, 5, red, "adult");
        board.setBoardSpace(7, 5, blue, "child");
        board.setBoardSpace(9, 3, blue, "child");
        // (7, 5) and (9, 3) each count a half, 1 in all, giving rate 1. Adding (8, 5) beside the
        // adult raises the count to 2, giving rate 2.
        assertEquals(1, board.getGrowthRate(9, 5));
        board.setBoardSpace(8, 5, blue, "child");
        assertEquals(2, board.getGrowthRate(9, 5));

        // middle: four beside give 1, one more diagonal is too crowded
        board.setBoardSpace(3, 6, red, "adult");
        board.setBoardSpace(2, 6, blue, "child");
        board.setBoardSpace(4, 6, blue, "child");
        board.setBoardSpace(3, 5, blue, "child");
        board.setBoardSpace(3, 7, blue, "child");
        assertEquals(1, board.getGrowthRate(3, 6));
        board.setBoardSpace(2, 5, blue, "child");
        // The diagonal pushes the count above four, and the rate drops to 0.
        assertEquals(0, board.getGrowthRate(3, 6));
    }

    @Test
    public void growMobsGivesChildrenToFreeNeighbours() {
        // An empty board has nothing to grow, and growMobs then returns null rather than an empty
        // array.
        assertNull(board.growMobs());

        // rate 1 with one free neighbour
        board.setBoardSpace(0, 0, red, "adult");
        board.setBoardSpace(0, 1, blue, "child");
        // rate 2 with two free neighbours
        board.setBoardSpace(5, 5, red, "adult");
        board.setBoardSpace(4, 5, blue, "child");
        board.setBoardSpace(6, 5, blue, "child");

        int[][] updates = board.growMobs();

        // Each growing adult adds one row per on-board neighbour: 2 for the corner adult and 4 for
        // the middle one.
        assertEquals(2 + 4, updates.length);
        assertSame(red, board.getOwner(1, 0));
        assertSame(red, board.getOwner(5, 4));
        assertSame(red, board.getOwner(5, 6));
        assertEquals(red.getMobSmallId(), board.getImageId(5, 6));
        // Red owns its 2 adults and 3 new children, and blue its 3 children: 5 + 3 = 8.
        assertEquals(8, red.updateGameScore(board) + blue.updateGameScore(board));

        // three full rows of adults: 30 cells grow, each listing its on-board neighbours
        Board busy = new Board();
        for (int x = 1; x < 10; x += 3) {
            for (int y = 0; y < 10; y++) busy.setBoardSpace(x, y, red, "adult");
        }
        // The adults stand at x = 1, 4 and 7. Each line of 10 has 10 × 4 neighbours less the 2
        // that fall off the ends at y = 0 and y = 9.
        assertEquals(3 * (10 * 4 - 2), busy.growMobs().length);
        // The 30 adults plus 30 children make 60 owned squares.
        assertEquals(60, red.updateGameScore(busy));
    }
}
