package com.example.combomod;

import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Path;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Drives the stand-in game the way a player would, with the mod loaded through fabric.mod.json. */
final class TestHost {
    static final Minecraft CLIENT = Minecraft.getInstance();
    static Level level;
    static LocalPlayer player;
    private static boolean started;

    private TestHost() {}

    /**
     * Starts the mod once per run through its client entrypoint; every test then gets its own config
     * folder, a new level and a player at (0.5, 0, 0.5) looking along +z. A combo left running by an
     * earlier test is ended first.
     */
    static void start(Path configDir) {
        if (player != null && ComboManager.getComboCount() > 0) {
            player.hurt(1f);
            CLIENT.tick();
        }
        System.setProperty("fabric.configDir", configDir.toString());
        if (!started) {
            for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
                mod.onInitializeClient();
            }
            started = true;
        } else {
            ComboConfig.load();
            ComboHistoryManager.load();
        }
        CLIENT.gui.setScreen(null);
        level = new Level();
        player = new LocalPlayer(level);
        player.setPos(0.5, 0, 0.5);
        level.addFreshEntity(player);
        CLIENT.player = player;
        CLIENT.tick();
    }

    static LivingEntity mob(double x, double z) {
        LivingEntity mob = new LivingEntity(level, 0.6f, 1.95f, 1.74f);
        mob.setPos(x, 0, z);
        level.addFreshEntity(mob);
        return mob;
    }

    /** Attacks, then lowers the target's health on the next tick, as the server's answer would. */
    static int hit(LivingEntity target) {
        CLIENT.gameMode.attack(player, target);
        CLIENT.tick();
        target.hurt(2f);
        CLIENT.tick();
        return ComboManager.getComboCount();
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) CLIENT.tick();
    }

    static void openHistory() {
        CLIENT.pressKey(InputConstants.KEY_C);
        CLIENT.tick();
    }

    static List<Drawn> frame(int mouseX, int mouseY) {
        return CLIENT.frame(mouseX, mouseY).drawn();
    }

    static Drawn text(List<Drawn> drawn, String prefix) {
        for (Drawn d : drawn) {
            if (d.text() != null && d.text().startsWith(prefix)) return d;
        }
        return fail("Nothing drawn starting with " + prefix);
    }

    /** Left-clicks dx pixels right of the start of the label drawn on the open screen. */
    static void click(String label, double dx) {
        Drawn d = text(frame(0, 0), label);
        CLIENT.click(d.x0() + dx, d.y0() + 1, 0);
    }

    static void click(String label) { click(label, 1); }
}
