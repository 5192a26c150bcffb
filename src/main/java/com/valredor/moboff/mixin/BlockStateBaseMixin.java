package com.valredor.moboff.mixin;

import com.valredor.moboff.MoboffMod;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into AbstractBlockState to prevent random ticks (plant growth) from
 * being evaluated for blocks whose growth is blocked.
 */
@Mixin(class_4970.class_4971.class)
public abstract class BlockStateBaseMixin {

    /**
     * Shadow binds to the target's own method_26204, so the name and signature must match it
     * exactly; it supplies the class_2248 checked below.
     */
    @Shadow
    public abstract class_2248 method_26204();

    /**
     * Cancel randomTick for blocks whose growth is disabled.
     */
    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void moboff$stopPlantGrowth(class_3218 world, class_2338 pos, class_5819 random,
                                        CallbackInfo ci) {
        // Runs at HEAD, so the check comes before any of randomTick's own work.
        if (MoboffMod.shouldBlockGrowth(this.method_26204())) {
            // Cancelling here skips the entire random tick; this only works because the injection
            // is declared cancellable.
            ci.cancel();
        }
    }
}
