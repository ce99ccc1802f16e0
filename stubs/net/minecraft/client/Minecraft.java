// Stand-in for Minecraft's client: the player, font, screen holder and game mode the mod reads, and
// the host's part: a tick fires END_CLIENT_TICK; a frame draws the registered HUD layers in order,
// then the open screen; a key press goes to the open screen, or with none open clicks the key
// mappings bound to that key; mouse clicks and the wheel go to the open screen.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public LocalPlayer player;

    public static Minecraft getInstance() { return INSTANCE; }

    public void tick() {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(this);
        }
    }

    public GuiGraphicsExtractor frame(int mouseX, int mouseY) {
        GuiGraphicsExtractor context = new GuiGraphicsExtractor(GUI_WIDTH, GUI_HEIGHT);
        HudElementRegistry.renderAll(context, DeltaTracker.ZERO);
        Screen screen = gui.screen();
        if (screen != null) screen.extractRenderState(context, mouseX, mouseY, 0f);
        return context;
    }

    public void pressKey(int key) {
        if (gui.screen() != null) gui.screen().keyPressed(new KeyEvent(key));
        else KeyMapping.click(key);
    }

    public void click(double mouseX, double mouseY, int button) {
        if (gui.screen() != null) gui.screen().mouseClicked(new MouseButtonEvent(mouseX, mouseY, button), false);
    }

    public void scroll(double mouseX, double mouseY, double amount) {
        if (gui.screen() != null) gui.screen().mouseScrolled(mouseX, mouseY, 0, amount);
    }
}
