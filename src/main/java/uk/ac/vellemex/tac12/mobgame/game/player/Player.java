package uk.ac.vellemex.tac12.mobgame.game.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import uk.ac.vellemex.tac12.mobgame.game.board.Board;

/**
 * A player of the game, with the images and colour that show its mobs and its scores. Players
 * are parcelled to pass them on to EndActivity.
 */
public abstract class Player implements Parcelable {

    /**
     * Sorts players in descending order of game score.
     */
    public static final Comparator<Player> GAME_SCORE = new Comparator<Player>() {
        @Override
        public int compare(Player o1, Player o2) {
            return Integer.compare(o2.getGameScore(), o1.getGameScore());
        }
    };

    /**
     * Sorts players in descending order of total score.
     */
    public static final Comparator<Player> TOTAL_SCORE = new Comparator<Player>() {
        @Override
        public int compare(Player o1, Player o2) {
            return Integer.compare(o2.getTotalScore(), o1.getTotalScore());
        }
    };

    private String name;
    private int mobLargeId;
    private int mobSmallId;
    private int colourId;
    private int gameScore;
    private int totalScore;

    /**
     * @param name       The name of the player.
     * @param mobLargeId The resource id of the large (adult) mob image.
     * @param mobSmallId The resource id of the small (child) mob image.
     * @param colourId   The resource id of the player's colour.
     */
    public Player(String name, int mobLargeId, int mobSmallId, int colourId) {
        this.name = name;
        this.mobLargeId = mobLargeId;
        this.mobSmallId = mobSmallId;
        this.colourId = colourId;
    }

    /**
     * Reads a player back in the order writeToParcel wrote it.
     */
    protected Player(Parcel in) {
        name = in.readString();
        mobLargeId = in.readInt();
        mobSmallId = in.readInt();
        colourId = in.readInt();
        gameScore = in.readInt();
        totalScore = in.readInt();
    }

    public String getName() {
        return name;
    }

    public int getMobLargeId() {
        return mobLargeId;
    }

    public int getMobSmallId() {
        return mobSmallId;
    }

    public int getColourId() {
        return colourId;
    }

    public int getGameScore() {
        return gameScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void resetGameScore() {
        gameScore = 0;
    }

    /**
     * One point for a won game.
     */
    public void increaseTotalScore() {
        totalScore++;
    }

    /**
     * The game score is the number of squares this player owns, adults and children alike.
     *
     * @return the new game score
     */
    public int updateGameScore(Board board) {
        int count = 0;
        for (int x = 0; x < board.getWidth(); x++) {
            for (int y = 0; y < board.getHeight(); y++) {
                if (board.getOwner(x, y) == this) {
                    count++;
                }
            }
        }
        gameScore = count;
        return gameScore;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeInt(mobLargeId);
        out.writeInt(mobSmallId);
        out.writeInt(colourId);
        out.writeInt(gameScore);
        out.writeInt(totalScore);
    }
}
