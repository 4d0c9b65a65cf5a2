/*
 * Holds one cell's occupant and stage. addMob sets the owner with state 2 for size "adult" in any
 * case and 1 for other sizes, or clears both to null and 0 for a null owner. toString prints that
 * state digit.
 */
package uk.ac.vellemex.tac12.mobgame.game.board;

import uk.ac.vellemex.tac12.mobgame.game.player.Player;

class BoardSpace {
  private Player owner;
  private int state;

  public BoardSpace(Player newOwner, String size) {
    addMob(newOwner, size);
  }

  public BoardSpace() {
    this(null, "");
  }

  public void addMob(Player newOwner, String size) {
    if (newOwner != null) {
      owner = newOwner;

      if ( size.equalsIgnoreCase("adult") ) {
        state = 2;
      } else {
        state = 1;
      }
    } else {
      owner = null;
      state = 0;
    }
  }

  public Player getOwner() {
    return owner;
  }

  public boolean isAdult() {
    return state == 2;
  }

  public boolean isChild() {
    return state == 1;
  }

  public boolean isEmpty() {
    return owner == null;
  }

  public boolean isOwned() {
    return owner != null;
  }

  @Override public String toString() {
    return "" + state;
  }
}
