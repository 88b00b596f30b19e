// Stand-in for the Minecraft host.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID id = UUID.randomUUID();
    public double x, y, z;
    public Level level;
    public boolean alive = true;
    public boolean removed;

    public Entity(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID m_20148_() {
        return id;
    }

    public boolean m_6084_() {
        return alive;
    }

    public boolean m_213877_() {
        return removed;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Empty in this stub; Minecraft's Entity.tick runs the entity's base tick.
     */
    public void tick() {
    }
}
