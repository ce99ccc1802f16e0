/*
 * These tests check combo history through the history screen: ended combos drawn as graph points,
 * deleting a point with two right-clicks, paging the all-time graph with the mouse wheel, and a
 * reload turning this session into the previous one. Combos are made by hitting a mob and then
 * hurting the player, which ends the combo.
 */
package com.example.combomod;

import static com.example.combomod.TestHost.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComboHistoryManagerTest {
    /** The 2-by-2 dots that mark a graph's points, in that graph's line colour. */
    private static List<Drawn> points(List<Drawn> drawn, int lineColor) {
        // The fill kind, the exact colour and the 2-by-2 size together keep lines and other fills
        // out of the match.
        return drawn.stream().filter(d -> d.kind().equals("fill") && d.color() == lineColor
                && d.x1() - d.x0() == 2 && d.y1() - d.y0() == 2).toList();
    }

    private static void endComboOf(int hits, LivingEntity mob) {
        for (int i = 0; i < hits; i++) TestHost.hit(mob);
        // Taking damage ends the combo, and the tick lets the end be recorded into the history.
        TestHost.player.hurt(1f);
        CLIENT.tick();
    }

    private static void rightClick(Drawn point) {
        // Adding one pixel puts the click inside the 2-by-2 dot instead of on its corner.
        int x = (int) point.x0() + 1;
        int y = (int) point.y0() + 1;
        TestHost.frame(x, y);
        CLIENT.click(x, y, 1);
    }

    @Test
    void endedCombosShowAsPointsAndTwoRightClicksDeleteOne(@TempDir Path dir) throws IOException {
        TestHost.start(dir);
        LivingEntity mob = TestHost.mob(0.5, 3);
        endComboOf(2, mob);
        endComboOf(3, mob);
        TestHost.openHistory();
        List<Drawn> drawn = TestHost.frame(0, 0);
        List<Drawn> session = points(drawn, ComboConfig.getSessionLineColor());
        List<Drawn> allTime = points(drawn, ComboConfig.getAllTimeLineColor());
        assertEquals(2, session.size());
        assertEquals(2, allTime.size());

        // The first right-click only asks for confirmation, so the list still holds both entries.
        rightClick(allTime.get(1));
        TestHost.text(TestHost.frame(0, 0), "Right-click again to delete");
        assertEquals(List.of(2, 3), ComboHistoryManager.getAllTimeHistory());
        rightClick(allTime.get(1));
        assertEquals(List.of(2), ComboHistoryManager.getAllTimeHistory());
        // The history Gson has no pretty printing, so the file contains this text with no spaces.
        assertTrue(Files.readString(dir.resolve("combo-mod-history.json")).contains("\"allTime\":[2]"));
        rightClick(session.get(0));
        rightClick(session.get(0));
        assertEquals(List.of(3), ComboHistoryManager.getSessionHistory());

        // Reloading moves the session list [3] to the previous session, while the all-time list
        // stays as saved.
        ComboHistoryManager.load();
        assertEquals(List.of(3), ComboHistoryManager.getPreviousSessionHistory());
        assertEquals(List.of(2), ComboHistoryManager.getAllTimeHistory());
    }

    @Test
    void wheelOverAllTimePagesFromTheNewestEntries(@TempDir Path dir) {
        TestHost.start(dir);
        // This records 200 combos, of sizes 2 to 10 in turn.
        for (int i = 0; i < 200; i++) ComboHistoryManager.recordCombo(2 + i % 9);
        TestHost.openHistory();
        String label = TestHost.frame(0, 0).stream().map(Drawn::text)
                .filter(t -> t != null && t.matches("\\d+-\\d+ / 200")).findFirst().orElseThrow();
        assertTrue(label.endsWith("-200 / 200"), label);
        // The first number is where the newest page starts. It ends at entry 200.
        int start = Integer.parseInt(label.substring(0, label.indexOf('-')));

        // One wheel step over the all-time graph moves its page back 5 entries.
        CLIENT.scroll(320, 215, 1);
        TestHost.text(TestHost.frame(0, 0), (start - 5) + "-195 / 200");
        // A wheel step at this height does not page the all-time graph, so its label is unchanged.
        CLIENT.scroll(320, 80, 1);
        TestHost.text(TestHost.frame(0, 0), (start - 5) + "-195 / 200");
    }

    @Test
    void secondLoadDrawsTheSessionAsPreviousBehindAnEmptyOne(@TempDir Path dir) {
        TestHost.start(dir);
        LivingEntity mob = TestHost.mob(0.5, 3);
        endComboOf(2, mob);
        endComboOf(4, mob);
        ComboHistoryManager.load();
        assertEquals(List.of(), ComboHistoryManager.getSessionHistory());
        assertEquals(List.of(2, 4), ComboHistoryManager.getPreviousSessionHistory());

        TestHost.openHistory();
        List<Drawn> drawn = TestHost.frame(0, 0);
        // After the reload, the session graph is empty and shows its placeholder text near the top
        // of the screen.
        assertTrue(TestHost.text(drawn, "No data yet").y0() < 130);
        // The previous session is drawn in the colour 0x77AAAAAA behind the empty graph.
        assertTrue(drawn.stream().anyMatch(d -> d.color() == 0x77AAAAAA));
    }
}
