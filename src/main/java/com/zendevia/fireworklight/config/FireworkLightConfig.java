/*
 * Declares three settings: whether lighting is on, the light level from 0 to 15 (default 9) and
 * the update interval from 1 to 10 ticks (default 2). Whenever the mod bus fires a config event,
 * their values are copied into public static fields, so other code reads plain fields rather than
 * the spec.
 */
package com.zendevia.fireworklight.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "fireworklight", bus = Mod.EventBusSubscriber.Bus.MOD)
public class FireworkLightConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    
    private static final ForgeConfigSpec.BooleanValue ENABLE_MOD = BUILDER
            .comment("Enable Firework Dynamic Light")
            .define("enableMod", true);
    
    private static final ForgeConfigSpec.IntValue LIGHT_LEVEL = BUILDER
            .comment("Light level for fireworks (0-15)")
            .defineInRange("lightLevel", 9, 0, 15);
    
    private static final ForgeConfigSpec.IntValue UPDATE_INTERVAL = BUILDER
            .comment("Light update interval in ticks (lower = more responsive, higher = better performance)")
            .defineInRange("updateInterval", 2, 1, 10);
    
    /**
     * Must stay after every define, because static fields initialize in order and the spec only
     * holds what was defined before build.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
    
    public static boolean enableMod;
    public static int lightLevel;
    public static int updateInterval;
    
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        enableMod = ENABLE_MOD.get();
        lightLevel = LIGHT_LEVEL.get();
        updateInterval = UPDATE_INTERVAL.get();
    }
}
