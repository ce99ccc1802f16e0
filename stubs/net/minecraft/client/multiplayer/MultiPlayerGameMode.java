// Stand-in for Minecraft's client game mode. attack() runs the mod's injected handlers at its head;
// the damage itself is the server's part, which a host plays by lowering the target's health.
package net.minecraft.client.multiplayer;

import net.fabricmc.loader.impl.MixinInjectors;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    public void attack(Player player, Entity target) {
        MixinInjectors.inject(MultiPlayerGameMode.class, "attack", player, target);
    }
}
