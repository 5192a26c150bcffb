// Stand-in for Minecraft's ServerCommandSource: feedback goes to the console.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer server, int level) {
    public MinecraftServer method_9211() { return server; }
    public boolean method_9259(int level) { return this.level >= level; }
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { System.out.println(feedback.get()); }
}
