// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

import java.util.*;

public class class_3218 {
    final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_4970.class_4971> blocks = new HashMap<>();

    public Iterable<class_1297> method_27909() { return entities; }

    public void spawn(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
    }

    public void setBlock(class_2338 pos, class_4970.class_4971 state) { blocks.put(pos, state); }

    public void tick() {
        entities.forEach(entity -> entity.age++);
        blocks.forEach((pos, state) -> state.method_26199(this, pos, null));
    }
}
