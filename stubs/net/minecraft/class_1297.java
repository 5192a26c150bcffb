// Stand-in for Minecraft's Entity.
package net.minecraft;

public abstract class class_1297 {
    class_3218 world;
    public int age;

    public final void method_31472() { world.entities.remove(this); }
}
