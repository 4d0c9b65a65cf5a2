package uk.ac.vellemex.tac12.mobgame.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import uk.ac.vellemex.tac12.mobgame.R;
import uk.ac.vellemex.tac12.mobgame.game.player.Player;

/**
 * The end game page of the game, showing the winner and the scores of the latest round and the
 * total game
 */
public class EndActivity extends AppCompatActivity {

    /**
     * Filled by getViewElements before initPanel writes to them; initPanel needs all three to be
     * non-null.
     */
    private TextView totalScores;
    private TextView gameScores;
    private TextView winner;
    private Player[] players;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
        //get the view elements
        getViewElements();
        // NUM_PLAYERS must equal the number of "PLAYERn" extras that GameActivity.buttonEvent
        // puts, or slots are left null or players are skipped.
        players = new Player[this.getIntent().getExtras().getInt("NUM_PLAYERS")];
        System.out.println(players.length);
        // get the player objects from the intent to display the scores/information
        for(int i = 0; i < players.length; i++) {
            // Keys are 1-based, so index i reads "PLAYER" + (i + 1).
            players[i] = this.getIntent().getExtras().getParcelable("PLAYER" + (i + 1));
        }
        // display the scores
        initPanel(players);
    }

    /**
     * Get all the view elements
     */
    private void getViewElements() {
        winner = (TextView) findViewById(R.id.winner);
        gameScores = (TextView) findViewById(R.id.gameScoresEnd);
        totalScores = (TextView) findViewById(R.id.totalScoresEnd);
    }

    /**
     * Get the information about the winner, game scores and total scores then display them on the
     * top panel.
     */
    private void initPanel(Player[] players) {
        StringBuilder gameText = new StringBuilder();
        StringBuilder totalText = new StringBuilder();

        // sort the players in descending order of score
        Arrays.sort(players, Player.GAME_SCORE);

        // build a string containing the current game scores of all the players, separated by commas
        for (Player player : players) {
            // Each entry ends in ", ", and the trailing one is cut off below.
            gameText.append(player.getName()).append(": ").append(sp(player.getGameScore())).append(", ");
        }
        // display the current game scores on the text field it belongs too
        gameScores.setText(gameText.toString().substring(0, gameText.length() - 2));

        // sort the players in descending order of total score
        Arrays.sort(players, Player.TOTAL_SCORE);

        // build a string containing the current total game scores of all the players, separated by commas
        for (Player player : players) {
            // The second sort reorders the same array, so players[0] is the top total scorer when
            // the winner message is built.
            totalText.append(player.getName()).append(": ").append(sp(player.getTotalScore())).append(", ");
        }

        // Dropping the last two characters needs at least one player. With an empty array the end
        // index is -2 and substring throws.
        totalScores.setText(totalText.toString().substring(0, totalText.length() - 2));
        // display a special message to the winner of the game congratulating them.
        winner.setText(String.format(getString(R.string.congratulations), players[0].getName()));
        // set the font colour to the players colour
        winner.setTextColor(ContextCompat.getColor(this, players[0].getColourId()));
    }

    /**
     * Return to the start activity when the user clicks the new game button
     */
    public void newGameButtonEvent(View button) {
        // This activity is not finished here, so it stays below the new StartActivity.
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
    }

    /**
     * Requests a game reset when the user clicks the restart button then goes back to the
     * game.
     */
    public void restartButtonEvent(View button) {
        // The flag is static and is read in GameActivity.onResume, which runs once finish() brings
        // that screen back.
        GameActivity.restartGame = true;
        finish();
    }

    private String sp(int i) {
        // Pads with a space, so 7 gives " 7" and 12 gives "12", keeping the columns aligned.
        return i < 10 ? " " + i : "" + i;
    }

    /**
     * Return to the game activity when the user clicks the view game button
     */
    public void viewGameButtonEvent(View button) {
        // Clearing the flag makes GameActivity.onResume redraw the finished board instead of
        // resetting it.
        GameActivity.restartGame = false;
        finish();
    }
}
