package com.zendevia.fireworklight.events;

import com.zendevia.fireworklight.lighting.DynamicLightManager;

import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fireworklight")
public class CleanupHandler {
    
    /**
     * Runs before levels unload, so light blocks can still be removed while the level is
     * writable.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Clean up all light blocks when server stops
        event.getServer().m_129785_().forEach(level -> {
            DynamicLightManager.cleanup(level);
        });
    }
    
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Clean up lights when world unloads
        if (event.getLevel() instanceof Level level) {
            // Only Level instances hold blocks this mod placed, so any other LevelAccessor is
            // skipped.
            DynamicLightManager.cleanup(level);
        }
    }
}
