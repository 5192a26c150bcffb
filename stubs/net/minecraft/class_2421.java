// Stand-in for Minecraft's NetherWartBlock.
package net.minecraft;

public class class_2421 extends class_2248 {
}
