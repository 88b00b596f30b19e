// Stand-in for the Minecraft host: its light engine only records the positions it is asked to re-check.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final ChunkSource chunkSource = new ChunkSource(new LightEngine(new ArrayList<>()));

    public ServerLevel() {
        super(false);
    }

    public Entity m_8791_(UUID id) {
        return entities.get(id);
    }

    public ChunkSource m_7726_() {
        return chunkSource;
    }

    public record ChunkSource(LightEngine m_7827_) {
    }

    public record LightEngine(List<BlockPos> checked) {
        public void m_7174_(BlockPos pos) {
            checked.add(pos);
        }
    }
}
