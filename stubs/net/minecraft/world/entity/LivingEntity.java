// Stand-in for Minecraft's LivingEntity: health (20 at the start) and the hurt animation timer.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20f;
    public int hurtTime;

    public LivingEntity(Level level, float width, float height, float eyeHeight) {
        super(level, width, height, eyeHeight);
    }

    public float getHealth() { return health; }

    /** Takes the damage as the server reports it: lower health and a fresh hurt animation. */
    public void hurt(float amount) {
        health = Math.max(0f, health - amount);
        hurtTime = 10;
    }
}
