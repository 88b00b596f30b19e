// Stand-in for the Minecraft host.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = new IntegerProperty("level");

    public LightBlock() {
        super(true);
        defaultState = defaultState.m_61124_(f_153657_, 15);
    }
}
