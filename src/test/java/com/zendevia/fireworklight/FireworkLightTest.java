/*
 * Drives the firework light mod through the stub host. The mod is loaded once from a temporary
 * game directory, with root-logger output copied into a string. The light tests then launch
 * rockets into a fresh level, tick the server or post events by hand, and read back the light
 * blocks left in the level. Settings are written to the mod's common TOML file and reloaded. After
 * each test the server is stopped and the file deleted, so the next test starts from the defaults.
 */
package com.zendevia.fireworklight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zendevia.fireworklight.config.FireworkLightConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FireworkLightTest {
    @TempDir
    static Path gameDir;
    /**
     * Static so the once-per-class loadMod can feed it; with no layout given, each captured line
     * is just the logged message.
     */
    static final StringWriter log = new StringWriter();
    /**
     * JUnit makes a new instance per test, so each test gets its own level and server while the
     * loaded mod is shared.
     */
    final ServerLevel level = new ServerLevel();
    final MinecraftServer server = new MinecraftServer(level);

    @BeforeAll
    static void loadMod() throws Exception {
        Appender appender = WriterAppender.createAppender(null, null, log, "test", false, true);
        appender.start();
        ((Logger) LogManager.getRootLogger()).addAppender(appender);
        // config() writes straight into this folder, and Files.writeString fails when the parent
        // directory is missing.
        Files.createDirectories(gameDir.resolve("config"));
        ModLoader.load(gameDir);
    }

    @BeforeEach
    void startServer() {
        server.start();
    }

    @AfterEach
    void stopServer() throws IOException {
        // Posts the stopping and unload events, which clear any lights this test left before the
        // next one runs.
        server.stop();
        // Deleting the file and reloading restores every default, so no setting leaks into the
        // next test.
        config(null);
    }

    static void config(String toml) throws IOException {
        Path file = gameDir.resolve("config/fireworklight-common.toml");
        if (toml == null) Files.deleteIfExists(file); else Files.writeString(file, toml);
        // Every value is reread; one left out of the file falls back to its default.
        ModLoader.loadConfigs();
    }

    /**
     * Each server tick raises the rocket one block, so after n ticks it sits at y = 64 + n.
     */
    static FireworkRocketEntity launch(Level level, int x) {
        FireworkRocketEntity rocket = new FireworkRocketEntity(x, 64, 0);
        level.addEntity(rocket);
        return rocket;
    }

    static Map<BlockPos, Integer> lights(Level level) {
        Map<BlockPos, Integer> lights = new HashMap<>();
        level.blocks.forEach((pos, state) -> {
            if (state.m_60713_(Blocks.f_152480_)) lights.put(pos, state.getValue(LightBlock.f_153657_));
        });
        return lights;
    }

    @Test
    void loaderBuildsTheModThatLogsItsSteps() {
        // distinct() keeps one copy of a repeated line, such as the server-starting one posted
        // before every test.
        assertEquals(List.of("Firework Dynamic Light mod initialized", "Firework Dynamic Light common setup",
                "Firework Dynamic Light client setup", "Firework Dynamic Light server starting - mod ready"),
                log.toString().lines().distinct().toList());
    }

    @Test
    void configComesFromItsFileWithinRange() throws IOException {
        // 0 is below the interval's lower bound, so it reads back as 1; enableMod, absent from the
        // file, stays true.
        config("lightLevel = 12\nupdateInterval = 0\n");
        assertEquals(List.of(true, 12, 1), List.of(FireworkLightConfig.enableMod, FireworkLightConfig.lightLevel, FireworkLightConfig.updateInterval));
        config(null);
        assertEquals(List.of(true, 9, 2), List.of(FireworkLightConfig.enableMod, FireworkLightConfig.lightLevel, FireworkLightConfig.updateInterval));
    }

    @Test
    void lightFollowsTheRocketOnUpdateTicks() {
        FireworkRocketEntity rocket = launch(level, 0);
        // With the default interval 2, the first tick only counts, so nothing is lit yet.
        server.tick();
        assertEquals(Map.of(), lights(level));
        server.tick();
        BlockPos first = rocket.m_20183_();
        // The second tick updates: the light lands at the rocket's spot, (0, 66, 0), at level 9.
        assertEquals(Map.of(first, 9), lights(level));
        server.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        // A START post outside a real tick neither counts nor updates; otherwise tick 4 would not
        // be the one that moves the light to (0, 68, 0).
        assertEquals(Map.of(first, 9), lights(level));
        server.tick();
        assertEquals(Map.of(rocket.m_20183_(), 9), lights(level));
        // The light engine rechecks each spot where a light is placed or removed: first when lit,
        // first again when cleared, then the new spot.
        assertEquals(List.of(first, first, rocket.m_20183_()), level.m_7726_().m_7827_().checked());
    }

    @Test
    void lightGoesOnlyWhereAllowed() throws IOException {
        // Interval 1 makes every tick an update.
        config("updateInterval = 1");
        level.m_7731_(new BlockPos(0, 65, 0), new Block(false).m_49966_(), 3);
        BlockPos taken = new BlockPos(1, 65, 0);
        BlockState grass = new Block(true).m_49966_();
        level.m_7731_(taken, grass, 3);
        launch(level, 0);
        launch(level, 1);
        Level client = new Level(true);
        launch(client, 0);
        // Both rockets reach y 65: the one at x 0 meets a block that is not replaceable and gets
        // no light, while the one at x 1 lights the grass spot.
        server.tick();
        // Ticks of a client-side level are ignored.
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, client));
        assertEquals(Map.of(taken, 9), lights(level));
        assertEquals(Map.of(), lights(client));
        server.tick();
        Map<BlockPos, Integer> moved = lights(level);
        assertEquals(Map.of(new BlockPos(0, 66, 0), 9, new BlockPos(1, 66, 0), 9), moved);
        assertEquals(grass, level.m_8055_(taken));
        // With the mod off, the tick changes nothing: both lights stay at y 66 though their
        // rockets rose, and the rocket at x 2 gets none.
        config("enableMod = false\nupdateInterval = 1");
        launch(level, 2);
        server.tick();
        assertEquals(moved, lights(level));
    }

    @Test
    void lightGoesWithItsRocket() throws IOException {
        config("updateInterval = 1");
        FireworkRocketEntity exploding = launch(level, 0);
        FireworkRocketEntity vanishing = launch(level, 1);
        FireworkRocketEntity rejoining = launch(level, 2);
        server.tick();
        // Taking the rocket out of the map skips removeEntity, so no leave event reaches the mod.
        level.entities.remove(vanishing.m_20148_());
        // Joining again gives the rocket a new source, so its first light is left to it alone.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(rejoining, level));
        server.tick();
        // removeEntity posts the leave event, and both of this rocket's lights are gone after the
        // next tick.
        level.removeEntity(rejoining);
        server.tick();
        BlockPos lost = new BlockPos(1, 65, 0);
        assertEquals(Map.of(exploding.m_20183_(), 9, lost, 9), lights(level));
        // The lost light survives five updates after its rocket vanished (ticks 2 to 6) and is
        // cleared on the sixth, tick 7.
        for (int i = 0; i < 3; i++) server.tick();
        assertEquals(9, lights(level).get(lost));
        server.tick();
        assertEquals(Map.of(exploding.m_20183_(), 9), lights(level));
        while (exploding.m_6084_()) server.tick();
        assertEquals(Map.of(), lights(level));
    }

    @Test
    void lightsAreClearedOnUnloadAndStop() {
        ServerLevel other = new ServerLevel();
        MinecraftServer both = new MinecraftServer(level, other);
        launch(level, 0);
        launch(other, 0);
        // Each level counts its own ticks, so with updateInterval 2 both update on the second.
        both.tick();
        both.tick();
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        // Unload clears only the unloaded level's lights.
        assertEquals(List.of(0, 1), List.of(lights(level).size(), lights(other).size()));
        launch(level, 0);
        both.tick();
        both.tick();
        // One light, not two: the first rocket, still flying at y 68, is no longer lit after the
        // unload, and only the new one is lit at y 66.
        assertEquals(List.of(1, 1), List.of(lights(level).size(), lights(other).size()));
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(both));
        // Stopping alone, with no unload posted, clears every level the server holds.
        assertEquals(List.of(0, 0), List.of(lights(level).size(), lights(other).size()));
    }
}
