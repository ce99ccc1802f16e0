// Example host run, standing in for the game: it loads the mod through fabric.mod.json, puts the
// player and a mob in a level and attacks the mob three times, lowering the mob's health a tick
// after each attack as the server's answer would. It prints the HUD, waits until the combo times
// out into the history, then opens the history screen with C, prints it and closes it with C.
// Config and history go to the folder that the fabric.configDir property names.
package example;

import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class ComboModExample {
    private ComboModExample() {}

    public static void main(String[] args) {
        System.out.println("Config folder: " + FabricLoader.getInstance().getConfigDir().toAbsolutePath());
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        Minecraft client = Minecraft.getInstance();
        Level level = new Level();
        LocalPlayer player = new LocalPlayer(level);
        LivingEntity mob = new LivingEntity(level, 0.6f, 1.95f, 1.74f);
        mob.setPos(0, 0, 2.5);
        level.addFreshEntity(player);
        level.addFreshEntity(mob);
        client.player = player;

        for (int attack = 1; attack <= 3; attack++) {
            client.gameMode.attack(player, mob);
            player.swing(InteractionHand.MAIN_HAND);
            client.tick();
            mob.hurt(3f);
            for (int i = 0; i < 10; i++) client.tick();
        }
        print("HUD after three hits:", client.frame(0, 0));

        for (int i = 0; i < 61; i++) client.tick();
        client.pressKey(InputConstants.KEY_C);
        client.tick();
        print("History screen (" + client.gui.screen().getClass().getSimpleName() + "):", client.frame(0, 0));
        client.pressKey(InputConstants.KEY_C);
        System.out.println("Screen after pressing C again: " + client.gui.screen());
    }

    private static void print(String heading, GuiGraphicsExtractor frame) {
        System.out.println(heading);
        for (GuiGraphicsExtractor.Drawn drawn : frame.drawn()) {
            if (drawn.text() != null) {
                System.out.printf("  %-6s at (%.0f, %.0f): %s%n", drawn.kind(), drawn.x0(), drawn.y0(), drawn.text());
            }
        }
    }
}
