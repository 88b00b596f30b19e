/*
 * Mod entry point that hooks up lifecycle logging, registers the firework light manager and
 * registers the common config. The constructor runs once at load. It attaches commonSetup and
 * clientSetup to the mod bus and puts this instance and a new DynamicLightManager on the Forge
 * game bus, so their @SubscribeEvent methods receive game events. It then registers the config
 * spec.
 */
package com.zendevia.fireworklight;

import com.zendevia.fireworklight.config.FireworkLightConfig;
import com.zendevia.fireworklight.lighting.DynamicLightManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(FireworkLight.MODID)
public class FireworkLight {
    public static final String MODID = "fireworklight";
    public static final Logger LOGGER = LogManager.getLogger();

    public FireworkLight() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
        
        // Registering the instance rather than the class is what lets the non-static
        // onServerStarting receive events.
        MinecraftForge.EVENT_BUS.register(this);
        // The manager's handlers are instance methods, so an instance must be registered; without
        // it no firework is ever tracked.
        MinecraftForge.EVENT_BUS.register(new DynamicLightManager());
        
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, FireworkLightConfig.SPEC);
        
        LOGGER.info("Firework Dynamic Light mod initialized");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Firework Dynamic Light common setup");
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("Firework Dynamic Light client setup");
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Firework Dynamic Light server starting - mod ready");
    }
}
