// Stand-in for Minecraft's KelpPlantBlock.
package net.minecraft;

public class class_2391 extends class_2248 {
}
