/*
 * Injects at the end of method_74337 in class_823, which receives the banner, a class_11949 state
 * object and a camera position. It overwrites the state's field_62662 with the configured resting
 * angle, converted from degrees to radians, so 15 degrees becomes about 0.2618. The write happens
 * only when the mod is enabled and the banner's kind is selected in the config. Otherwise the
 * state keeps whatever value the original method left.
 */
package com.example.staticbanners.mixin;

import com.example.staticbanners.StaticBannersConfig;

import net.minecraft.class_11683;
import net.minecraft.class_11949;
import net.minecraft.class_243;
import net.minecraft.class_2546;
import net.minecraft.class_2573;
import net.minecraft.class_823;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_823.class)
public abstract class BannerRendererMixin {
    @Inject(
            method = "method_74337(Lnet/minecraft/class_2573;Lnet/minecraft/class_11949;FLnet/minecraft/class_243;Lnet/minecraft/class_11683$class_11792;)V",
            at = @At("TAIL")
    )
    private void staticBanners$applyRestingAngle(
            class_2573 banner,
            class_11949 state,
            float tickDelta,
            class_243 cameraPos,
            @Nullable class_11683.class_11792 crumblingOverlay,
            CallbackInfo ci
    ) {
        // The config is read on every call, so a toggle or saved setting applies on the next call
        // without reloading anything.
        if (!StaticBannersConfig.enabled) {
            return;
        }

        // A banner counts as wall-mounted when the block from method_11010().method_26204() is a
        // class_2546; every other block is treated as standing.
        boolean wall = banner.method_11010().method_26204() instanceof class_2546;
        if (wall && !StaticBannersConfig.wallBanners) {
            return;
        }
        if (!wall && !StaticBannersConfig.standingBanners) {
            return;
        }

        // Replace the banner's swing angle with the fixed resting angle.
        state.field_62662 = (float) Math.toRadians(StaticBannersConfig.restingAngleDegrees);
    }
}
