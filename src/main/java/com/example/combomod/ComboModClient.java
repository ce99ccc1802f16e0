/*
 * Sets up the client side when the game starts: it loads saved combo history and config, registers
 * a key binding (default C) in its own category, and places the combo HUD just before the chat
 * layer. At the end of every client tick it advances ComboManager, then opens the history screen
 * on a key press.
 */
package com.example.combomod;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class ComboModClient implements ClientModInitializer {
    public static KeyMapping openHistoryKey;

    @Override
    public void onInitializeClient() {
        ComboHistoryManager.load();
        ComboConfig.load();

        KeyMapping.Category category = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("combo-mod", "main")
        );
        openHistoryKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.combo-mod.open_history",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_C,
                category
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ComboManager.tick(client);
            // Drains every queued press so none carry into later ticks, but opens the screen only
            // when no other screen is showing.
            while (openHistoryKey.consumeClick()) {
                if (client.gui.screen() == null) {
                    client.gui.setScreen(new ComboHistoryScreen());
                }
            }
        });

        // Drawing before chat layers the combo display beneath chat messages.
        HudElementRegistry.attachElementBefore(
            VanillaHudElements.CHAT,
            Identifier.fromNamespaceAndPath("combo-mod", "combo_hud"),
            ComboHud::render
        );
    }
}
