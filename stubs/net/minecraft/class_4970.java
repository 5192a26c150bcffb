// Stand-in for Minecraft's AbstractBlock and AbstractBlockState: a random tick grows a crop.
package net.minecraft;

public abstract class class_4970 {
    public abstract static class class_4971 {
        private final class_2248 block;
        private int age;

        protected class_4971(class_2248 block) { this.block = block; }

        public class_2248 method_26204() { return block; }

        public void method_26199(class_3218 world, class_2338 pos, class_5819 random) {
            if (block instanceof class_2302 && age < 7) {
                System.out.println("Wheat at " + pos + " grew to age " + ++age);
            }
        }
    }
}
