/*
 * These tests drive the settings and colour screens through TestHost clicks, then check
 * ComboConfig's values, the saved file and where the HUD counter is drawn. Each test calls
 * TestHost.start with its own temporary folder, so load and save only touch that test's
 * combo-mod.json.
 */
package com.example.combomod;

import static com.example.combomod.TestHost.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComboConfigTest {
    /**
     * This reads the label's text from a frame drawn with the mouse at (0, 0), cuts off the label
     * and any percent sign, and parses what remains. For example, "Size: 150%" gives 150.
     */
    private static int shown(String label) {
        String text = TestHost.text(TestHost.frame(0, 0), label).text();
        return Integer.parseInt(text.substring(label.length()).replace("%", ""));
    }

    @Test
    void settingsScreenSavesSlidersMovesHudAndResetsEachGroup(@TempDir Path dir) {
        TestHost.start(dir);
        int defaultX = ComboConfig.getOffsetX();
        int defaultY = ComboConfig.getOffsetY();
        float defaultScale = ComboConfig.getScale();
        TestHost.openHistory();
        TestHost.click("Settings");
        // The offsets are relative to the start of each slider's label. The test only checks that
        // the values move away from the defaults, not what they become.
        TestHost.click("Position X: ", 80);
        TestHost.click("Position Y: ", -40);
        TestHost.click("Size: ", 100);
        int x = shown("Position X: ");
        int y = shown("Position Y: ");
        int size = shown("Size: ");
        assertNotEquals(defaultX, x);
        assertNotEquals(defaultY, y);
        assertNotEquals(Math.round(defaultScale * 100), size);
        TestHost.click("Done");
        assertInstanceOf(ComboHistoryScreen.class, CLIENT.gui.screen());

        // Reloading from the file proves that Done saved the slider values.
        ComboConfig.load();
        assertEquals(x, ComboConfig.getOffsetX());
        assertEquals(y, ComboConfig.getOffsetY());
        // The on-screen size is a whole percent, so the scale read back can differ from it by up
        // to half a percent.
        assertEquals(size, ComboConfig.getScale() * 100, 0.5);

        CLIENT.pressKey(InputConstants.KEY_ESCAPE);
        TestHost.hit(TestHost.mob(0.5, 3));
        TestHost.ticks(4);
        Drawn counter = TestHost.text(TestHost.frame(0, 0), "Combo x1");
        // Here 320 and 180 are the screen centre. The counter's horizontal midpoint sits x pixels
        // from 320, and its top edge sits y pixels below 180.
        assertEquals(320 + x, (counter.x0() + counter.x1()) / 2, 1);
        assertEquals(180 + y, counter.y0(), 0.01);
        // A text line is 9 units tall before scaling.
        assertEquals(9 * ComboConfig.getScale(), counter.y1() - counter.y0(), 0.01);

        TestHost.openHistory();
        TestHost.click("Settings");
        TestHost.click("Reset Position");
        assertEquals(defaultX, ComboConfig.getOffsetX());
        assertEquals(defaultY, ComboConfig.getOffsetY());
        assertEquals(size, ComboConfig.getScale() * 100, 0.5);
        // X is moved off its default again so that the two resets below can be shown to leave it
        // alone.
        TestHost.click("Position X: ", 80);
        TestHost.click("Reset Size");
        assertEquals(defaultScale, ComboConfig.getScale());
        assertEquals(x, ComboConfig.getOffsetX());
        TestHost.click("Colors...");
        TestHost.click("Reset All Colors");
        assertEquals(x, ComboConfig.getOffsetX());
    }

    @Test
    void colorButtonsCycleResetAndSave(@TempDir Path dir) {
        TestHost.start(dir);
        TestHost.openHistory();
        TestHost.click("Settings");
        TestHost.click("Colors...");
        // The full label, including its colour name, is kept so it can be compared after the
        // reset.
        String best6 = TestHost.text(TestHost.frame(0, 0), "Best 6 (high): ").text();
        TestHost.text(TestHost.frame(0, 0), "Quality: Good: Green");
        // One click moves Good from Green to Blue, which is the 0xFF3E8EE3 checked after reload.
        TestHost.click("Quality: Good");
        TestHost.text(TestHost.frame(0, 0), "Quality: Good: Blue");
        TestHost.click("Best 6 (high)");
        assertNotEquals(best6, TestHost.text(TestHost.frame(0, 0), "Best 6 (high): ").text());
        TestHost.click("Reset All Colors");
        List<Drawn> drawn = TestHost.frame(0, 0);
        TestHost.text(drawn, "Quality: Good: Green");
        TestHost.text(drawn, best6);

        TestHost.click("Quality: Good");
        TestHost.click("Done");
        // Done on the colour screen returns to the settings screen. The reload below shows that it
        // also saved.
        assertInstanceOf(ComboConfigScreen.class, CLIENT.gui.screen());
        ComboConfig.load();
        assertEquals(0xFF3E8EE3, ComboConfig.getGoodColor());
    }

    @Test
    void settingsFileThatIsNotJsonLeavesDefaults(@TempDir Path dir) throws IOException {
        TestHost.start(dir);
        int defaultX = ComboConfig.getOffsetX();
        int defaultGood = ComboConfig.getGoodColor();
        ComboConfig.setOffsetX(defaultX + 7);
        ComboConfig.setGoodColor(0xFF000000);
        // The file is not valid JSON, so load must throw away both in-memory changes made above.
        Files.writeString(dir.resolve("combo-mod.json"), "{ not json");
        ComboConfig.load();
        assertEquals(defaultX, ComboConfig.getOffsetX());
        assertEquals(defaultGood, ComboConfig.getGoodColor());
    }
}
