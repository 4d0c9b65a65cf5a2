package uk.ac.vellemex.tac12.mobgame.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;

import uk.ac.vellemex.tac12.mobgame.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: works the screens the way a person does.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Checks the given radio buttons on the start screen, presses Start and opens the game that
     * the start screen asks for.
     */
    static ActivityController<GameActivity> startGame(int... typeButtons) {
        // GameActivity's board listener asks for a new layout after every layout pass: with frames
        // drawn only when the clock moves, the main looper runs dry. One frame is drawn below.
        ShadowChoreographer.setPaused(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        for (int id : typeButtons) {
            ((RadioButton) start.findViewById(id)).setChecked(true);
        }
        start.findViewById(R.id.startButton).performClick();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                shadowOf(start).getNextStartedActivity()).setup();
        nextFrame();
        return game;
    }

    /**
     * Turns the phone to landscape; GameActivity handles the change itself.
     */
    static void turn(ActivityController<GameActivity> game) {
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(game.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        game.configurationChange(landscape);
    }

    static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    static View square(Activity game, int x, int y) {
        return game.findViewById(game.getResources().getIdentifier(
                "x" + x + "y" + y, "id", game.getPackageName()));
    }

    /**
     * The drawable resource that a board square shows.
     */
    static int image(Activity game, int x, int y) {
        return shadowOf(square(game, x, y).getBackground()).getCreatedFromResId();
    }

    static int[][] images(Activity game) {
        int[][] result = new int[10][10];
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                result[x][y] = image(game, x, y);
            }
        }
        return result;
    }

    static int count(Activity game, int drawable) {
        int result = 0;
        for (int[] row : images(game)) {
            for (int image : row) {
                if (image == drawable) {
                    result++;
                }
            }
        }
        return result;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label,
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
