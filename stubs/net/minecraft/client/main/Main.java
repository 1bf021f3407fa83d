// Stand-in for the game with Fabric Loader: loads the mods on the classpath, then runs one host event per input line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_11949;
import net.minecraft.class_2248;
import net.minecraft.class_243;
import net.minecraft.class_2546;
import net.minecraft.class_2561;
import net.minecraft.class_2573;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_823;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Events, one a line: {@code key CODE}, {@code tick}, {@code config} (Mod Menu opens the settings),
 * {@code click N [F]}, {@code esc} and {@code render wall|standing TIME DELTA}. The open screen is
 * drawn after each line.
 */
public final class Main {
    public static final class_310 CLIENT = new class_310();
    private static final class_823 BANNER_RENDERER = new class_823();
    private static ModMenuApi modMenu;
    /** Mixin handlers by target method, whose intermediary name is unique; called at the method's end. */
    private static final Map<String, List<Handler>> TAIL = new HashMap<>();

    private record Handler(Object mixin, Method method) {
    }

    /**
     * Ignores the launch arguments that the game's main parses; events come from standard input
     * lines until the input ends.
     */
    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            handle(line);
        }
    }

    public static void start() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = json(url);
            String id = mod.get("id").getAsString();
            URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
            if (lang != null) {
                for (Map.Entry<String, JsonElement> entry : json(lang).entrySet()) {
                    class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
            // Unlike Fabric Loader, a mod lacking a mixins list or a client or modmenu entrypoint
            // makes start throw here, since every one of these is read without a check.
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                weave(json(loader.getResource(config.getAsString())));
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(Class.forName(name.getAsString()))).onInitializeClient();
            }
            modMenu = (ModMenuApi) create(Class.forName(entrypoints.getAsJsonArray("modmenu").get(0).getAsString()));
            System.out.println("loaded " + id);
        }
    }

    public static void handle(String line) throws Exception {
        String[] word = line.trim().split("\\s+");
        switch (word[0]) {
            case "key" -> {
                for (class_304 binding : KeyBindingHelper.BINDINGS) {
                    if (binding.code == Integer.parseInt(word[1])) {
                        binding.press();
                    }
                }
            }
            case "tick" -> ClientTickEvents.END_CLIENT_TICK.fire(CLIENT);
            // Only the last loaded mod's factory is kept, so config opens that mod's screen alone,
            // unlike Mod Menu, which lists every mod.
            case "config" -> CLIENT.method_1507(modMenu.getModConfigScreenFactory().create(CLIENT.screen));
            case "click" -> CLIENT.screen.children.get(Integer.parseInt(word[1]))
                    .click(word.length > 2 ? Double.parseDouble(word[2]) : 0.0);
            case "esc" -> CLIENT.screen.method_25419();
            case "render" -> render(word[1].equals("wall"), Long.parseLong(word[2]), Float.parseFloat(word[3]));
            default -> System.out.println("unknown event: " + line);
        }
        if (CLIENT.screen != null) {
            CLIENT.screen.method_25394(new class_332(), 0, 0, 0.0F);
        }
    }

    private static void render(boolean wall, long worldTime, float tickDelta) throws Exception {
        class_2573 banner = new class_2573(new class_2680(wall ? new class_2546() : new class_2248()), worldTime);
        class_11949 state = new class_11949();
        class_243 cameraPos = new class_243();
        BANNER_RENDERER.method_74337(banner, state, tickDelta, cameraPos, null);
        // Every handler runs after the renderer returns, whatever its @At says, unlike Mixin,
        // which injects at the point the @At names.
        for (Handler handler : TAIL.getOrDefault("method_74337", List.of())) {
            handler.method().invoke(handler.mixin(), banner, state, tickDelta, cameraPos, null,
                    new CallbackInfo("method_74337", false));
        }
        System.out.printf(Locale.ROOT, "swing %.2f°%n", Math.toDegrees(state.field_62662));
    }

    private static void weave(JsonObject config) throws Exception {
        for (JsonElement name : config.getAsJsonArray("client")) {
            Class<?> mixinClass = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            Object mixin = create(concreteSubclass(mixinClass));
            for (Method method : mixinClass.getDeclaredMethods()) {
                Inject inject = method.getAnnotation(Inject.class);
                if (inject != null) {
                    method.setAccessible(true);
                    for (String target : inject.method()) {
                        // Targets match by name alone, with the descriptor after the parenthesis
                        // dropped, where Mixin also matches a given descriptor.
                        TAIL.computeIfAbsent(target.split("\\(")[0], key -> new ArrayList<>()).add(new Handler(mixin, method));
                    }
                }
            }
        }
    }

    /** Mixin merges a mixin into its target; here a subclass of the abstract mixin carries its handlers. */
    private static Class<?> concreteSubclass(Class<?> mixinClass) throws IllegalAccessException {
        String parent = Type.getInternalName(mixinClass);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, parent + "$Woven", null, parent, null);
        MethodVisitor constructor = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        constructor.visitVarInsn(Opcodes.ALOAD, 0);
        constructor.visitMethodInsn(Opcodes.INVOKESPECIAL, parent, "<init>", "()V", false);
        constructor.visitInsn(Opcodes.RETURN);
        constructor.visitMaxs(0, 0);
        writer.visitEnd();
        return MethodHandles.privateLookupIn(mixinClass, MethodHandles.lookup()).defineClass(writer.toByteArray());
    }

    private static Object create(Class<?> type) throws Exception {
        return type.getDeclaredConstructor().newInstance();
    }

    private static JsonObject json(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
