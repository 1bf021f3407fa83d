/*
 * Exercises the Static Banners mod end to end through the harness in Main: the mod is loaded once
 * for the whole class, then each test resets the config, saves it and closes any open screen.
 * After that, the test feeds text events through Main.handle and checks three things: captured
 * console output, the static StaticBannersConfig fields and the properties file on disk. Several
 * kinds of state are static and shared between tests: the config fields, the registered key
 * bindings, the client's screen and HUD, and the file under config. Each test therefore depends on
 * the BeforeEach reset and on restoring anything it changes.
 */
package com.example.staticbanners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_329;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod through the stand-in game, as fabric.mod.json joins it; the working directory is target/. */
class StaticBannersTest {
    /**
     * Relative to the working directory, like the folder FabricLoader.getConfigDir returns here,
     * so this is the file the mod reads and writes.
     */
    private static final Path FILE = Path.of("config", "static-banners.properties");
    /**
     * The five keys the file should hold after startup or after reset and save; a Properties
     * compares equal to this Map when their entries match.
     */
    private static final Map<String, String> DEFAULTS = Map.of("enabled", "true", "restingAngleDegrees", "0.0",
            "standingBanners", "true", "wallBanners", "true", "showToggleMessage", "true");
    /**
     * Captured in start, before any BeforeEach rewrites the file, so it shows only what startup
     * wrote.
     */
    private static Properties fileAtStart;

    @BeforeAll
    static void start() throws Exception {
        // Without this delete, a file left by an earlier run could satisfy the defaults check.
        Files.deleteIfExists(FILE);
        // Must run only once: each call registers the mod's binding and tail handlers again, and
        // the key test reads binding 0.
        Main.start();
        fileAtStart = saved();
    }

    @BeforeEach
    void defaults() {
        // The fields and the file both return to DEFAULTS before each test, whatever the last test
        // left.
        StaticBannersConfig.resetDefaults();
        StaticBannersConfig.save();
        // With no screen open, handle draws nothing extra, and the next settings screen opens over
        // a null parent.
        Main.CLIENT.method_1507(null);
    }

    /**
     * Returns everything printed while the lines run, including the screen drawn after each line.
     */
    private static String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush pushes each println into the buffer, and UTF-8 matches the decode below, which
        // keeps the degree sign intact.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                Main.handle(line);
            }
        } finally {
            // Restored in finally so a failing event cannot leave later tests writing into a dead
            // buffer.
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Reads the file fresh on each call; an absent file throws.
     */
    private static Properties saved() throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(FILE)) {
            properties.load(reader);
        }
        return properties;
    }

    @Test
    void startWritesTheDefaultsAndRegistersTheToggleKey() throws Exception {
        assertEquals(DEFAULTS, fileAtStart);
        // Relies on the toggle key being the first binding registered.
        class_304 key = KeyBindingHelper.BINDINGS.get(0);
        assertEquals(66, key.code);
        assertEquals("static-banners:main", key.category.id.toString());
    }

    @Test
    void eachQueuedPressTogglesOnceAtTheNextTickAndIsSaved() throws Exception {
        // A press only raises the binding's count; the toggle waits for the end-of-tick listeners.
        run("key 66");
        assertTrue(StaticBannersConfig.enabled);
        assertEquals("overlay: Static Banners: OFF", run("tick").trim());
        assertFalse(StaticBannersConfig.enabled);
        assertEquals("false", saved().get("enabled"));

        // Starting from false, two presses and one tick must end false again, so both presses are
        // expected to be taken in that tick, each by one method_1436 call.
        run("key 66", "key 66", "tick");
        assertFalse(StaticBannersConfig.enabled);

        StaticBannersConfig.showToggleMessage = false;
        // The toggle still happens with the message off, and with no screen open nothing is
        // printed.
        assertEquals("", run("key 66", "tick"));
        assertTrue(StaticBannersConfig.enabled);

        // With no HUD, a toggle with messages on must still flip and not throw; the finally puts
        // the HUD back.
        class_329 hud = Main.CLIENT.field_1705;
        Main.CLIENT.field_1705 = null;
        try {
            StaticBannersConfig.showToggleMessage = true;
            run("key 66", "tick");
            assertFalse(StaticBannersConfig.enabled);
        } finally {
            Main.CLIENT.field_1705 = hud;
        }
    }

    @Test
    void loadFallsBackKeyByKeyAndClampsTheAngle() throws Exception {
        // Set away from the defaults so the test can tell a fall back to defaults from keeping the
        // previous values.
        StaticBannersConfig.standingBanners = false;
        StaticBannersConfig.restingAngleDegrees = 3.0F;
        // Expected: yes reads as false and TRUE as true, as Boolean.parseBoolean would; the bad
        // angle and the absent standingBanners key take their defaults.
        Files.writeString(FILE, "enabled=yes\nwallBanners=TRUE\nrestingAngleDegrees=abc\n");
        StaticBannersConfig.load();
        assertFalse(StaticBannersConfig.enabled);
        assertTrue(StaticBannersConfig.wallBanners);
        assertTrue(StaticBannersConfig.standingBanners);
        assertEquals(0.0F, StaticBannersConfig.restingAngleDegrees);

        // Out-of-range angles are expected to clamp to 15 and -15 degrees.
        Files.writeString(FILE, "restingAngleDegrees=40\n");
        StaticBannersConfig.load();
        assertEquals(15.0F, StaticBannersConfig.restingAngleDegrees);
        Files.writeString(FILE, "restingAngleDegrees=-40\n");
        StaticBannersConfig.load();
        assertEquals(-15.0F, StaticBannersConfig.restingAngleDegrees);
    }

    @Test
    void aReadFailureResetsEverythingAndAWriteFailureIsDropped() throws Exception {
        // A directory at the file's path makes both reading and writing throw IOException.
        Files.delete(FILE);
        Files.createDirectory(FILE);
        try {
            StaticBannersConfig.enabled = false;
            StaticBannersConfig.restingAngleDegrees = 5.0F;
            // A failed read is expected to reset every field, including the two set just above.
            StaticBannersConfig.load();
            assertTrue(StaticBannersConfig.enabled);
            assertEquals(0.0F, StaticBannersConfig.restingAngleDegrees);
            // The only check here is that save does not throw.
            StaticBannersConfig.save();
        } finally {
            // Removing the directory lets the next BeforeEach write a regular file again.
            Files.delete(FILE);
        }
    }

    @Test
    void settingsScreenKeepsEditsLocalUntilSave() throws Exception {
        // Opened over no screen; the lines give positions in the 854x480 window.
        String screen = run("config");
        assertTrue(screen.contains("Static Banners Settings @48,26\nEnabled @48,80\nResting angle @48,104\n"), screen);
        // This settings screen becomes the parent of the one opened next, so saving must return to
        // it.
        class_437 parent = Main.CLIENT.screen;

        String edited = run("config", "click 0", "click 2 0.73");
        assertTrue(edited.contains("#0 [OFF] 180x20 @524,74\n") && edited.contains("#2 [7.0°] 180x20 @524,98\n"), edited);
        // Edits stay inside the screen: the fields and the file still hold the defaults.
        assertTrue(StaticBannersConfig.enabled);
        assertEquals("true", saved().get("enabled"));

        // Widget 12 is expected to apply the edits, write the file and reopen the parent.
        run("click 12");
        assertSame(parent, Main.CLIENT.screen);
        assertFalse(StaticBannersConfig.enabled);
        assertEquals(7.0F, StaticBannersConfig.restingAngleDegrees);
        assertEquals("7.0", saved().get("restingAngleDegrees"));
    }

    @Test
    void cancelEscapeAndResetsDiscardEdits() throws Exception {
        String defaultScreen = run("config");
        // Widget 11 returns to the parent, which is null because BeforeEach closed every screen.
        run("click 0", "click 11");
        assertNull(Main.CLIENT.screen);
        run("config", "click 0", "esc");
        assertNull(Main.CLIENT.screen);
        assertTrue(StaticBannersConfig.enabled);

        // Each even widget from 0 to 8 is edited; the odd widgets 1 to 9, and then widget 10
        // alone, are expected to undo those edits.
        String[] edits = {"config", "click 0", "click 2 1", "click 4", "click 6", "click 8"};
        run(edits);
        // endsWith is used because a screen is drawn after every click; only the last draw must
        // match the default screen.
        assertTrue(run("click 1", "click 3", "click 5", "click 7", "click 9").endsWith(defaultScreen));
        run("click 12");
        assertEquals(DEFAULTS, saved());
        run(edits);
        assertTrue(run("click 10").endsWith(defaultScreen));
        run("click 12");
        assertEquals(DEFAULTS, saved());
    }

    @Test
    void restingAngleReplacesTheSwingOfEachEnabledKindOfBanner() throws Exception {
        // The harness renderer's own sway: wall at 10.5 ticks gives 5·sin(0.105·2π) ≈ 3.06°, and
        // standing at 30 ticks gives 5·sin(0.6π) ≈ 4.76°.
        StaticBannersConfig.enabled = false;
        String wallSwing = run("render wall 10 0.5");
        String standingSwing = run("render standing 30 0");
        assertFalse(wallSwing.equals("swing 7.50°\n") || standingSwing.equals("swing 7.50°\n"));

        StaticBannersConfig.enabled = true;
        StaticBannersConfig.restingAngleDegrees = 7.5F;
        // 7.5 is above the renderer's 5 degree peak, so this value can only come from the mod.
        assertEquals("swing 7.50°\n", run("render wall 10 0.5"));
        assertEquals("swing 7.50°\n", run("render standing 30 0"));

        StaticBannersConfig.wallBanners = false;
        // With wall banners off, only the wall render keeps its sway; output order follows the two
        // renders.
        assertEquals(wallSwing + "swing 7.50°\n", run("render wall 10 0.5", "render standing 30 0"));
        StaticBannersConfig.wallBanners = true;
        StaticBannersConfig.standingBanners = false;
        assertEquals("swing 7.50°\n" + standingSwing, run("render wall 10 0.5", "render standing 30 0"));
    }
}
