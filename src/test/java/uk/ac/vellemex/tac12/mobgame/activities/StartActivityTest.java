/*
 * Checks the start screen through Robolectric. Typing names, checking the player-type radio
 * buttons and pressing Start must send an intent for GameActivity that carries a name and a type
 * letter per slot, and must then finish the start screen. Fewer than two players must show an
 * error instead. Rules must put the rules in the response text in portrait, but in a dialog in
 * landscape.
 */
package uk.ac.vellemex.tac12.mobgame.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import uk.ac.vellemex.tac12.mobgame.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private void check(StartActivity start, int id) {
        ((RadioButton) start.findViewById(id)).setChecked(true);
    }

    // J1
    @Test
    public void startOpensGameWithPlayersAndFinishes() {
        StartActivity start = start();
        ((EditText) start.findViewById(R.id.name1)).setText("Ann");
        check(start, R.id.ai0);
        check(start, R.id.human1);
        check(start, R.id.none2);
        check(start, R.id.human3);

        start.findViewById(R.id.startButton).performClick();

        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // The typed name is kept, each unnamed player gets a default name numbered by its type,
        // and the slot set to none gives an empty string.
        assertEquals(Arrays.asList("AI 1", "Ann", "", "Human 1"),
                Arrays.asList(intent.getStringArrayExtra("PLAYERS")));
        // One letter per slot, in slot order: a for AI, h for human, n for none.
        assertArrayEquals(new char[]{'a', 'h', 'n', 'h'}, intent.getCharArrayExtra("TYPES"));
        assertTrue(start.isFinishing());
    }

    @Test
    public void fewerThanTwoPlayersShowTooFewInErrColour() {
        StartActivity start = start();
        // A single player, one short of the minimum.
        check(start, R.id.human0);

        start.findViewById(R.id.startButton).performClick();

        TextView response = start.findViewById(R.id.response);
        // The tooFew message is filled with the minimum of 2 players.
        assertEquals(String.format(start.getString(R.string.tooFew), 2), response.getText().toString());
        assertEquals(ContextCompat.getColor(start, R.color.err), response.getCurrentTextColor());
        // No game is started, and the start screen stays open.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    // J2
    @Test
    public void rulesShowInResponse() {
        StartActivity start = start();
        Screens.click(start, "Rules");

        TextView response = start.findViewById(R.id.response);
        assertEquals(start.getString(R.string.rules), response.getText().toString());
        // In portrait the rules appear in the response view in the plain text colour rather than
        // err.
        assertEquals(ContextCompat.getColor(start, R.color.text), response.getCurrentTextColor());
    }

    /**
     * The land qualifier runs this test in landscape from the start, so the landscape layout of
     * the start screen is used.
     */
    @Test
    @Config(qualifiers = "land")
    public void rulesShowInDialogInLandscape() {
        StartActivity start = start();
        Screens.click(start, "Rules");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(start.getString(R.string.rules), shadowOf(dialog).getMessage().toString());
        // In landscape the response view is left empty.
        assertEquals("", Screens.text(start, R.id.response));
    }
}
