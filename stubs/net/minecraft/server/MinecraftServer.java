// Stand-in for Minecraft's dedicated server, with its console.
package net.minecraft.server;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.io.*;
import java.util.*;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

public class MinecraftServer {
    private final List<class_3218> worlds = List.of(new class_3218(), new class_3218(), new class_3218());
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170(class_2170.class_5364.DEDICATED, null);
    private int ticks;

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            server.tick();
            while (console.ready()) {
                server.command(console.readLine());
            }
            Thread.sleep(50L);
        }
    }

    public int method_3780() { return ticks; }
    public Iterable<class_3218> method_3738() { return worlds; }
    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }

    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        ticks++;
        worlds.forEach(class_3218::tick);
    }

    public void command(String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        try {
            switch (words[0]) {
                case "stop" -> System.exit(0);
                case "join" -> playerManager.method_14571().add(new class_3222(words[1]));
                case "summon" -> worlds.get(0).spawn(words[1].equals("item") ? new class_1542() : new PokemonEntity(new Pokemon(Set.of(words))));
                case "setblock" -> worlds.get(0).setBlock(new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Integer.parseInt(words[3])), new class_4970.class_4971(new class_2302()) { });
                case "tick" -> {
                    for (int i = Integer.parseInt(words[2]); i > 0; i--) {
                        tick();
                    }
                }
                default -> commandManager.method_9235().execute(String.join(" ", words), new class_2168(this, 4));
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e.getMessage());
        }
    }
}
