// Stand-in for Minecraft's ChorusFlowerBlock.
package net.minecraft;

public class class_2279 extends class_2248 {
}
