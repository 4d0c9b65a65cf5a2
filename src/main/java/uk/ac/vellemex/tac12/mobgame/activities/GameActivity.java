package uk.ac.vellemex.tac12.mobgame.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import uk.ac.vellemex.tac12.mobgame.R;
import uk.ac.vellemex.tac12.mobgame.game.board.Board;
import uk.ac.vellemex.tac12.mobgame.game.player.AI;
import uk.ac.vellemex.tac12.mobgame.game.player.Human;
import uk.ac.vellemex.tac12.mobgame.game.player.Player;
import uk.ac.vellemex.tac12.mobgame.models.GameModel;

/**
 * This is the main game screen for player vs player games
 *
 */
public class GameActivity extends AppCompatActivity implements PropertyChangeListener {

    /**
     * Static so that EndActivity can set it before finishing. onResume reads it to choose between
     * reset and redraw, and resetGame clears it.
     */
    public static boolean restartGame = false;
    /**
     * Once true, the next board tap opens EndActivity instead of playing a move. onCreate and
     * resetGame set it back to false.
     */
    private static boolean exitOnButton = false;
    /**
     * Number of AI move lines kept in the console; consoleText has this length.
     */
    private final int CONSOLE_HEIGHT = 3;
    private TextView currentPlayer;
    private TextView gameScores;
    private TextView totalScores;
    private String[] consoleText;
    private String consoleError;
    private boolean consoleErrorMode;
    private GridLayout boardGrid;
    private TextView console;
    private GameModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);

        // load the resource ids for the tile images
        String[] colours = {"red", "blue", "yellow", "green",};
        int[] colourIds = new int[4];
        // Indices 0-3 hold the large tiles and 4-7 the small tiles, both in the order of colours.
        // colourIds[i] is the "player(i+1)" colour.
        int[] icons = new int[8];
        for (int i = 0; i < 4; i++) {
            // getIdentifier returns 0 when no drawable has that name.
            icons[i] = getResources().getIdentifier(colours[i] + "large", "drawable", getPackageName());
            icons[i + 4] = getResources().getIdentifier(colours[i] + "small", "drawable", getPackageName());
            colourIds[i] = getResources().getIdentifier("player" + (i + 1), "color", getPackageName());
        }

        // initialize model
        model = new GameModel(this);
        // These extras come from StartActivity.startButtonEvent. "TYPES" must hold a char array or
        // this cast throws.
        String[] names = (String[]) (getIntent().getExtras().get("PLAYERS"));
        char[] types = (char[]) (getIntent().getExtras().get("TYPES"));
        model.createPlayers(names, types, icons, colourIds);

        // initialize view components
        getViewElements();
        // The board's size is known only after layout, so this registers a layout listener rather
        // than sizing now.
        squareBoard();
        updateTopPanel();
        consoleText = new String[CONSOLE_HEIGHT];
        // Filled with empty strings so the first console render doesn't show "null".
        for(int i = 0; i < CONSOLE_HEIGHT; i++) consoleText[i] = "";
        consoleError = "";
        consoleErrorMode = false;
        exitOnButton = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when EndActivity finishes and this screen returns.
        if(restartGame) resetGame();
        else {
            updateTotalScores();
            updateBoard();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setContentView replaces every view. updateBoard finds the buttons by id each time, so it
        // draws on the new layout, and the cached text views are fetched again and filled.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_game);
        } else {
            setContentView(R.layout.activity_game);
        }
        updateBoard();
        getViewElements();
        updateTopPanel();
        addConsoleText(null, 0, 0);
        // at game over, put back the label that gameOverAlert left in the top panel
        if(exitOnButton) {
            currentPlayer.setTextColor(ContextCompat.getColor(this, R.color.err));
            currentPlayer.setText(getResources().getText(R.string.gameOver2));
        }
    }

    @Override
    public void onBackPressed() {
        new PauseMenuDialog().show(getFragmentManager(), "pause");
    }

    /**
     * Add to the console text error output
     * @param msg whatever the error message is that needs to be displayed
     */
    private void addConsoleError(String msg) {
        // The colour changes only when entering error mode, not on every error.
        if(!consoleErrorMode) {
            consoleErrorMode = true;
            console.setTextColor(
                    ContextCompat.getColor(this, R.color.err));
        }
        // An error replaces the whole console text. The AI log in consoleText is kept and shown
        // again by the next addConsoleText.
        consoleError = msg;
        console.setText(consoleError);
    }

    /**
     * Adds standard output text and AI move information.
     * @param AIName String name of an AI player.  If the player is a Human player, set this to null
     * @param x int x coordinate
     * @param y int y coordinate
     */
    private void addConsoleText(String AIName, int x, int y) {
        StringBuilder newText = new StringBuilder();
        String xs = ""+x;
        String ys = ""+y;
        if(consoleErrorMode) {
            consoleErrorMode = false;
            console.setTextColor(
                    ContextCompat.getColor(this, R.color.text));
        }
        // A null name only redraws the existing log without adding a line.
        if(AIName != null) {
            // move each item in the text down the array and bin the top one
            System.arraycopy(consoleText, 1, consoleText, 0, CONSOLE_HEIGHT-1);
            // fill the bottom text field with the AI move information
            consoleText[CONSOLE_HEIGHT -1] = String.format(
                    getResources().getString(R.string.AIMoveTemplate), AIName, xs, ys);
        }

        // build the complete console text scrolling with newest at the bottom
        for (int i = 0; i < consoleText.length; i++) {
            if (consoleText != null) {
                // No newline after the last line, so the newest line sits at the bottom.
                if (i == consoleText.length - 1) {
                    newText.append(consoleText[i]);
                } else {
                    newText.append(consoleText[i]).append("\n");
                }
            }
        }
        // display the consoles contents
        console.setText(newText.toString());
    }

    /**
     * Called when the player clicks on a square in the game
     * @param button ImageButton the player pressed
     */
    public void buttonEvent(View button) {
        // The tag must start with four digits: the first two are x and the next two are y, e.g.
        // "0307" gives x=3, y=7. Anything else throws.
        int x = Integer.parseInt(button.getTag().toString().substring(0, 2));
        int y = Integer.parseInt(button.getTag().toString().substring(2, 4));
        // if the game is ongoing, play move
        if(!exitOnButton) {
            // When the current player is an AI, playGame ignores the tapped x and y.
            playGame(x, y);
        // otherwise the game is over; go to the EndActivity screen
        } else {
            Intent intent = new Intent(this, EndActivity.class);
            // pass the information about the players with scores etc to the activity
            Player[] players = model.getPlayers();
            // Keys are 1-based to match EndActivity's reads. NUM_PLAYERS tells it how many to
            // read.
            for(int i = 0; i < players.length; i++) {
                intent.putExtra("PLAYER" + (i + 1), players[i]);
            }
            // ...and the number of players
            intent.putExtra("NUM_PLAYERS", players.length);
            startActivity(intent);
        }
    }

    /**
     * Empties the board view
     */
    private void clearBoardView() {
        // Expects buttons with ids x0y0 to x9y9.
        for(int x = 0; x < Board.WIDTH; x++) {
            for(int y = 0; y < Board.HEIGHT; y++) {
                getBoardButton(x, y)
                        .setBackground(ContextCompat.getDrawable(this, R.drawable.empty));
            }
        }
    }

    /**
     * Displays an alert indicating to the user that the game is over
     */
    private void gameOverAlert() {
        // determine who scored the most points
        Player[] players = model.getPlayers();
        // After sorting by game score, players[0] is the player named in the message.
        Arrays.sort(players, Player.GAME_SCORE);

        // compose the message
        String message = String.format(getString(R.string.gameOver1), players[0].getName() ) +
                        getString(R.string.gameOver2);
        // alert the user
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(message);
        // Cancelable, so back or an outside tap also closes it; the OK button only cancels.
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
        // put a warning label in top panel until game restarts
        currentPlayer.setTextColor(
                ContextCompat.getColor(this, R.color.err));
        // This label stays until resetGame restores the colour and redraws the top panel.
        currentPlayer.setText(getResources().getText(R.string.gameOver2));
    }

    /**
     * Gets a board button given an x and y coordinate for use in other methods, so that the id
     * can be taken from a string based on coordinate values instead of having to find each
     * button by hand one at a time.
     *
     * @param x The x coordinate of the button on the board
     * @param y The y coordinate of the button on the board
     * @return The button
     */
    private ImageButton getBoardButton(int x, int y) {
        // Ids are named "x<x>y<y>" with no padding, e.g. x3y7. An unknown name gives id 0 and no
        // view.
        return  (ImageButton) findViewById(
                getResources().getIdentifier(
                        "x" + x + "y" + y,
                        "id",
                        getPackageName()
                )
        );
    }

    private void getViewElements() {
        currentPlayer = (TextView) findViewById(R.id.currentPlayer);
        gameScores = (TextView) findViewById(R.id.gameScores);
        totalScores = (TextView) findViewById(R.id.totalScores);
        boardGrid = (GridLayout) findViewById(R.id.boardGridLayout);
        console = (TextView) findViewById(R.id.console);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // updates console if the player selects an invalid location
        if(evt.getPropertyName().equals("board error")) {
            addConsoleError("Invalid coordinates for " + model.getCurrentPlayer().getName() +
                    "'s turn.  If this player is an AI player, it will try to take its " +
                    "turn again.  If the error persists, the AI will keep trying until Java runs out " +
                    "of memory.  Sorry!");
        // updates console if the player is waiting for an AI move
        } else if(evt.getPropertyName().equals("player type error")) {
            addConsoleError("Wait for the AI to take its turn.");
        // updates console if the space is owned
        } else if(evt.getPropertyName().equals("space owned")) {
            addConsoleError("This space is already occupied; pick another.");
        // updates normal output when no errors occur
        } else if(evt.getPropertyName().equals("no error")) {
            addConsoleText(null,0,0);
        // update a single board square when notified
        } else if(evt.getPropertyName().equals("single board update")){
            // The payload must be an int array {x, y}; any other payload is ignored.
            if(evt.getNewValue() != null && evt.getNewValue() instanceof int[]) {
                int [] coord = (int[]) evt.getNewValue();
                int x = coord[0];
                int y = coord[1];
                getBoardButton(x, y).setBackground(ContextCompat.getDrawable(this,
                        model.getBoard().getImageId(x, y)));
            }
        // update several board squares when notified
        } else if(evt.getPropertyName().equals("multiple board updates")) {
            // The payload is an array of {x, y} pairs, and each named square is redrawn.
            if (evt.getNewValue() != null && evt.getNewValue() instanceof int[][]) {
                int[][] coords = (int[][]) evt.getNewValue();
                for (int[] coord : coords) {
                    int x = coord[0];
                    int y = coord[1];
                    getBoardButton(x, y).setBackground(ContextCompat.getDrawable(this,
                            model.getBoard().getImageId(x, y)));
                }
            }
        } else if(evt.getPropertyName().equals("update top panel")) {
            updateTopPanel();
        }
    }

    /**
     * Play a round of the game, moving through the players and switching on whether they are AI or
     *  human players
     */
    private void playGame(int x, int y) {
        // When an AI's move fails the error check, this returns with the AI still current, and the
        // next tap runs its turn again.
        Player player = model.getCurrentPlayer();
        // perform a round of computer moves.
        if(player instanceof AI) {
            // The AI's chosen square replaces the tapped coordinates.
            int[] result = ((AI) player).takeTurn(model.getBoard());
            x = result[0];
            y = result[1];
            // print the AI move info on the console
            addConsoleText(player.getName(), x, y);
        }
        // handle the players move if there are no errors
        if(!model.playGameErrorChecking(x, y, (player instanceof Human))) {
            // if no errors, set the player's coordinates
            model.setCoords(player, x, y, "adult");
            // check for expansion and capture, and check end conditions
            model.growMobs();
            // Growth and capture run before the end check so that the final move's effects count.
            if(model.isGameOver()) {
                gameOverAlert();
                model.increaseWinnersScore();
                updateGameScores();
                // Set last, so only the next tap, not this one, moves on to EndActivity.
                exitOnButton = true;
            } else {
                // set the next player if the game is not over
                player = model.updatePlayers();
                // make recursive call to playGame(-1, -1) if next player is AI
                if(player instanceof AI) playGame(-1, -1);
            }
        }
    }

    /**
     * Reset the game to a valid state, so that a new game can be played by the model
     */
    void resetGame() {
        // Only game scores are reset here; total scores carry over between rounds.
        exitOnButton = false;
        // the restart asked for is done, so a later onResume only redraws
        restartGame = false;
        // reset the scores.
        Player[] players = model.getPlayers();
        for (Player p : players) {
            p.resetGameScore();
        }
        model.randomiseCurrentPlayer();

        // clear the boards model
        model.clearBoard();
        // clear the boards view
        clearBoardView();
        // clear/reset the console and its log
        for(int i = 0; i < CONSOLE_HEIGHT; i++) consoleText[i] = "";
        console.setText("\n\n");
        // reset a possible "gameOver!" warning to default coloured text.
        currentPlayer.setTextColor(ContextCompat.getColor(this, R.color.text));
        // update the top panel.
        updateTopPanel();
    }

    // pads scores below 10 with a leading zero
    private String sp(int i) {
        return i < 10 ? "0"+i : ""+i;
    }

    /**
     * Redraw every square of the board view from the board model
     */
    private void updateBoard() {
        // x runs across the width and y down the height, matching the button ids.
        int h = model.getBoard().getHeight();
        int w = model.getBoard().getWidth();
        for(int x = 0; x < w; x++) {
            for(int y = 0; y < h; y++) {
                getBoardButton(x, y).setBackground(ContextCompat.getDrawable(this,
                        model.getBoard().getImageId(x, y)));
            }
        }
    }

    private void updateCurrentPlayer() {
        currentPlayer.setText(model.getCurrentPlayer().getName());
    }

    private void updateGameScores() {
        StringBuilder result = new StringBuilder();
        Player[] players = model.getPlayers();
        for (Player p: players) {
            result.append(p.getName()).append(": ").append(sp(p.getGameScore())).append(", ");
        }
        // Cuts the trailing ", "; this needs at least one player.
        gameScores.setText(result.toString().substring(0, result.length() - 2));
    }

    private void updateTopPanel() {
        updateCurrentPlayer();
        updateGameScores();
        updateTotalScores();
    }

    private void updateTotalScores() {
        StringBuilder result = new StringBuilder();
        Player[] players = model.getPlayers();
        for (Player p: players) {
            result.append(p.getName()).append(": ").append(sp(p.getTotalScore())).append(", ");
        }
        totalScores.setText(result.toString().substring(0, result.length() - 2));
    }

    /**
     * Force the gridlayout to scale to a maximum size without going off screen.
     */
    private void squareBoard() {
        // The listener is never removed, so it runs after every layout pass.
        ViewTreeObserver vto = boardGrid.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int pWidth = boardGrid.getWidth();
                int pHeight = boardGrid.getHeight();
                int pLength;

                // get the smallest of the (software) boards dimensions
                pLength = pWidth >= pHeight ? pHeight : pWidth;

                // get the boards layout parameters and change the width and height attributes
                ViewGroup.LayoutParams pParams = boardGrid.getLayoutParams();
                pParams.width = pLength;
                pParams.height = pLength;

                // reset the layout parameters to apply the changes
                boardGrid.setLayoutParams(pParams);
            }
        });
    }
}
