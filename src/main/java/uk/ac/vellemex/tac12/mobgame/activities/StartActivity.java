package uk.ac.vellemex.tac12.mobgame.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import uk.ac.vellemex.tac12.mobgame.R;
import uk.ac.vellemex.tac12.mobgame.models.GameModel;
import uk.ac.vellemex.tac12.mobgame.models.StartModel;

/**
 * Player setup screen for multiplayer games
 */
public class StartActivity extends AppCompatActivity implements PropertyChangeListener {

    /**
     * Four player rows. Index i is read together with types[i] in the read methods.
     */
    private EditText[] names;
    /**
     * Indexed [row][column]: column 0 is human, 1 is AI and 2 is none.
     */
    private RadioButton[][] types;
    private Button startButton;
    private TextView response;

    private StartModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        // initialise the model
        model = new StartModel(this);

        // get all the elements
        getViewElements();
    }

    /**
     * Get the elements in the container so that they can be communicated with
     */
    private void getViewElements() {
        // get player name elements
        names = new EditText[4];
        names[0] = (EditText) findViewById(R.id.name0);
        names[1] = (EditText) findViewById(R.id.name1);
        names[2] = (EditText) findViewById(R.id.name2);
        names[3] = (EditText) findViewById(R.id.name3);

        // get player type elements
        types = new RadioButton[4][3];
        types[0][0] = (RadioButton) findViewById(R.id.human0);
        types[0][1] = (RadioButton) findViewById(R.id.ai0);
        types[0][2] = (RadioButton) findViewById(R.id.none0);
        types[1][0] = (RadioButton) findViewById(R.id.human1);
        types[1][1] = (RadioButton) findViewById(R.id.ai1);
        types[1][2] = (RadioButton) findViewById(R.id.none1);
        types[2][0] = (RadioButton) findViewById(R.id.human2);
        types[2][1] = (RadioButton) findViewById(R.id.ai2);
        types[2][2] = (RadioButton) findViewById(R.id.none2);
        types[3][0] = (RadioButton) findViewById(R.id.human3);
        types[3][1] = (RadioButton) findViewById(R.id.ai3);
        types[3][2] = (RadioButton) findViewById(R.id.none3);

        // get the startButton
        startButton = (Button) findViewById(R.id.startButton);

        // get the response textView
        response = (TextView) findViewById(R.id.response);
    }

    /**
     * Events come from StartModel. An "error" event must carry a non-null value, because equals is
     * called on it.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // catch invalid error conditions and edit output text based on possible conditions
        if(evt.getPropertyName().equals("error")) {
            // set the text colour to the .xml err colour
            response.setTextColor(ContextCompat.getColor(this, R.color.err));
            // update response text on invalid player number selection
            if(evt.getNewValue().equals("too few")) {
                response.setText(String.format(getString(R.string.tooFew), GameModel.MIN_PLAYERS));
            // update response text on invalid player number selection
            } else if(evt.getNewValue().equals("too many")) {
                response.setText(String.format(getString(R.string.tooMany), GameModel.MAX_PLAYERS));
            }
        // reset the response field back to empty when no error has occurred
        } else if(evt.getPropertyName().equals("no error")) {
            // clear the response text field if the conditions are met
            response.setText("");
        }
    }

    /**
     * Read the names off the Strings in the EditText fields and stores them in an array
     *
     * @return String[] containing the names of the players
     */
    private String[] readPlayerNames() {
        String[] result = new String[4];
        for (int i = 0; i < 4; i++) {
            // Empty fields are passed on as empty strings; checking them is left to the model.
            result[i] = names[i].getText().toString();
        }
        return result;
    }

    /**
     * Determine what type is selected for each row of radio buttons, setting those as the integer
     * values stored in the array
     *
     * @return int[] containing values representing the types of the four players (see the java doc
     * of the model method this gets passed to for more info)
     */
    private int[] readPlayerTypes() {
        int[] result = new int[4];
        for (int i = 0; i < 4; i++) {
            // Codes: 0 is human, 1 is AI, 2 is none. A row with neither human nor AI checked
            // counts as none.
            if (types[i][0].isChecked()) {
                result[i] = 0;
            } else if (types[i][1].isChecked()) {
                result[i] = 1;
            } else {
                result[i] = 2;
            }
        }
        return result;
    }

    /**
     * Displays the rules of the game in the text field of the response text view.
     */
    public void rulesButtonEvent(View button) {
        // reset the text colour to the default
        response.setTextColor(
                ContextCompat.getColor(this, R.color.text));
        // fill the text field with the rules from strings.xml
        response.setText(getResources().getText(R.string.rules));
    }

    /**
     * Displays the rules in a dialog window.
     */
    public void rulesButtonEventLand(View button) {
        //get and display the rules text from strings.xml
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        // Shows the same rules string as rulesButtonEvent, in a dialog instead of the response
        // view.
        builder1.setMessage(getResources().getString(R.string.rules));
        builder1.setCancelable(true);

        builder1.setNeutralButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Pass player information to the GameActivity screen.
     *
     * GameModel reads in the information and configures the GameActivity screen accordingly
     */
    public void startButtonEvent(View button) {
        // only move to game if player info set
        if (model.setPlayerInfo(readPlayerNames(), readPlayerTypes())) {
            // go to the game page
            Intent intent = new Intent(this, GameActivity.class);
            // passing arguments to the next intents bundle
            intent.putExtra("PLAYERS", model.getPlayerNames());
            // GameActivity reads this extra as a char array, so the value stored here must be one.
            intent.putExtra("TYPES", model.getPlayerTypes());
            // This screen finishes afterwards, so going back from the game does not return to it.
            // EndActivity's new game button starts a fresh one.
            startActivity(intent);
            // end this activity
            finish();
        }
    }
}
