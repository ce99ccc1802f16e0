// Stand-in for Minecraft's Level: the entities in it and the boxes of its solid blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final List<Entity> entities = new ArrayList<>();
    private final List<AABB> blocks = new ArrayList<>();

    public void addFreshEntity(Entity entity) { entities.add(entity); }

    /** Makes the block whose lowest corner is (x, y, z) solid. */
    public void setSolidBlock(int x, int y, int z) { blocks.add(new AABB(x, y, z, x + 1, y + 1, z + 1)); }

    /** The entities other than except whose boxes touch box. */
    public List<Entity> getEntities(Entity except, AABB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && e.getBoundingBox().intersects(box)) found.add(e);
        }
        return found;
    }

    /** The nearest solid block across the segment, or a miss at its end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 nearest = null;
        for (AABB block : blocks) {
            Optional<Vec3> hit = block.clip(context.from(), context.to());
            if (hit.isPresent() && (nearest == null
                    || hit.get().subtract(context.from()).length() < nearest.subtract(context.from()).length())) {
                nearest = hit.get();
            }
        }
        return nearest == null
                ? new BlockHitResult(HitResult.Type.MISS, context.to())
                : new BlockHitResult(HitResult.Type.BLOCK, nearest);
    }
}
