package uk.ac.vellemex.tac12.mobgame.game.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

import uk.ac.vellemex.tac12.mobgame.game.board.Board;

/**
 * A player that will be handled by the computer rather than be prompted for
 * input by a real person.
 */
public class AI extends Player {

    /**
     * This is the Comparator used to compare two values and sort the
     * array that they are in depending on which one has a higher growth
     * rate. This comparator is to be used with an int[][] to order the
     * array in ascending numeric order, breaking ties at random.
     *
     * At index 0 of the array, the growth rate is stored, which is used
     * here to provide the numeric value of the comparison between the two
     * int[]s o1 and o2.
     */
    private static final Comparator<int[]> GROWTH_RATE = new Comparator<int[]>() {
        @Override
        public int compare(int[] o1, int[] o2) {
            int result;
            Random rand = new Random();
            // Equal growth rates get a random order, so different spaces with the same rate can
            // win on different turns.
            if ((o1[0] - o2[0]) == 0) {
                if (rand.nextInt()%2 == 0) {
                    result = -1;
                } else {
                    result = 1;
                }
            } else {
                result = o1[0] - o2[0];
            }
            return result;
        }
    }; // GROWTH_RATE Comparator

    /**
     * This is the Comparator used to compare two values and sort the
     * array that they are in depending on which one has the better
     * chance of increasing its growth rate. This comparator is to be
     * used with an int[][] to order the array in descending numeric
     * order. Essentially, the true growth comparator.
     *
     * At index 0 of the array, the number of empty neighbouring spaces
     * is stored, which is used here to provide the numeric value of the
     * comparison between the two int[]s o1 and o2. Index 1 holds the
     * growth rate and is used to settle comparisons if the two values
     * passed have the same number of empty neighbours.
     */
    private static final Comparator<int[]> GROWTH_POSSIBILITY = new Comparator<int[]>() {
        @Override
        public int compare(int[] o1, int[] o2) {
            // Subtracting o1 from o2 sorts in descending order. Equal neighbour counts fall back
            // to growth rate, also descending.
            if ((o2[0] - o1[0]) == 0) {
                /* If the first possibility equals the second
                   possibility, then compare growth rates */
                return (o2[1] - o1[1]);
            } else {
                return (o2[0] - o1[0]);
            }
        }
    }; // GROWTH_POSSIBILITY Comparator

    /**
     * Used to regenerate AI values that have been lost during a flattening
     * (aka, writing to a parcel).
     */
    public static final Parcelable.Creator<AI> CREATOR = new Parcelable.Creator<AI>() {
        @Override
        public AI createFromParcel(Parcel source) {
            // The data is read back through Player's parcel constructor, matching writeToParcel.
            return new AI(source);
        }

        @Override
        public AI[] newArray(int size) {
            return new AI[size];
        }
    };

    /**
     * AI constructor.
     *
     * @param newName  The name of the player.
     * @param mobLarge The resource id of the large mob image.
     * @param mobSmall The resource id of the small mob image.
     * @param colourId The resource id of the player's colour.
     */
    public AI(String newName, int mobLarge, int mobSmall, int colourId) {
        super(newName, mobLarge, mobSmall, colourId);
    }

    /**
     * Calculates the space that this AI wants to take and returns the x
     * and y coordinates that define it.
     *
     * @param board The board that the AI will analyse to determine coords
     *              for placing a mob.
     * @return The chosen coordinates, with element [0] storing x and
     *         element [1] storing y.
     */
    public int[] takeTurn(Board board) {
        // The pipeline narrows the board to up to ten unowned spaces with the highest growth rate,
        // then picks from those the one with the most empty neighbours.
        int[] result;
        int[][] possibilities = findBestGrowthRate(board);
        result = findBestGrowthPossibility(possibilities, board);
        return result;
    }

    /**
     * Finds the space in the board with the best growth rate, and returns
     * an array with the best (10) spaces to choose from. It is possible
     * for spaces at the start of the array to be empty (-1), as the
     * smallest entry is replaced with each better space found, sorting
     * with each added element.
     *
     * @param board The board to calculate spaces from.
     * @return An array of at most (10) spaces, along with their
     *         associated growth rates, in ascending order of growth
     *         rate. Element [i][0] stores the growth rate, element
     *         [i][1] stores the x coordinate of the space, and element
     *         [i][2] stores the y coordinate of the space.
     */
    private int[][] findBestGrowthRate(Board board) {
        int[][] result = new int[10][3];
        int width = board.getWidth();
        int height = board.getHeight();
        int growthRate;

        // populate result with default values of -1
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < result[i].length; j++) {
                result[i][j] = -1;
            }
        }

        /* for each space in the board, find the current growth rate of
           that space */
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {

                /* if the space can be taken, insert it into its
                   appropriate spot in the array */
                if (!board.isOwned(x, y)) {
                    growthRate = board.getGrowthRate(x, y);
                    // After each sort, index 0 holds the smallest of the ten kept entries. A space
                    // replaces it only if its rate is at least as high. The -1 fillers let the
                    // first ten unowned spaces in always.
                    if (growthRate >= result[0][0]) {
                        result[0] = new int[] {growthRate, x, y};
                    }
                    // Sorting after every unowned space keeps the smallest entry at index 0 for
                    // the next comparison.
                    Arrays.sort(result, GROWTH_RATE);
                }
            }
        }
        // If fewer than ten spaces are unowned, the leading entries still hold -1 for rate, x and
        // y.
        return result;
    }

    /**
     * Locks in a space from the space arrays to be returned for this AI
     * to store. The space with the most empty neighbours is chosen, with
     * ties settled by growth rate.
     *
     * @param input The array to take a space from, pre-sorted into
     *              ascending order based on growth rate.
     * @param board The board that contains the spaces to consider.
     * @return The final coordinates that this AI chose, as a 2-element
     *         array, with element [0] storing x, and element [1] storing
     *         y.
     */
    private int[] findBestGrowthPossibility(int[][] input, Board board) {
        int[][] pr;

        // populate possibilities array and create possibility rating
        pr = new int[input.length][4];
        for (int i = 0; i < input.length; i++) {
            pr[i][1] = input[i][0];
            pr[i][2] = input[i][1];
            pr[i][3] = input[i][2];
            // This runs after the coordinates are copied, because it reads them from pr[i][2] and
            // pr[i][3].
            pr[i][0] = findEmptyNeighbours(board, pr[i][2], pr[i][3]);
        }

        // sort into descending order of growth possibility
        Arrays.sort(pr, GROWTH_POSSIBILITY);

        // Arrays.sort on objects is stable, so full ties keep their order from the growth-rate
        // pass.
        return new int[] {pr[0][2], pr[0][3]};
    }

    /**
     * Determines how many empty spaces are adjacent to a given space in
     * a board.
     *
     * @param board The board to determine adjacent empty spaces from.
     * @param x     The x coordinate of the space to find neighbours of.
     * @param y     The y coordinate of the space to find neighbours of.
     * @return The number of empty spaces adjacent to the given space.
     */
    private int findEmptyNeighbours(Board board, int x, int y) {
        // Only the four orthogonal neighbours count, so the result is from 0 to 4.
        int result = 0;

        // check if (x+1, y) is empty
        if (board.isValid(x + 1, y) && !board.isOwned(x + 1, y)) {
            result++;
        }

        // check if (x-1, y) is empty
        if (board.isValid(x - 1, y) && !board.isOwned(x - 1, y)) {
            result++;
        }

        // check if (x, y+1) is empty
        if (board.isValid(x, y + 1) && !board.isOwned(x, y + 1)) {
            result++;
        }

        // check if (x, y-1) is empty
        if (board.isValid(x, y - 1) && !board.isOwned(x, y - 1)) {
            result++;
        }

        return result;
    }

    //***PARCELING***//////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // AI adds no fields of its own, so the Player data is the whole parcel. The parcel
        // constructor reads exactly this back.
        super.writeToParcel(out, flags);
    }

    /**
     * Constructor that builds an AI from a parcel object.
     *
     * @param in The parcel that will be used to create an AI.
     */
    private AI(Parcel in) {
        super(in);
    }
}
