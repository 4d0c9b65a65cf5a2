/*
 * Checks how StartModel turns raw name fields and numeric type codes into player names and type
 * letters, recording every fired property change. The recorded list lets each test assert which
 * outcome event came first and with what value.
 */
package uk.ac.vellemex.tac12.mobgame.models;

import org.junit.Test;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartModelTest {

    private final List<PropertyChangeEvent> events = new ArrayList<>();
    private final StartModel model = new StartModel(events::add);

    @Test
    public void blankNamesAreNumberedForEachTypeOnItsOwn() {
        // Codes 1, 0 and 2 come back as 'a', 'h' and 'n'; blank AI slots become AI 1 and AI 2
        // while the blank human slot becomes Human 1.
        assertTrue(model.setPlayerInfo(new String[]{"", "Bob", "", "", }, new int[]{1, 0, 0, 1}));

        assertEquals(Arrays.asList("AI 1", "Bob", "Human 1", "AI 2"), Arrays.asList(model.getPlayerNames()));
        assertArrayEquals(new char[]{'a', 'h', 'h', 'a'}, model.getPlayerTypes());
        assertEquals("no error", events.get(0).getPropertyName());
    }

    @Test
    public void fewerThanTwoPlayersAreRefused() {
        // Only one slot has code 0 and the rest are 2, leaving a single player.
        assertFalse(model.setPlayerInfo(new String[]{"", "", "", ""}, new int[]{2, 0, 2, 2}));

        assertEquals("error", events.get(0).getPropertyName());
        assertEquals("too few", events.get(0).getNewValue());
        // The types are still stored even though the setup was refused.
        assertArrayEquals(new char[]{'n', 'h', 'n', 'n'}, model.getPlayerTypes());
    }
}
