// Stand-in for the Minecraft host.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block(true);
    public static final LightBlock f_152480_ = new LightBlock();
}
