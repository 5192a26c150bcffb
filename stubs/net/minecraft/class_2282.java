// Stand-in for Minecraft's CocoaBlock.
package net.minecraft;

public class class_2282 extends class_2248 {
}
