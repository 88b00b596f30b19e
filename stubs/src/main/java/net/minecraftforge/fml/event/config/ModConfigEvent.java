// Stand-in for the Forge host.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {
}
