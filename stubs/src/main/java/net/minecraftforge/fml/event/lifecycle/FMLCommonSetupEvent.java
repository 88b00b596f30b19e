// Stand-in for the Forge host.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
