// Stand-in for Minecraft's CommandManager: its creation fires CommandRegistrationCallback.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.*;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 registryAccess) { CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment); }
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) { return new LiteralArgumentBuilder<>(literal); }
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }
    public CommandDispatcher<class_2168> method_9235() { return dispatcher; }
    public enum class_5364 { DEDICATED }
}
