package uk.ac.vellemex.tac12.mobgame.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import uk.ac.vellemex.tac12.mobgame.R;

/**
 * Builds the pause menu dialog from the pausemenu layout.
 */
public class PauseMenuDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View menu = inflater.inflate(R.layout.pausemenu, null);
        builder.setView(menu);
        // With a null parent, the layout_ attributes on the layout's root are not applied.

        // android:onClick would look for the handlers on the activity, so they are joined here.
        menu.findViewById(R.id.continueButton).setOnClickListener(this::continueButton);
        menu.findViewById(R.id.exitAppButton).setOnClickListener(this::exitAppButton);
        menu.findViewById(R.id.newGameButton).setOnClickListener(this::newGameButton);
        menu.findViewById(R.id.newRoundButton).setOnClickListener(this::newRoundButton);

        return builder.create();
    }

    /**
     * This and the other three handlers only print their label to standard output.
     */
    public void continueButton(View button) {
        System.out.println("continue");
    }

    public void exitAppButton(View button) {
        System.out.println("exit");
    }

    public void newGameButton(View button) {
        System.out.println("new game");
    }

    public void newRoundButton(View button) {
        System.out.println("new round");
    }

}
