// Stand-in for the Minecraft host.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public class FireworkRocketEntity extends Entity {
    public static final int LIFETIME = 20;
    private int age;

    public FireworkRocketEntity(double x, double y, double z) {
        super(x, y, z);
    }

    @Override
    public void tick() {
        // Fixed speed and lifetime, unlike Minecraft's rockets.
        y += 1;
        if (++age >= LIFETIME) {
            alive = false;
            level.removeEntity(this);
        }
    }
}
