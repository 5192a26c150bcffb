/*
 * Holds the mod's settings and reads and writes them as pretty-printed JSON in moboff.json under
 * the given directory. load starts from the file if it exists, or from the field defaults if it
 * does not, and puts default entries in place of any null message blocks. It then writes the
 * result back, so a successful save leaves every field written out. save is the only write path.
 * Read and write failures are logged, not thrown, and load never returns null.
 */
package com.valredor.moboff;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;

public class MoboffConfig {
    /**
     * Pretty printing writes one field per line with indentation, for both the read-back and the
     * saved file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Minutes between automatic cleanups. getIntervalTicks raises values below 1 to 1, so a 0 or
     * negative value in the file still gives a one-minute interval.
     */
    public int cleanupIntervalMinutes = 20;
    /**
     * When false, MoboffMod.shouldBlockGrowth returns false for every block.
     */
    public boolean blockCropGrowth = true;
    public Messages messages = new Messages();

    /**
     * A missing file, a parse failure, and a file that Gson reads as null all fall back to a fresh
     * default instance. Fields absent from the JSON keep their initializer values, because Gson
     * builds the object through the no-arg constructor.
     */
    public static MoboffConfig load(Path configDir, Logger logger) {
        Path file = configDir.resolve("moboff.json");
        try {
            // A failure here is only logged. The file then cannot exist, so the read is skipped,
            // and the later save fails and is logged too.
            Files.createDirectories(configDir);
        } catch (IOException e) {
            logger.error("Failed to create config directory {}", configDir, e);
        }

        MoboffConfig config = new MoboffConfig();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                // If parsing throws, config keeps the default instance created above. Gson returns
                // null for an empty file, and that case is handled just below.
                config = GSON.fromJson(reader, MoboffConfig.class);
            } catch (Exception e) {
                logger.error("Failed to read config file {}, using defaults", file, e);
            }
            if (config == null) {
                config = new MoboffConfig();
            }
        }
        // This runs on both branches, so an explicit null for messages in the file is replaced
        // too.
        config.applyDefaults();
        // Writing back after every load adds any fields the file lacked, with their default
        // values.
        config.save(file, logger);
        return config;
    }

    public void save(Path file, Logger logger) {
        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(this, writer);
        } catch (Exception e) {
            logger.error("Failed to write config file {}", file, e);
        }
    }

    /**
     * Example: 20 minutes gives 20 * 1200 = 24000 ticks. TICKS_PER_MINUTE is a long, so the
     * product is computed as a long.
     */
    public long getIntervalTicks() {
        int minutes = Math.max(1, cleanupIntervalMinutes);
        return minutes * MoboffMod.TICKS_PER_MINUTE;
    }

    private void applyDefaults() {
        if (messages == null) {
            messages = new Messages();
        }
        messages.fillDefaults();
    }

    public static class Messages {
        public ChatMessage warning10 = new ChatMessage("[LimpezaMobs] Limpeza automática em {time}. Pokémons selvagens e itens no chão serão removidos.", "#F2B400");
        public ChatMessage warning5 = new ChatMessage("[LimpezaMobs] Limpeza automática em {time}. Pokémons selvagens e itens no chão serão removidos.", "#FFAA00");
        public ChatMessage warning3 = new ChatMessage("[LimpezaMobs] Limpeza automática em {time}. Pokémons selvagens e itens no chão serão removidos.", "#FF8800");
        public ChatMessage warning1 = new ChatMessage("[LimpezaMobs] Limpeza automática em {time}. Pokémons selvagens e itens no chão serão removidos.", "#FF5555");
        public ChatMessage executed = new ChatMessage("[LimpezaMobs] Limpeza realizada. Pokémons selvagens elegíveis e itens no chão foram removidos.", "#FF5555");
        public ChatMessage manualExecuted = new ChatMessage("[LimpezaMobs] Limpeza manual concluída. Pokémons selvagens elegíveis e itens no chão foram removidos.", "#00D1FF");

        /**
         * Only a whole null entry is replaced. A ChatMessage whose text or color is null is left
         * as it is, and MoboffMod.buildMessage falls back for it later.
         */
        private void fillDefaults() {
            if (warning10 == null) warning10 = new ChatMessage("[LimpezaMobs] Limpeza automática em {time}. Pokémons selvagens e itens no chão serão removidos.", "#F2B400");
            if (warning5 == null) warning5 = new ChatMessage("[LimpezaMobs] Limpeza automática em {time}. Pokémons selvagens e itens no chão serão removidos.", "#FFAA00");
            if (warning3 == null) warning3 = new ChatMessage("[LimpezaMobs] Limpeza automática em {time}. Pokémons selvagens e itens no chão serão removidos.", "#FF8800");
            if (warning1 == null) warning1 = new ChatMessage("[LimpezaMobs] Limpeza automática em {time}. Pokémons selvagens e itens no chão serão removidos.", "#FF5555");
            if (executed == null) executed = new ChatMessage("[LimpezaMobs] Limpeza realizada. Pokémons selvagens elegíveis e itens no chão foram removidos.", "#FF5555");
            if (manualExecuted == null) manualExecuted = new ChatMessage("[LimpezaMobs] Limpeza manual concluída. Pokémons selvagens elegíveis e itens no chão foram removidos.", "#00D1FF");
        }
    }

    public static class ChatMessage {
        public String text;
        public String color;

        /**
         * Gson uses this constructor when reading the file, so text or color missing from the JSON
         * stays null.
         */
        public ChatMessage() {
        }

        public ChatMessage(String text, String color) {
            this.text = text;
            this.color = color;
        }
    }
}
