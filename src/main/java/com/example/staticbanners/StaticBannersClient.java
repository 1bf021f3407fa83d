/*
 * Registers a key binding under its own category, defaulting to the B key, after loading the saved
 * settings. At the end of every client tick it polls that binding to flip the global enabled flag
 * in StaticBannersConfig. Each flip is persisted, and the new state is optionally shown as ON or
 * OFF through client.field_1705.
 */
package com.example.staticbanners;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class StaticBannersClient implements ClientModInitializer {
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("static-banners", "main"));

    private static class_304 toggleKey;

    @Override
    public void onInitializeClient() {
        // The load has to run before the tick handler exists, so the first press flips the value
        // read from disk rather than the field's initial value.
        StaticBannersConfig.load();

        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.static-banners.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_B,
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops as long as method_1436 reports true, so each iteration flips the flag and
            // rewrites the file; an even number of iterations in one tick leaves the flag
            // unchanged.
            while (toggleKey.method_1436()) {
                StaticBannersConfig.enabled = !StaticBannersConfig.enabled;
                StaticBannersConfig.save();

                // When field_1705 is null only the message is skipped; the toggle and save above
                // have already happened.
                if (StaticBannersConfig.showToggleMessage && client.field_1705 != null) {
                    client.field_1705.method_1758(
                            class_2561.method_43470("Static Banners: " + (StaticBannersConfig.enabled ? "ON" : "OFF")),
                            false
                    );
                }
            }
        });
    }
}
