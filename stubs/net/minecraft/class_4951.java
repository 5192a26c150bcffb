// Stand-in for Minecraft's WeepingVinesPlantBlock.
package net.minecraft;

public class class_4951 extends class_2248 {
}
