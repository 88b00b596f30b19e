package com.zendevia.fireworklight.lighting;

import com.zendevia.fireworklight.config.FireworkLightConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DynamicLightManager {
    /**
     * Keyed by the firework UUID; each source owns at most one light position, lastPos.
     */
    private static final Map<UUID, LightSource> activeLights = new ConcurrentHashMap<>();
    /**
     * The reverse index from a placed light block to the firework that owns it; an entry whose
     * UUID is gone from activeLights counts as orphaned.
     */
    private static final Map<BlockPos, UUID> lightBlocks = new ConcurrentHashMap<>();
    // The block that each placed light replaced, put back when the light is removed.
    private static final Map<BlockPos, BlockState> replacedBlocks = new ConcurrentHashMap<>();
    // Counted per level, so each level updates on every updateInterval-th tick of its own.
    private static final Map<Level, Integer> tickCounters = new ConcurrentHashMap<>();
    
    private static class LightSource {
        public final UUID entityId;
        public BlockPos lastPos;
        public final Level level;
        public int ticksSinceLastSeen;
        public boolean isValid;
        
        public LightSource(UUID entityId, Level level) {
            this.entityId = entityId;
            this.level = level;
            this.lastPos = null;
            this.ticksSinceLastSeen = 0;
            this.isValid = true;
        }
    }
    
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!FireworkLightConfig.enableMod) return;
        
        if (event.getEntity() instanceof FireworkRocketEntity firework) {
            Level level = event.getLevel();
            // Lights are placed only on the logical server; client copies of rockets are ignored.
            if (level.m_5776_()) return;
            
            UUID entityId = firework.m_20148_();
            activeLights.put(entityId, new LightSource(entityId, level));
        }
    }
    
    @SubscribeEvent
    public void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (event.getEntity() instanceof FireworkRocketEntity firework) {
            UUID entityId = firework.m_20148_();
            LightSource lightSource = activeLights.remove(entityId);
            
            if (lightSource != null) {
                cleanupLightSource(lightSource);
            }
        }
    }
    
    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        if (!FireworkLightConfig.enableMod || event.phase != TickEvent.Phase.END) return;
        if (event.level.m_5776_()) return;
        
        // Only update every N ticks for performance
        int tickCounter = tickCounters.merge(event.level, 1, Integer::sum);
        // With updateInterval 2, updates run on counts 2, 4, 6 and so on.
        if (tickCounter % FireworkLightConfig.updateInterval != 0) return;
        
        Level level = event.level;
        
        // Clean up any orphaned light blocks
        cleanupOrphanedLights(level);
        
        // Update valid light sources
        Iterator<Map.Entry<UUID, LightSource>> iterator = activeLights.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, LightSource> entry = iterator.next();
            LightSource lightSource = entry.getValue();
            
            // Sources are compared by level, so each level tick updates only its own rockets.
            if (!lightSource.level.equals(level)) continue;
            
            // Find the firework entity
            FireworkRocketEntity firework = findFireworkEntity(level, lightSource);
            
            // Both checks are needed because a rocket found by UUID or search may already be dead
            // or removed in this tick.
            if (firework != null && firework.m_6084_() && !firework.m_213877_()) {
                // Reset missing ticks counter
                lightSource.ticksSinceLastSeen = 0;
                
                // Get current firework position
                BlockPos currentPos = firework.m_20183_();
                
                // Only update if position changed or the light is no longer tracked
                if (!currentPos.equals(lightSource.lastPos) || !lightBlocks.containsKey(currentPos)) {
                    // Remove old light
                    if (lightSource.lastPos != null) {
                        // The old light is removed before the new one is placed, so a source holds
                        // at most one tracked block.
                        removeLightAt(lightSource.lastPos, level);
                    }
                    
                    // Add new light
                    addLightAt(currentPos, level, lightSource.entityId);
                    lightSource.lastPos = currentPos;
                }
            } else {
                // Firework not found, increment missing counter
                lightSource.ticksSinceLastSeen++;
                
                // Only remove after it has been missing for several updates
                if (lightSource.ticksSinceLastSeen > 5) {
                    cleanupLightSource(lightSource);
                    iterator.remove();
                }
            }
        }
    }
    
    private FireworkRocketEntity findFireworkEntity(Level level, LightSource lightSource) {
        // Try to get entity by ID first
        if (level instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(lightSource.entityId);
            if (entity instanceof FireworkRocketEntity firework) {
                return firework;
            }
        }
        
        // If not found and we have a last known position, search nearby
        if (lightSource.lastPos != null) {
            // Inflating by 5.0 turns the single block box into one 11 blocks wide, centred on the
            // last light.
            AABB searchArea = new AABB(lightSource.lastPos).m_82400_(5.0);
            List<FireworkRocketEntity> entities = level.m_45976_(
                FireworkRocketEntity.class, 
                searchArea
            );
            
            for (FireworkRocketEntity entity : entities) {
                if (entity.m_20148_().equals(lightSource.entityId)) {
                    return entity;
                }
            }
        }
        
        return null;
    }
    
    private void cleanupOrphanedLights(Level level) {
        // Remove light blocks that don't have a valid source
        Iterator<Map.Entry<BlockPos, UUID>> iterator = lightBlocks.entrySet().iterator();
        
        while (iterator.hasNext()) {
            Map.Entry<BlockPos, UUID> entry = iterator.next();
            BlockPos pos = entry.getKey();
            UUID entityId = entry.getValue();
            
            // Check if this light source still exists
            if (!activeLights.containsKey(entityId)) {
                // The block is cleared in the level being ticked, whatever level it was placed in.
                removeLightAt(pos, level);
                iterator.remove();
            }
        }
    }
    
    private void cleanupLightSource(LightSource lightSource) {
        if (lightSource.lastPos != null) {
            removeLightAt(lightSource.lastPos, lightSource.level);
        }
    }
    
    private void addLightAt(BlockPos pos, Level level, UUID entityId) {
        if (level.m_5776_()) return;
        
        BlockState currentState = level.m_8055_(pos);
        
        // Only place light if block is air, replaceable or already a light block
        if (currentState.m_60713_(Blocks.f_152480_) && lightBlocks.containsKey(pos)) {
            // Already a light block of this mod, just update tracking
            lightBlocks.put(pos, entityId);
        } else if (currentState.m_60795_() || currentState.m_247087_()) {
            // Place new light block
            BlockState lightState = Blocks.f_152480_.m_49966_()
                .m_61124_(LightBlock.f_153657_, FireworkLightConfig.lightLevel);
            
            // Flag 3 sends the change to clients and notifies neighbours; tracking is recorded
            // only if the set succeeds.
            if (level.m_7731_(pos, lightState, 3)) {
                lightBlocks.put(pos, entityId);
                replacedBlocks.put(pos, currentState);
                
                if (level instanceof ServerLevel serverLevel) {
                    // Update lighting
                    serverLevel.m_7726_().m_7827_().m_7174_(pos);
                }
            }
        }
    }
    
    private void removeLightAt(BlockPos pos, Level level) {
        if (pos == null || level.m_5776_()) return;
        
        BlockState currentState = level.m_8055_(pos);
        
        if (currentState.m_60713_(Blocks.f_152480_)) {
            // Put back the block that the light replaced
            if (level.m_7731_(pos, replacedState(pos), 3)) {
                lightBlocks.remove(pos);
                
                if (level instanceof ServerLevel serverLevel) {
                    // Update lighting
                    serverLevel.m_7726_().m_7827_().m_7174_(pos);
                }
            }
        } else {
            // Tracking is dropped even when the block is no longer a light, so state changed by
            // others is not reverted.
            lightBlocks.remove(pos);
        }
    }
    
    /**
     * Static because the cleanup handler calls it without an instance. All sources in the level
     * are removed, and their blocks are set back to what they replaced only if still light blocks.
     */
    public static void cleanup(Level level) {
        tickCounters.remove(level);
        // Remove all light blocks in this level
        Iterator<Map.Entry<UUID, LightSource>> iterator = activeLights.entrySet().iterator();
        
        while (iterator.hasNext()) {
            Map.Entry<UUID, LightSource> entry = iterator.next();
            LightSource lightSource = entry.getValue();
            
            if (lightSource.level.equals(level)) {
                if (lightSource.lastPos != null) {
                    BlockState currentState = level.m_8055_(lightSource.lastPos);
                    if (currentState.m_60713_(Blocks.f_152480_)) {
                        level.m_7731_(lightSource.lastPos, replacedState(lightSource.lastPos), 3);
                    }
                }
                iterator.remove();
            }
        }
        
        // Clean up orphaned blocks
        Iterator<Map.Entry<BlockPos, UUID>> blockIterator = lightBlocks.entrySet().iterator();
        // Every tracked block is dropped here, including those in other levels, but the block
        // state is read and cleared only in the given level.
        while (blockIterator.hasNext()) {
            Map.Entry<BlockPos, UUID> entry = blockIterator.next();
            BlockPos pos = entry.getKey();
            BlockState currentState = level.m_8055_(pos);
            
            if (currentState.m_60713_(Blocks.f_152480_)) {
                level.m_7731_(pos, replacedState(pos), 3);
            }
            blockIterator.remove();
        }
    }
    
    private static BlockState replacedState(BlockPos pos) {
        BlockState replaced = replacedBlocks.remove(pos);
        return replaced != null ? replaced : Blocks.f_50016_.m_49966_();
    }
}
