// Stand-in for Minecraft's SugarCaneBlock.
package net.minecraft;

public class class_2523 extends class_2248 {
}
