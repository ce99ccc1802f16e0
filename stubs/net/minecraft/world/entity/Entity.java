// Stand-in for Minecraft's Entity: a position with its feet at y, a box of the entity's width and
// height around it, an eye height, a pitch (xRot, positive looking down) and yaw (yRot, 0 looking
// along +z), a vehicle, and removal.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final float width;
    private final float height;
    private final float eyeHeight;
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private Entity vehicle;
    private boolean removed;

    public Entity(Level level, float width, float height, float eyeHeight) {
        this.level = level;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public Level level() { return level; }

    public Vec3 position() { return position; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public float getXRot() { return xRot; }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getEyePosition() { return position.add(new Vec3(0, eyeHeight, 0)); }

    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB getBoundingBox() {
        double half = width / 2.0;
        return new AABB(position.x - half, position.y, position.z - half,
                position.x + half, position.y + height, position.z + half);
    }

    public float distanceTo(Entity other) { return (float) position.subtract(other.position).length(); }

    public Entity getVehicle() { return vehicle; }

    public void startRiding(Entity vehicle) { this.vehicle = vehicle; }

    public boolean isRemoved() { return removed; }

    public void discard() { removed = true; }
}
