// Stand-in for Minecraft's BambooBlock.
package net.minecraft;

public class class_2211 extends class_2248 {
}
