// Stand-in for Minecraft's TwistingVinesBlock.
package net.minecraft;

public class class_4777 extends class_2248 {
}
