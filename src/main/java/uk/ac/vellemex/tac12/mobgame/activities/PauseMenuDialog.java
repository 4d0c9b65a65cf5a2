package uk.ac.vellemex.tac12.mobgame.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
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
     * Continue closes the menu and play goes on; Exit closes every screen of the app; New game
     * opens the start screen in place of this game; New round starts a new round with the same
     * players.
     */
    public void continueButton(View button) {
        dismiss();
    }

    public void exitAppButton(View button) {
        getActivity().finishAffinity();
    }

    public void newGameButton(View button) {
        getActivity().startActivity(new Intent(getActivity(), StartActivity.class));
        getActivity().finish();
    }

    public void newRoundButton(View button) {
        ((GameActivity) getActivity()).resetGame();
        dismiss();
    }

}
