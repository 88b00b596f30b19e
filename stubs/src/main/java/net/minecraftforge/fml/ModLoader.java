// Stand-in for the Forge host: its mod loader, for the mod that META-INF/mods.toml names.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {
    private static FMLJavaModLoadingContext mod;
    private static Path gameDir;

    // The mod is loaded once per JVM; a later call returns it as it is.
    public static synchronized FMLJavaModLoadingContext load(Path dir) throws Exception {
        if (mod != null) return mod;
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        List<Config> mods = new TomlParser().parse(modsToml).get("mods");
        String modId = mods.get(0).get("modId");
        ModLoadingContext.current = mod = new FMLJavaModLoadingContext(modId);
        gameDir = dir;

        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                if (name.endsWith(".class")) classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        for (Class<?> type : classes) {
            Mod annotation = type.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(modId)) type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
        }
        loadConfigs();
        mod.getModEventBus().post(new FMLCommonSetupEvent());
        // Client setup is posted on every run, unlike Forge, which posts it only on a physical
        // client.
        mod.getModEventBus().post(new FMLClientSetupEvent());
        return mod;
    }

    // Reads each config from <game dir>/config, taking the defaults where its file is missing, then posts ModConfigEvent.
    public static synchronized void loadConfigs() {
        mod.configs.forEach((type, spec) -> {
            Path file = gameDir.resolve("config").resolve(mod.modId + "-" + type.name().toLowerCase() + ".toml");
            // A missing file is read as empty and not created, unlike Forge, which writes one with
            // the defaults.
            Config config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
            for (ForgeConfigSpec.ConfigValue<?> value : spec.values) value.load(config.get(value.name));
        });
        // Posts the base event, where Forge posts its Loading or Reloading subclass.
        mod.getModEventBus().post(new ModConfigEvent());
    }
}
