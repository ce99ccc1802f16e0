/*
 * Starting the mod through its client entrypoint registers three things: a tick handler, a HUD
 * layer that draws "Combo x1" after a landed hit, and a C key that opens the history screen and
 * closes it on a second press.
 */
package com.example.combomod;

import static com.example.combomod.TestHost.CLIENT;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComboModClientTest {
    @Test
    void clientEntrypointRegistersTickHandlerHudAndHistoryKey(@TempDir Path dir) {
        TestHost.start(dir);
        TestHost.hit(TestHost.mob(0.5, 3));
        TestHost.text(TestHost.frame(0, 0), "Combo x1");

        TestHost.openHistory();
        assertInstanceOf(ComboHistoryScreen.class, CLIENT.gui.screen());
        TestHost.openHistory();
        assertNull(CLIENT.gui.screen());
    }
}
