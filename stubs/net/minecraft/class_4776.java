// Stand-in for Minecraft's WeepingVinesBlock.
package net.minecraft;

public class class_4776 extends class_2248 {
}
