/*
 * Holds the state of one game: the board, the players in turn order, whose turn it is and the
 * winner. Each change is reported to a single listener through named property-change events.
 * Methods that read players need createPlayers to have run first, and increaseWinnersScore needs
 * isGameOver to have set winner.
 */
package uk.ac.vellemex.tac12.mobgame.models;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Random;

import uk.ac.vellemex.tac12.mobgame.game.board.Board;
import uk.ac.vellemex.tac12.mobgame.game.player.AI;
import uk.ac.vellemex.tac12.mobgame.game.player.Human;
import uk.ac.vellemex.tac12.mobgame.game.player.Player;

public class GameModel {
    public static final int MIN_PLAYERS = 2;
    public static final int MAX_PLAYERS = 4;

    private Board board;

    private Player[] players;
    /**
     * Index into players of the player whose turn it is; randomiseCurrentPlayer and updatePlayers
     * always set currentPlayer together with it.
     */
    private int currentPlayerIndex;
    private Player currentPlayer;
    /**
     * Set only by isGameOver when it ends the game and null before then, so increaseWinnersScore
     * must follow a true result from isGameOver.
     */
    private Player winner;

    private PropertyChangeSupport propChangeFirer;

    public GameModel(PropertyChangeListener prop) {
        this.propChangeFirer = new PropertyChangeSupport(this);
        this.propChangeFirer.addPropertyChangeListener(prop);
        clearBoard();
    }

    public void clearBoard() {
        board = new Board();
    }

    public void createPlayers(String[] playerNames, char[] playerTypes, int[] iconIds, int[] colorIds) {
        // counts both human and AI players
        int humanCount = 0;
        // Only 'h' and 'a' entries are counted, so players is sized to the real player count and
        // any other char leaves that slot out.
        for (char pt : playerTypes) {
            if (pt == 'h' || pt == 'a') {
                humanCount++;
            }
        }
        players = new Player[humanCount];
        int playerIndex = 0;
        // Always reads four slots, so each array needs at least four entries and iconIds at least
        // eight, with the large icon at i and the small one at i + 4; types {'h','n','a','h'} give
        // three players from slots 0, 2 and 3.
        for (int i = 0; i < 4; i++) {
            if (playerTypes[i] == 'h') {
                players[playerIndex++] = new Human(playerNames[i], iconIds[i], iconIds[i + 4], colorIds[i]);
            } else if (playerTypes[i] == 'a') {
                players[playerIndex++] = new AI(playerNames[i], iconIds[i], iconIds[i + 4], colorIds[i]);
            }
        }
        randomisePlayerOrder();
    }

    public Board getBoard() {
        return board;
    }

    public Player getCurrentPlayer() {
        return currentPlayer;
    }

    public Player[] getPlayers() {
        return players;
    }

    public void growMobs() {
        int[][] updates = board.growMobs();
        // A fresh array is passed as the old value because PropertyChangeSupport drops events
        // whose old and new values are equal and non-null, and arrays compare by identity, so this
        // always fires.
        propChangeFirer.firePropertyChange("multiple board updates", new int[][]{new int[0]}, updates);
    }

    public void increaseWinnersScore() {
        winner.increaseTotalScore();
    }

    /**
     * Refreshes every score and ends the game on the first test that passes: over 60% of the area
     * scored with no growth left, over 80% scored, or one score above 1.5 times an even share
     * (area 100 with 4 players needs above 37.5). Ties go to the earlier player, since only a
     * strictly larger score replaces mostScore.
     */
    public boolean isGameOver() {
        boolean gameOver = true;
        int largestScore = 0;
        int gameTotal = 0;
        Player mostScore = null;
        int[] gameScores = new int[players.length];
        int boardSize = board.getArea();
        for (int i = 0; i < players.length; i++) {
            gameScores[i] = players[i].updateGameScore(board);
            gameTotal += gameScores[i];
            if (gameScores[i] > largestScore) {
                largestScore = gameScores[i];
                mostScore = players[i];
            }
        }
        if (gameTotal > (boardSize * 0.6) && board.getTotalGrowthRate() == 0) { // someone may have won, but they've stopped growing
            winner = mostScore;
        } else if (gameTotal > (boardSize * 0.8)) { // someone has won
            winner = mostScore;
        } else if (largestScore > (boardSize * 1.5) / players.length) {
            winner = mostScore;
        } else { // no winner yet, keep playing
            gameOver = false;
        }
        return gameOver;
    }

    /**
     * Fires exactly one event, for the first problem found in this order: off-board coordinates, a
     * non-Human current player (checked only when checkPlayer is true), then an owned space.
     * Returns true if any problem was found.
     */
    public boolean playGameErrorChecking(int x, int y, boolean checkPlayer) {
        boolean errorFound = true;
        if (!board.isValid(x, y)) { // board location error
            propChangeFirer.firePropertyChange("board error", new int[]{}, new int[]{x, y});
        } else if (checkPlayer && !(currentPlayer instanceof Human)) { // player error
            propChangeFirer.firePropertyChange("player type error", false, true);
        } else if (board.isOwned(x, y)) { // space owned error
            propChangeFirer.firePropertyChange("space owned", new int[]{}, new int[]{x, y});
        } else {
            propChangeFirer.firePropertyChange("no error", false, true);
            errorFound = false;
        }
        return errorFound;
    }

    private void randomisePlayerOrder() {
        Random random = new Random();
        // Fisher-Yates shuffle
        for (int i = players.length - 1; i > 0; i--) {
            int index = random.nextInt(i + 1);
            Player p = players[index];
            players[index] = players[i];
            players[i] = p;
        }
        randomiseCurrentPlayer();
    }

    public void randomiseCurrentPlayer() {
        Random rand = new Random();
        currentPlayerIndex = rand.nextInt(players.length);
        currentPlayer = players[currentPlayerIndex];
    }

    public void setCoords(Player player, int x, int y, String result) {
        board.setBoardSpace(x, y, player, result);
        // The event depends on currentPlayer rather than the player argument.
        if (currentPlayer instanceof AI) {
            propChangeFirer.firePropertyChange("ai turn", currentPlayer.getName(), "(" + x + ", " + y + ")");
        }
        propChangeFirer.firePropertyChange("single board update", new int[]{}, new int[]{x, y});
    }

    public Player updatePlayers() {
        // Turn order wraps round; with three players, index 2 moves to 0.
        currentPlayerIndex = (currentPlayerIndex + 1) % players.length;
        currentPlayer = players[currentPlayerIndex];
        for (Player player : players) {
            player.updateGameScore(board);
        }
        if (currentPlayer instanceof AI) {
            propChangeFirer.firePropertyChange("update top panel", "", "AI");
        } else if (currentPlayer instanceof Human) {
            propChangeFirer.firePropertyChange("update top panel", "", "human");
        }
        return currentPlayer;
    }
}
