// Stand-in for Minecraft's AttachedStemBlock.
package net.minecraft;

public class class_2195 extends class_2248 {
}
