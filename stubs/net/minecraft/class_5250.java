// Stand-in for Minecraft's MutableText: prints each part after its colour.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String text;
    private String siblings = "";
    private class_2583 style = new class_2583(null);

    class_5250(String text) { this.text = text; }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings += text;
        return this;
    }

    @Override public String toString() { return style + text + siblings; }
}
