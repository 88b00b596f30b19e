// Example host run, standing in for a single-player game.
package example;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraftforge.fml.ModLoader;

public class SinglePlayer {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Path.of(""));
        ServerLevel level = new ServerLevel();
        MinecraftServer server = new MinecraftServer(level);
        server.start();
        for (int i = 0; i + 2 < args.length; i += 3) {
            level.addEntity(new FireworkRocketEntity(Double.parseDouble(args[i]), Double.parseDouble(args[i + 1]), Double.parseDouble(args[i + 2])));
        }
        for (int tick = 1; !level.entities.isEmpty(); tick++) {
            server.tick();
            System.out.println("tick " + tick + ": rockets " + level.entities.values().stream().map(Entity::m_20183_).toList()
                    + ", lights " + lights(level));
        }
        server.stop();
        System.out.println("after stop: lights " + lights(level));
    }

    private static List<String> lights(ServerLevel level) {
        return level.blocks.entrySet().stream().filter(e -> e.getValue().m_60713_(Blocks.f_152480_))
                .map(e -> e.getKey() + " LEVEL " + e.getValue().getValue(LightBlock.f_153657_)).toList();
    }
}
