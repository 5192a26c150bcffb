// Stand-in for Cobblemon's Pokemon: its traits are the summon words.
package com.cobblemon.mod.common.pokemon;

import java.util.Set;

public record Pokemon(Set<String> traits) {
    public boolean isWild() { return !isPlayerOwned() && !isNPCOwned(); }
    public boolean isPlayerOwned() { return traits.contains("player"); }
    public boolean isNPCOwned() { return traits.contains("npc"); }
    public boolean getShiny() { return traits.contains("shiny"); }
    public boolean isLegendary() { return traits.contains("legendary"); }
    public boolean isUltraBeast() { return traits.contains("ultrabeast"); }
    public boolean isMythical() { return traits.contains("mythical"); }
}
