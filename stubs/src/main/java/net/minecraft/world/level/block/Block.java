// Stand-in for the Minecraft host.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final boolean replaceable;
    protected BlockState defaultState = new BlockState(this, Map.of());

    public Block(boolean replaceable) {
        this.replaceable = replaceable;
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
