/*
 * Models a 10 by 10 grid of cells, each empty or holding a child or adult mob of some Player, and
 * advances it one generation at a time. getGrowthRate scores each adult cell from a weighted count
 * of owned cells around it. growMobs snapshots every score, then growMob and growMobActual place
 * child mobs into empty orthogonal neighbours. Cells are board[x][y] with x as the row and y as
 * the column, so up and down change x while left and right change y. setBoardSpace places mobs
 * directly; getImageId, getOwner and toString read the grid.
 */
package uk.ac.vellemex.tac12.mobgame.game.board;

import java.util.Random;

import uk.ac.vellemex.tac12.mobgame.R;
import uk.ac.vellemex.tac12.mobgame.game.player.Player;

public class Board {
    /**
     * The edge case labels 8 and 9 in getGrowthRate and growMob, and the column header in
     * toString, are written for 10, so they only match the grid while both sizes stay 10.
     */
    public static final int HEIGHT = 10;
    public static final int WIDTH = 10;

    private int height;

    private int width;
    private Random random;
    /**
     * Indexed [x][y], with x as the row from 0 to width - 1 and y as the column from 0 to height -
     * 1.
     */
    private BoardSpace[][] board;

    /**
     * Starts every cell as an empty BoardSpace with owner null and state 0, so isEmpty and isOwned
     * calls on any in-range cell never meet a null slot.
     */
    public Board() {
        width = WIDTH;
        height = HEIGHT;

        random = new Random();

        board = new BoardSpace[width][height];

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                board[x][y] = new BoardSpace();
            }
        }
    }

    public int getArea() {
        return height * width;
    }

    /**
     * Returns 0, 1 or 2: the number of children an adult cell may place this turn. It sums weights
     * from the helpers below over the cells that lie on the board for this position. An owned cell
     * directly up, down, left or right counts 1.0; one two steps away in those directions counts
     * 0.5; an owned diagonal counts 0.5. Owned cells of any player count. Coordinates must be in
     * range, since board[x][y] is read without isValid.
     */
    public int getGrowthRate(int x, int y) {
        int result = 0;

        // Empty and child cells score 0; because an owned cell is always state 1 or 2, only adults
        // get past this test.
        if (!board[x][y].isEmpty() && !board[x][y].isChild()) {
            double growthRate = 0.0;

            // Rows 0 and 9 drop the neighbours above or below, and rows 1 and 8 keep only the
            // adjacent cell on that side. Within each row the y cases do the same for columns, so
            // no helper reads outside the array.
            if (x == 0) {
                switch (y) {
                    case 0:
                        growthRate = getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        break;

                    case 1:
                        growthRate = getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighbourLeftOne(x, y);
                        break;

                    case 8:
                        growthRate = getNeighbourRightOne(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        break;

                    case 9:
                        growthRate = getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        break;

                    default:
                        growthRate = getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        break;
                }
            } else if (x == 1) {
                switch (y) {
                    case 0:
                        growthRate = getNeighbourUpOne(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        break;

                    case 1:
                        growthRate = getNeighbourUpOne(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighbourLeftOne(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    case 8:
                        growthRate = getNeighbourUpOne(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighbourRightOne(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    case 9:
                        growthRate = getNeighbourUpOne(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    default:
                        growthRate = getNeighbourUpOne(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;
                }
            } else if (x <= 7) {
                switch (y) {
                    case 0:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        break;

                    case 1:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighbourLeftOne(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    case 8:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighbourRightOne(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    case 9:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    default:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighboursDownTwo(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;
                }
            } else if (x == 8) {
                switch (y) {
                    case 0:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighbourDownOne(x, y);
                        break;

                    case 1:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighbourDownOne(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighbourLeftOne(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    case 8:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighbourRightOne(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighbourDownOne(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    case 9:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourDownOne(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    default:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourDownRight(x, y);
                        growthRate += getNeighbourDownOne(x, y);
                        growthRate += getNeighbourDownLeft(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;
                }
            } else {
                switch (y) {
                    case 0:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        break;

                    case 1:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        growthRate += getNeighbourLeftOne(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    case 8:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighbourRightOne(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    case 9:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;

                    default:
                        growthRate = getNeighboursUpTwo(x, y);
                        growthRate += getNeighbourUpRight(x, y);
                        growthRate += getNeighboursRightTwo(x, y);
                        growthRate += getNeighboursLeftTwo(x, y);
                        growthRate += getNeighbourUpLeft(x, y);
                        break;
                }
            }

            // Scores below 1 or above 4 give 0, exactly 2 gives 2, and anything else in range
            // gives 1. For example, an adult at (5,5) with owned cells at (4,5) and (5,6) scores
            // 1.0 + 1.0 = 2 and returns 2. Adding an owned (3,5) makes 2.5 and returns 1, and an
            // owned diagonal alone gives 0.5 and returns 0.
            result = (growthRate < 1) || (growthRate > 4) ? 0 :
                    growthRate == 2 ? 2 : 1;
        }

        return result;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Falls back to R.drawable.empty for out-of-range or unowned cells; otherwise it takes the
     * owner's large mob image for an adult and the small one for a child.
     */
    public int getImageId(int x, int y) {
        int result = R.drawable.empty;

        if ( isValid(x, y) ) {
            Player owner = board[x][y].getOwner();

            if (owner != null) {
                if ( board[x][y].isAdult() ) {
                    result = owner.getMobLargeId();
                } else {
                    result = owner.getMobSmallId();
                }
            }
        }

        return result;
    }

    /**
     * The single-cell helpers read one neighbour and return its weight if owned: 0.5 for a
     * diagonal such as this one, 1.0 for a straight neighbour. None check bounds, so getGrowthRate
     * only calls each one where that neighbour exists.
     */
    private double getNeighbourDownLeft(int x, int y) {
        return board[x + 1][y - 1].isOwned() ? 0.5 : 0.0;
    }

    private double getNeighbourDownOne(int x, int y) {
        return board[x + 1][y].isOwned() ? 1.0 : 0.0;
    }

    private double getNeighbourDownRight(int x, int y) {
        return board[x + 1][y + 1].isOwned() ? 0.5 : 0.0;
    }

    /**
     * The Two helpers add 1.0 for the adjacent cell and 0.5 for the one beyond it in the same
     * direction, giving 0, 0.5, 1.0 or 1.5; both cells must be on the board.
     */
    private double getNeighboursDownTwo(int x, int y) {
        double count = 0;

        if ( board[x + 1][y].isOwned() ) {
            ++count;
        }

        if ( board[x + 2][y].isOwned() ) {
            count += 0.5;
        }

        return count;
    }

    private double getNeighbourLeftOne(int x, int y) {
        return board[x][y - 1].isOwned() ? 1.0 : 0.0;
    }

    private double getNeighboursLeftTwo(int x, int y) {
        double count = 0;

        if ( board[x][y - 1].isOwned() ) {
            ++count;
        }

        if ( board[x][y - 2].isOwned() ) {
            count += 0.5;
        }

        return count;
    }

    private double getNeighbourRightOne(int x, int y) {
        return board[x][y + 1].isOwned() ? 1.0 : 0.0;
    }

    private double getNeighboursRightTwo(int x, int y) {
        double count = 0;

        if ( board[x][y + 1].isOwned() ) {
            ++count;
        }

        if ( board[x][y + 2].isOwned() ) {
            count += 0.5;
        }

        return count;
    }

    private double getNeighbourUpLeft(int x, int y) {
        return board[x - 1][y - 1].isOwned() ? 0.5 : 0.0;
    }

    private double getNeighbourUpOne(int x, int y) {
        return board[x - 1][y].isOwned() ? 1.0 : 0.0;
    }

    private double getNeighbourUpRight(int x, int y) {
        return board[x - 1][y + 1].isOwned() ? 0.5 : 0.0;
    }

    private double getNeighboursUpTwo(int x, int y) {
        double count = 0;

        if ( board[x - 1][y].isOwned() ) {
            ++count;
        }

        if ( board[x - 2][y].isOwned() ) {
            count += 0.5;
        }

        return count;
    }

    /**
     * Returns null both for an empty cell and for coordinates off the board.
     */
    public Player getOwner(int x, int y) {
        return isValid(x, y) ? board[x][y].getOwner() : null;
    }

    /**
     * Adds getGrowthRate over every cell, so the total counts the rates asked for, not how many
     * children actually fit into free neighbours.
     */
    public int getTotalGrowthRate() {
        int growthRate = 0;

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                growthRate += getGrowthRate(x, y);
            }
        }

        return growthRate;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Chooses which orthogonal neighbours may receive a child from the cell's position, then
     * passes them to the matching growMob helper. Row 0 excludes up, row 9 excludes down, column 0
     * excludes left and column 9 excludes right. Rows 1 to 8 take the middle branch.
     */
    private void growMob(int x, int y, int growthRate) {
        if (x == 0) {
            switch (y) {
                case 0:
                    growMobDownRight(x, y, growthRate);
                    break;

                case 9:
                    growMobDownLeft(x, y, growthRate);
                    break;

                default:
                    growMobDown(x, y, growthRate);
                    break;
            }
        } else if (x <= 8) {
            switch (y) {
                case 0:
                    growMobRight(x, y, growthRate);
                    break;

                case 9:
                    growMobLeft(x, y, growthRate);
                    break;

                default:
                    growMobAll(x, y, growthRate);
                    break;
            }
        } else {
            switch (y) {
                case 0:
                    growMobUpRight(x, y, growthRate);
                    break;

                case 9:
                    growMobUpLeft(x, y, growthRate);
                    break;

                default:
                    growMobUp(x, y, growthRate);
                    break;
            }
        }
    }

    /**
     * Runs one generation and returns the {x, y} coordinates of the in-range orthogonal neighbours
     * of every cell that grew, or null if none did. Neighbours are listed whether or not a child
     * was placed there, so a cell next to two growing cells appears twice.
     */
    public int[][] growMobs() {
        int[][] growthRate = new int[width][height];
        // each growing cell lists up to four neighbours
        int[][] resultRaw = new int[width * height * 4][];
        int x;
        int y;
        int resultCount = 0;
        int[][] result = null;

        // Scores are all taken before any growth, because children added by earlier cells in this
        // pass are owned and would otherwise change the scores of later cells.
        for (x = 0; x < width; ++x) {
            for (y = 0; y < height; ++y) {
                growthRate[x][y] = getGrowthRate(x, y);
            }
        }

        for (x = 0; x < width; ++x) {
            for (y = 0; y < height; ++y) {
                // Only cells scoring 1 or 2 grow, which means only adults.
                if (growthRate[x][y] > 0) {
                    growMob(x, y, growthRate[x][y]);

                    if ( isValid(x - 1, y) ) {
                        resultRaw[resultCount] = new int[] {x - 1, y};
                        ++resultCount;
                    }

                    if ( isValid(x + 1, y) ) {
                        resultRaw[resultCount] = new int[] {x + 1, y};
                        ++resultCount;
                    }

                    if ( isValid(x, y - 1) ) {
                        resultRaw[resultCount] = new int[] {x, y - 1};
                        ++resultCount;
                    }

                    if ( isValid(x, y + 1) ) {
                        resultRaw[resultCount] = new int[] {x, y + 1};
                        ++resultCount;
                    }
                }
            }
        }

        // Callers get null rather than an empty array when nothing grew; otherwise the buffer is
        // copied down to the entries actually filled.
        if (resultCount == 0) {
            result = null;
        } else {
            result = new int[resultCount][];
            System.arraycopy(resultRaw, 0, result, 0, resultCount);
        }

        return result;
    }

    /**
     * Places up to growthRate children of the parent's owner into neighbours whose flag is 1; the
     * callers set a flag to 1 only when that neighbour exists and is empty. Children are added
     * with size "child", so BoardSpace gives them state 1.
     */
    private void growMobActual(int x, int y, int up, int right, int down, int left,
                               int growthRate) {
        int[] directions = new int[] {up, right, down, left};

        // When the free neighbours number no more than the rate, each of them gets a child, and
        // nothing happens when there are none. For example, rate 2 with one empty neighbour fills
        // just that one.
        if ((up + right + down + left) <= growthRate) {
            if (up == 1) {
                board[x - 1][y].addMob(board[x][y].getOwner(), "child");
            }

            if (right == 1) {
                board[x][y + 1].addMob(board[x][y].getOwner(), "child");
            }

            if (down == 1) {
                board[x + 1][y].addMob(board[x][y].getOwner(), "child");
            }

            if (left == 1) {
                board[x][y - 1].addMob(board[x][y].getOwner(), "child");
            }
        } else if (growthRate == 1) {
            int directionWanted;

            do {
                directionWanted = random.nextInt(4);
            } while (directions[directionWanted] == 0);

            if (directionWanted == 0) {
                board[x - 1][y].addMob(board[x][y].getOwner(), "child");
            } else if (directionWanted == 1) {
                board[x][y + 1].addMob(board[x][y].getOwner(), "child");
            } else if (directionWanted == 2) {
                board[x + 1][y].addMob(board[x][y].getOwner(), "child");
            } else {
                board[x][y - 1].addMob(board[x][y].getOwner(), "child");
            }
        } else {
            // The remaining case is rate 2 with three or four free neighbours, where two different
            // ones are picked at random.
            int directionWanted;

            do {
                directionWanted = random.nextInt(4);
            } while (directions[directionWanted] == 0);

            // Clearing the first pick makes the second loop choose a different neighbour; at least
            // two flags are still 1, so the loop terminates.
            directions[directionWanted] = 0;

            if (directionWanted == 0) {
                board[x - 1][y].addMob(board[x][y].getOwner(), "child");
            } else if (directionWanted == 1) {
                board[x][y + 1].addMob(board[x][y].getOwner(), "child");
            } else if (directionWanted == 2) {
                board[x + 1][y].addMob(board[x][y].getOwner(), "child");
            } else {
                board[x][y - 1].addMob(board[x][y].getOwner(), "child");
            }

            do {
                directionWanted = random.nextInt(4);
            } while (directions[directionWanted] == 0);

            if (directionWanted == 0) {
                board[x - 1][y].addMob(board[x][y].getOwner(), "child");
            } else if (directionWanted == 1) {
                board[x][y + 1].addMob(board[x][y].getOwner(), "child");
            } else if (directionWanted == 2) {
                board[x + 1][y].addMob(board[x][y].getOwner(), "child");
            } else {
                board[x][y - 1].addMob(board[x][y].getOwner(), "child");
            }
        }
    }

    /**
     * Flags all four neighbours that are empty, for cells away from every edge. The other growMob
     * helpers do the same but leave at 0 the direction that would leave the board.
     */
    private void growMobAll(int x, int y, int growthRate) {
        int up = 0;
        int right = 0;
        int down = 0;
        int left = 0;

        if ( board[x - 1][y].isEmpty() ) {
            up = 1;
        }

        if ( board[x][y + 1].isEmpty() ) {
            right = 1;
        }

        if ( board[x + 1][y].isEmpty() ) {
            down = 1;
        }

        if ( board[x][y - 1].isEmpty() ) {
            left = 1;
        }

        growMobActual(x, y, up, right, down, left, growthRate);
    }

    /**
     * Row 0 away from the corners: up is off the board, so only right, down and left are checked.
     */
    private void growMobDown(int x, int y, int growthRate) {
        int up = 0;
        int right = 0;
        int down = 0;
        int left = 0;

        if ( board[x][y + 1].isEmpty() ) {
            right = 1;
        }

        if ( board[x + 1][y].isEmpty() ) {
            down = 1;
        }

        if ( board[x][y - 1].isEmpty() ) {
            left = 1;
        }

        growMobActual(x, y, up, right, down, left, growthRate);
    }

    /**
     * Corner (0,9): only down and left exist.
     */
    private void growMobDownLeft(int x, int y, int growthRate) {
        int up = 0;
        int right = 0;
        int down = 0;
        int left = 0;

        if ( board[x + 1][y].isEmpty() ) {
            down = 1;
        }

        if ( board[x][y - 1].isEmpty() ) {
            left = 1;
        }

        growMobActual(x, y, up, right, down, left, growthRate);
    }

    /**
     * Corner (0,0): only right and down exist.
     */
    private void growMobDownRight(int x, int y, int growthRate) {
        int up = 0;
        int right = 0;
        int down = 0;
        int left = 0;

        if ( board[x][y + 1].isEmpty() ) {
            right = 1;
        }

        if ( board[x + 1][y].isEmpty() ) {
            down = 1;
        }

        growMobActual(x, y, up, right, down, left, growthRate);
    }

    /**
     * Column 9 in rows 1 to 8: right is off the board.
     */
    private void growMobLeft(int x, int y, int growthRate) {
        int up = 0;
        int right = 0;
        int down = 0;
        int left = 0;

        if ( board[x - 1][y].isEmpty() ) {
            up = 1;
        }

        if ( board[x + 1][y].isEmpty() ) {
            down = 1;
        }

        if ( board[x][y - 1].isEmpty() ) {
            left = 1;
        }

        growMobActual(x, y, up, right, down, left, growthRate);
    }

    /**
     * Column 0 in rows 1 to 8: left is off the board.
     */
    private void growMobRight(int x, int y, int growthRate) {
        int up = 0;
        int right = 0;
        int down = 0;
        int left = 0;

        if ( board[x - 1][y].isEmpty() ) {
            up = 1;
        }

        if ( board[x][y + 1].isEmpty() ) {
            right = 1;
        }

        if ( board[x + 1][y].isEmpty() ) {
            down = 1;
        }

        growMobActual(x, y, up, right, down, left, growthRate);
    }

    /**
     * Row 9 away from the corners: down is off the board.
     */
    private void growMobUp(int x, int y, int growthRate) {
        int up = 0;
        int right = 0;
        int down = 0;
        int left = 0;

        if ( board[x - 1][y].isEmpty() ) {
            up = 1;
        }

        if ( board[x][y + 1].isEmpty() ) {
            right = 1;
        }

        if ( board[x][y - 1].isEmpty() ) {
            left = 1;
        }

        growMobActual(x, y, up, right, down, left, growthRate);
    }

    /**
     * Corner (9,9): only up and left exist.
     */
    private void growMobUpLeft(int x, int y, int growthRate) {
        int up = 0;
        int right = 0;
        int down = 0;
        int left = 0;

        if ( board[x - 1][y].isEmpty() ) {
            up = 1;
        }

        if ( board[x][y - 1].isEmpty() ) {
            left = 1;
        }

        growMobActual(x, y, up, right, down, left, growthRate);
    }

    /**
     * Corner (9,0): only up and right exist.
     */
    private void growMobUpRight(int x, int y, int growthRate) {
        int up = 0;
        int right = 0;
        int down = 0;
        int left = 0;

        if ( board[x - 1][y].isEmpty() ) {
            up = 1;
        }

        if ( board[x][y + 1].isEmpty() ) {
            right = 1;
        }

        growMobActual(x, y, up, right, down, left, growthRate);
    }

    /**
     * Reads the array directly, so unlike getOwner it throws ArrayIndexOutOfBoundsException for
     * coordinates off the board.
     */
    public boolean isOwned(int x, int y) {
        return board[x][y].isOwned();
    }

    /**
     * True only when both coordinates fall inside the grid; getImageId, getOwner and growMobs call
     * it before indexing.
     */
    public boolean isValid(int x, int y) {
        return (x >= 0) && (x < width) && (y >= 0) && (y < height);
    }

    /**
     * A null owner clears the cell. Otherwise size "adult" in any letter case makes an adult and
     * any other text a child, replacing any occupant.
     */
    public void setBoardSpace(int x, int y, Player owner, String size) {
        board[x][y].addMob(owner, size);
    }

    @Override
    public String toString() {
        int count = 0;
        StringBuilder result = new StringBuilder();

        // Prints x as the row label on both sides and each cell's state digit across the columns:
        // 0 empty, 1 child, 2 adult. The column headers are fixed to 0 to 9.
        result.append("\n   0 1 2 3 4 5 6 7 8 9\n\n");

        for (int x = 0; x < width; ++x) {
            result.append(count).append("  ");

            for (int y = 0; y < height; ++y) {
                result.append(board[x][y]).append(" ");
            }

            result.append(" ").append(count).append("\n");
            ++count;
        }

        result.append("\n   0 1 2 3 4 5 6 7 8 9\n");

        return result.toString();
    }
}
