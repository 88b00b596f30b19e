// Stand-in for the Minecraft host.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class Level implements LevelAccessor {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final boolean client;

    public Level(boolean client) {
        this.client = client;
    }

    public boolean m_5776_() {
        return client;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Ignores flags here, unlike Minecraft, where they choose neighbour updates and client sync.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.equals(m_8055_(pos))) return false;
        blocks.put(pos, state);
        return true;
    }

    /**
     * Tests only the entity's position, unlike Minecraft, which intersects its bounding box.
     */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.values().stream().filter(e -> type.isInstance(e) && box.contains(e.x, e.y, e.z)).map(type::cast).toList();
    }

    public void addEntity(Entity entity) {
        entity.level = this;
        entities.put(entity.m_20148_(), entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.m_20148_());
        entity.removed = true;
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity));
    }

    public void tickEntities() {
        List.copyOf(entities.values()).forEach(Entity::tick);
    }
}
