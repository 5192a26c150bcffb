// Stand-in for Minecraft's KelpBlock.
package net.minecraft;

public class class_2393 extends class_2248 {
}
