// Stand-in for the Forge host.
package net.minecraftforge.event.server;

public class ServerStartingEvent {
}
