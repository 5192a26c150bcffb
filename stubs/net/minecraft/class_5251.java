// Stand-in for Minecraft's TextColor.
package net.minecraft;

import com.mojang.serialization.DataResult;

import java.util.Optional;

public record class_5251(int rgb) {
    public static class_5251 method_27717(int rgb) { return new class_5251(rgb & 0xFFFFFF); }

    public static DataResult<class_5251> method_27719(String name) {
        boolean valid = name.matches("#[0-9A-Fa-f]{6}");
        return new DataResult<>(valid ? Optional.of(method_27717(Integer.parseInt(name.substring(1), 16))) : Optional.empty());
    }

    @Override public String toString() { return String.format("#%06X", rgb); }
}
