// Stand-in for Minecraft's Level: the entities in it and the boxes of its solid blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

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

    /** A block hit when a solid block lies across the segment, else a miss. */
    public BlockHitResult clip(ClipContext context) {
        for (AABB block : blocks) {
            if (block.clip(context.from(), context.to()).isPresent()) return new BlockHitResult(HitResult.Type.BLOCK);
        }
        return new BlockHitResult(HitResult.Type.MISS);
    }
}
