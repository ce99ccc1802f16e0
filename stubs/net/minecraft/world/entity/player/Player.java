// Stand-in for Minecraft's Player: a living entity of a player's size.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level) { super(level, 0.6f, 1.8f, 1.62f); }
}
