package uk.ac.vellemex.tac12.mobgame.game.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A player whose moves are made by a person tapping the board.
 */
public class Human extends Player {

    /**
     * Rebuilds a Human written to a parcel.
     */
    public static final Parcelable.Creator<Human> CREATOR = new Parcelable.Creator<Human>() {
        @Override
        public Human createFromParcel(Parcel source) {
            return new Human(source);
        }

        @Override
        public Human[] newArray(int size) {
            return new Human[size];
        }
    };

    /**
     * @param newName  The name of the player.
     * @param mobLarge The resource id of the large mob image.
     * @param mobSmall The resource id of the small mob image.
     * @param colourId The resource id of the player's colour.
     */
    public Human(String newName, int mobLarge, int mobSmall, int colourId) {
        super(newName, mobLarge, mobSmall, colourId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private Human(Parcel in) {
        super(in);
    }
}
