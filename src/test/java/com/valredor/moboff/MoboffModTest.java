package com.valredor.moboff;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// In-process, without the start; config/ goes in target/, the tests' working folder.
class MoboffModTest {
    @Test
    void configIsWrittenWithDefaultsKeepsSetValuesAndSurvivesBadFiles(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("moboff.json");
        MoboffConfig.load(dir, MoboffMod.LOGGER);
        assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new MoboffConfig()), Files.readString(file));
        Files.writeString(file, "{\"cleanupIntervalMinutes\": 7, \"messages\": {\"executed\": null}}");
        MoboffConfig partial = MoboffConfig.load(dir, MoboffMod.LOGGER);
        assertEquals(7, partial.cleanupIntervalMinutes);
        assertEquals("#FF5555", partial.messages.executed.color);
        Files.writeString(file, "{ not json");
        assertEquals(20, MoboffConfig.load(dir, MoboffMod.LOGGER).cleanupIntervalMinutes);
        Files.writeString(file, "{\"cleanupIntervalMinutes\": 0}");
        assertEquals(1200L, MoboffConfig.load(dir, MoboffMod.LOGGER).getIntervalTicks());
    }

    @Test
    void growthIsBlockedForPlantsOnlyAndCleanNeedsPermissionLevelTwo() {
        new MoboffMod().onInitializeServer();
        assertTrue(MoboffMod.shouldBlockGrowth(new class_2302()));
        assertFalse(MoboffMod.shouldBlockGrowth(new class_2248()));
        MoboffMod.getConfig().blockCropGrowth = false;
        assertFalse(MoboffMod.shouldBlockGrowth(new class_2302()));

        MinecraftServer server = new MinecraftServer();
        server.command("summon item");
        var dispatcher = server.method_3734().method_9235();
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("limpeza clean", new class_2168(server, 1)));
        assertEquals(1, dispatcher.execute("limpeza clean", new class_2168(server, 2)));
    }
}
