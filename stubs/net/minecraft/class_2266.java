// Stand-in for Minecraft's CactusBlock.
package net.minecraft;

public class class_2266 extends class_2248 {
}
