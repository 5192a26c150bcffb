/*
 * Runs a timed cleanup of eligible wild Pokémon and class_1542 entities in every world the server
 * lists. It also broadcasts countdown warnings in chat and offers a /limpeza clean command for
 * manual runs. onInitializeServer loads MoboffConfig into a static field, then registers
 * handleServerTick for the start of each server tick and registers the command tree. The tick
 * handler and the command share the per-instance cycle state (cachedIntervalTicks, nextCleanupTick
 * and warningSent), and resetCycle restarts that state after every automatic or manual run.
 * shouldBlockGrowth is a static query on the same config and returns false until the config is
 * loaded.
 */
package com.valredor.moboff;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2195;
import net.minecraft.class_2202;
import net.minecraft.class_2211;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2266;
import net.minecraft.class_2279;
import net.minecraft.class_2282;
import net.minecraft.class_2302;
import net.minecraft.class_2391;
import net.minecraft.class_2393;
import net.minecraft.class_2421;
import net.minecraft.class_2473;
import net.minecraft.class_2513;
import net.minecraft.class_2523;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3830;
import net.minecraft.class_4776;
import net.minecraft.class_4777;
import net.minecraft.class_4950;
import net.minecraft.class_4951;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MoboffMod implements DedicatedServerModInitializer {
    public static final String MOD_ID = "moboff";
    public static final Logger LOGGER = LoggerFactory.getLogger("LimpezaMobs");

    /**
     * 20 ticks per second times 60 seconds gives 1200. MoboffConfig.getIntervalTicks also uses
     * this value.
     */
    static final long TICKS_PER_MINUTE = 20L * 60L;
    /**
     * 2400 ticks. Pokémon whose getTicksLived is below this are spared unless the caller asks to
     * ignore the protection.
     */
    private static final long RECENT_PROTECTION_TICKS = TICKS_PER_MINUTE * 2L;
    /**
     * These colours are used when a configured colour is null, blank or cannot be parsed.
     */
    private static final int DEFAULT_WARNING_COLOR = 0xF2B400;
    private static final int DEFAULT_EXECUTED_COLOR = 0xFF5555;
    private static final int DEFAULT_MANUAL_COLOR = 0x00D1FF;
    /**
     * Warning points, in minutes before a cleanup. Index i matches warningSent[i], and
     * warningMessageFor picks the message for each value.
     */
    private static final long[] WARNING_MINUTES = new long[]{10L, 5L, 3L, 1L};

    /**
     * Static so that shouldBlockGrowth can reach it. It stays null until onInitializeServer runs.
     */
    private static MoboffConfig CONFIG;

    /**
     * The interval last read from the config. handleServerTick compares it with the current config
     * value to detect a change.
     */
    private long cachedIntervalTicks;
    /**
     * -1 means no cycle is scheduled yet. The first tick sees a negative value and calls
     * resetCycle.
     */
    private long nextCleanupTick = -1L;
    /**
     * One flag per warning point, so each warning is broadcast at most once per cycle. resetCycle
     * clears all the flags.
     */
    private final boolean[] warningSent = new boolean[WARNING_MINUTES.length];

    @Override
    public void onInitializeServer() {
        CONFIG = MoboffConfig.load(FabricLoader.getInstance().getConfigDir(), LOGGER);
        cachedIntervalTicks = CONFIG.getIntervalTicks();

        ServerTickEvents.START_SERVER_TICK.register(this::handleServerTick);
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(buildCommandRoot()));

        LOGGER.info("LimpezaMobs inicializado com intervalo de {} minuto(s).", CONFIG.cleanupIntervalMinutes);
    }

    public static MoboffConfig getConfig() {
        return CONFIG;
    }

    /**
     * Builds /limpeza clean [ignore_recent], which is gated by method_9259(2) on the source.
     * Without the boolean argument, the command keeps the recent-spawn protection.
     */
    private LiteralArgumentBuilder<class_2168> buildCommandRoot() {
        return class_2170.method_9247("limpeza")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("clean")
                        .executes(ctx -> runCleanupCommand(ctx.getSource(), false))
                        .then(class_2170.method_9244("ignore_recent", BoolArgumentType.bool())
                                .executes(ctx -> runCleanupCommand(ctx.getSource(), BoolArgumentType.getBool(ctx, "ignore_recent")))));
    }

    /**
     * Resetting the cycle after a manual run puts the next automatic cleanup a full interval away
     * and starts the warnings over. The command result is the total count: for example, 3 Pokémon
     * and 7 items returns 10.
     */
    private int runCleanupCommand(class_2168 source, boolean ignoreRecentProtection) {
        MinecraftServer server = source.method_9211();
        CleanupSummary summary = performCleanup(server, ignoreRecentProtection);
        resetCycle(server);

        class_5250 message = buildMessage(CONFIG.messages.manualExecuted, null, DEFAULT_MANUAL_COLOR);
        class_5250 detailed = attachCounts(message, summary);
        broadcast(server, detailed);
        // The same component goes to every player through broadcast and back to the command source
        // through method_9226.
        source.method_9226(() -> detailed, true);

        return summary.totalRemoved();
    }

    /**
     * The interval is read on every tick, so a changed config value takes effect. A new interval
     * restarts the countdown from the current tick instead of adjusting the old target.
     */
    private void handleServerTick(MinecraftServer server) {
        long interval = CONFIG.getIntervalTicks();
        if (interval != cachedIntervalTicks || nextCleanupTick < 0L) {
            cachedIntervalTicks = interval;
            resetCycle(server);
        }

        // method_3780 serves as the current tick count. For example, a nextCleanupTick of 30000 at
        // tick 6000 leaves 24000 ticks remaining.
        long ticksRemaining = nextCleanupTick - server.method_3780();
        sendWarnings(server, ticksRemaining);

        // Using <= means a target that has already passed still triggers the cleanup. resetCycle
        // afterwards schedules the next one.
        if (ticksRemaining <= 0L) {
            CleanupSummary summary = performCleanup(server, false);
            class_5250 executed = buildMessage(CONFIG.messages.executed, null, DEFAULT_EXECUTED_COLOR);
            class_5250 withCounts = attachCounts(executed, summary);
            broadcast(server, withCounts);
            resetCycle(server);
        }
    }

    /**
     * With the default 20-minute interval (24000 ticks), all four warning points qualify. With a
     * 5-minute interval (6000 ticks), the 10- and 5-minute warnings are skipped because their tick
     * counts are not below the interval.
     */
    private void sendWarnings(MinecraftServer server, long ticksRemaining) {
        if (ticksRemaining <= 0L) {
            return;
        }

        for (int i = 0; i < WARNING_MINUTES.length; i++) {
            long minutes = WARNING_MINUTES[i];
            long warningTicks = minutesToTicks(minutes);
            if (warningTicks >= cachedIntervalTicks) {
                continue; // minuto não cabe no intervalo
            }
            // A point that has already passed but was not yet sent fires on the first tick that
            // sees it.
            if (!warningSent[i] && ticksRemaining <= warningTicks) {
                MoboffConfig.ChatMessage warningMessage = warningMessageFor(minutes);
                class_5250 component = buildMessage(warningMessage, formatMinutes(minutes), DEFAULT_WARNING_COLOR);
                warningSent[i] = true;
                broadcast(server, component);
            }
        }
    }

    /**
     * Adds the per-world results for every world that method_3738 yields, then logs the totals
     * once.
     */
    private CleanupSummary performCleanup(MinecraftServer server, boolean ignoreRecentProtection) {
        CleanupSummary summary = new CleanupSummary();
        for (class_3218 world : server.method_3738()) {
            summary.add(cleanupWorld(world, ignoreRecentProtection));
        }
        LOGGER.info("Cleanup finished. Removed {} Pokémon and {} items (ignoreRecentProtection={}).",
                summary.pokemonRemoved, summary.itemsRemoved, ignoreRecentProtection);
        return summary;
    }

    private CleanupSummary cleanupWorld(class_3218 world, boolean ignoreRecentProtection) {
        // Copy first so entities can be discarded while walking the list
        List<class_1297> entities = new ArrayList<>();
        for (class_1297 entity : world.method_27909()) {
            entities.add(entity);
        }

        int pokemonRemoved = 0;
        int itemsRemoved = 0;

        // A PokemonEntity always hits continue, so it never reaches the class_1542 check. Every
        // class_1542 entity gets method_31472 and is counted, with no age or ownership check.
        for (class_1297 entity : entities) {
            if (entity instanceof PokemonEntity pokemonEntity) {
                if (shouldRemovePokemon(pokemonEntity, ignoreRecentProtection)) {
                    pokemonEntity.method_31472();
                    pokemonRemoved++;
                }
                continue;
            }

            if (entity instanceof class_1542 itemEntity) {
                itemEntity.method_31472();
                itemsRemoved++;
            }
        }

        return new CleanupSummary(pokemonRemoved, itemsRemoved);
    }

    /**
     * A Pokémon is kept if any of these holds: it is not wild, it has a player or NPC owner, or it
     * is shiny, legendary, an ultra beast or mythical. It is also kept if it has lived under 2400
     * ticks, unless ignoreRecentProtection is set. For example, an ordinary wild Pokémon at 1000
     * ticks survives an automatic run but is removed by /limpeza clean true.
     */
    private boolean shouldRemovePokemon(PokemonEntity entity, boolean ignoreRecentProtection) {
        Pokemon pokemon = entity.getPokemon();
        if (!pokemon.isWild() || pokemon.isPlayerOwned() || pokemon.isNPCOwned()) {
            return false;
        }

        if (pokemon.getShiny() || pokemon.isLegendary() || pokemon.isUltraBeast() || pokemon.isMythical()) {
            return false;
        }

        if (!ignoreRecentProtection && entity.getTicksLived() < RECENT_PROTECTION_TICKS) {
            return false;
        }

        return true;
    }

    /**
     * Does nothing when method_3760 returns null. Otherwise it sends the message to each player in
     * method_14571.
     */
    private void broadcast(MinecraftServer server, class_2561 message) {
        class_3324 manager = server.method_3760();
        if (manager == null) {
            return;
        }
        for (class_3222 player : manager.method_14571()) {
            player.method_7353(message, false);
        }
    }

    /**
     * A null message or null text becomes an empty string. {time} is replaced only when timeLabel
     * is given, so the completion messages keep any literal {time}. For example, the 5-minute
     * warning turns "em {time}." into "em 5 minutos.".
     */
    private class_5250 buildMessage(MoboffConfig.ChatMessage message, String timeLabel, int fallbackColor) {
        String text = Objects.toString(message != null ? message.text : null, "");
        if (timeLabel != null) {
            text = text.replace("{time}", timeLabel);
        }
        class_5251 color = parseColor(message != null ? message.color : null, fallbackColor);
        return class_2561.method_43470(text).method_27694(style -> style.method_27703(color));
    }

    /**
     * Appends the counts as a child component in its own fixed colour. For example, counts of 3
     * and 7 append " (Pokémons removidos: 3 | Itens removidos: 7)".
     */
    private class_5250 attachCounts(class_5250 base, CleanupSummary summary) {
        class_5250 detail = class_2561.method_43470(String.format(" (Pokémons removidos: %d | Itens removidos: %d)", summary.pokemonRemoved, summary.itemsRemoved))
                .method_27694(style -> style.method_27703(class_5251.method_27717(0xAAAAAA)));
        return base.method_10852(detail);
    }

    /**
     * Tries method_27719 first. If that gives no result, the code strips one leading "#" and
     * parses the rest as hexadecimal, so "FFAA00" and "#FFAA00" both parse. Null, blank or
     * unparseable input falls back to the given colour.
     */
    private class_5251 parseColor(String value, int fallback) {
        if (value != null && !value.isBlank()) {
            DataResult<class_5251> parsed = class_5251.method_27719(value);
            if (parsed.result().isPresent()) {
                return parsed.result().get();
            }
            try {
                String sanitized = value.startsWith("#") ? value.substring(1) : value;
                return class_5251.method_27717(Integer.parseInt(sanitized, 16));
            } catch (Exception ignored) {
            }
        }
        return class_5251.method_27717(fallback);
    }

    private long minutesToTicks(long minutes) {
        return minutes * TICKS_PER_MINUTE;
    }

    /**
     * Builds the {time} label: 1 gives "1 minuto" and 3 gives "3 minutos".
     */
    private String formatMinutes(long minutes) {
        return minutes == 1L ? "1 minuto" : minutes + " minutos";
    }

    /**
     * Schedules the next cleanup one full interval after the current tick and clears every warning
     * flag. The logged minutes come from integer division, so 24000 ticks logs 20.
     */
    private void resetCycle(MinecraftServer server) {
        nextCleanupTick = server.method_3780() + cachedIntervalTicks;
        Arrays.fill(warningSent, false);
        LOGGER.info("Próxima limpeza automática em ~{} minuto(s).", Math.max(1, cachedIntervalTicks / TICKS_PER_MINUTE));
    }

    /**
     * Only 10, 5 and 3 have their own messages. Every other value, including 1, uses warning1.
     */
    private MoboffConfig.ChatMessage warningMessageFor(long minutesBefore) {
        return switch ((int) minutesBefore) {
            case 10 -> CONFIG.messages.warning10;
            case 5 -> CONFIG.messages.warning5;
            case 3 -> CONFIG.messages.warning3;
            default -> CONFIG.messages.warning1;
        };
    }

    /**
     * Mutable counts for one run. cleanupWorld builds one per world, and performCleanup adds them
     * into a single total.
     */
    private static class CleanupSummary {
        private int pokemonRemoved;
        private int itemsRemoved;

        private CleanupSummary() {
            this(0, 0);
        }

        private CleanupSummary(int pokemonRemoved, int itemsRemoved) {
            this.pokemonRemoved = pokemonRemoved;
            this.itemsRemoved = itemsRemoved;
        }

        private void add(CleanupSummary other) {
            this.pokemonRemoved += other.pokemonRemoved;
            this.itemsRemoved += other.itemsRemoved;
        }

        private int totalRemoved() {
            return pokemonRemoved + itemsRemoved;
        }
    }

    /**
     * Returns true only while the config is loaded and blockCropGrowth is on, and then only for a
     * block that is an instance of one of the listed classes.
     */
    public static boolean shouldBlockGrowth(class_2248 block) {
        if (CONFIG == null || !CONFIG.blockCropGrowth) {
            return false;
        }
        return block instanceof class_2256
                || block instanceof class_2302
                || block instanceof class_2513
                || block instanceof class_2195
                || block instanceof class_2421
                || block instanceof class_2523
                || block instanceof class_2266
                || block instanceof class_2393
                || block instanceof class_2391
                || block instanceof class_2279
                || block instanceof class_4777
                || block instanceof class_4950
                || block instanceof class_4776
                || block instanceof class_4951
                || block instanceof class_2211
                || block instanceof class_2202
                || block instanceof class_2282
                || block instanceof class_3830
                || block instanceof class_2473;
    }
}
