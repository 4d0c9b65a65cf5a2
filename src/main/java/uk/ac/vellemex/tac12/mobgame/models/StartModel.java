/*
 * Checks the player setup chosen before a game by filling in default names, counting the used
 * slots and firing an 'error' or 'no error' event to one listener. Types are stored as ints, where
 * 0 is human, 1 is AI and 2 is an unused slot, and getPlayerTypes maps them to the 'h', 'a' and
 * 'n' chars that GameModel.createPlayers reads.
 */
package uk.ac.vellemex.tac12.mobgame.models;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class StartModel {
    private String[] playerNames;
    private int[] playerTypes;

    private PropertyChangeSupport propChangeFirer;


    public StartModel(PropertyChangeListener prop) {
        this.propChangeFirer = new PropertyChangeSupport(this);
        this.propChangeFirer.addPropertyChangeListener(prop);
    }

    public String[] getPlayerNames() {
        return playerNames;
    }

    public char[] getPlayerTypes() {
        char[] result = new char[playerTypes.length];
        for (int i = 0; i < playerTypes.length; i++) {
            if (playerTypes[i] == 0) {
                result[i] = 'h';
            } else if (playerTypes[i] == 1) {
                result[i] = 'a';
            } else {
                result[i] = 'n';
            }
        }
        return result;
    }

    /**
     * Both arrays are kept by reference, so default names are written into the caller's array. For
     * example, types {0,1,0,2} with empty names give 'Human 1', 'AI 1' and 'Human 2', and the
     * unused slot stays blank.
     */
    public boolean setPlayerInfo(String[] names, int[] types) {
        int numHumans = 1;
        int numComputers = 1;
        playerTypes = types;
        playerNames = names;

        // give default names to players left unnamed
        for (int i = 0; i < 4; i++) {
            if (playerTypes[i] == 0 && playerNames[i].isEmpty()) {
                playerNames[i] = "Human " + numHumans++;
            } else if (playerTypes[i] == 1 && playerNames[i].isEmpty()) {
                playerNames[i] = "AI " + numComputers++;
            }
        }
        int playerCount = 0;
        for (int type : playerTypes) {
            if (type != 2) {
                playerCount++;
            }
        }
        // A count below MIN_PLAYERS or above MAX_PLAYERS fires 'error' and returns false.
        if (playerCount < GameModel.MIN_PLAYERS) {
            propChangeFirer.firePropertyChange("error", "", "too few");
            return false;
        } else if (playerCount > GameModel.MAX_PLAYERS) {
            propChangeFirer.firePropertyChange("error", "", "too many");
            return false;
        } else {
            propChangeFirer.firePropertyChange("no error", true, false);
            return true;
        }
    }
}
