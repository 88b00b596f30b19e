// Stand-in for the Forge host.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public record EntityLeaveLevelEvent(Entity getEntity) {
}
