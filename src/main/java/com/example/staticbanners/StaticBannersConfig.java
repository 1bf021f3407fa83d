/*
 * Holds the mod's settings as mutable static fields and persists them as a Java properties file
 * named static-banners.properties in the Fabric config directory. load reads the file into the
 * fields, creating it with defaults when it is absent, and save writes all five fields back. Other
 * classes read and assign the fields directly and call save afterwards. The file therefore holds
 * whatever the fields contained at the last successful save.
 */
package com.example.staticbanners;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class StaticBannersConfig {
    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("static-banners.properties");

    /**
     * These initial values must stay equal to resetDefaults and to the fallback strings used in
     * load, or a fresh install and a missing key would disagree.
     */
    public static boolean enabled = true;
    public static float restingAngleDegrees = 0.0F;
    public static boolean standingBanners = true;
    public static boolean wallBanners = true;
    public static boolean showToggleMessage = true;

    private StaticBannersConfig() {
    }

    public static void resetDefaults() {
        enabled = true;
        restingAngleDegrees = 0.0F;
        standingBanners = true;
        wallBanners = true;
        showToggleMessage = true;
    }

    public static void load() {
        Properties props = new Properties();
        // A missing file is replaced at once with one holding the defaults, so the next load finds
        // every key present.
        if (!Files.exists(CONFIG_PATH)) {
            resetDefaults();
            save();
            return;
        }

        try (InputStream in = Files.newInputStream(CONFIG_PATH)) {
            props.load(in);
            // Boolean.parseBoolean yields true only for a case-insensitive "true", so text such as
            // "yes" or "1" reads as false, while an absent key falls back to "true".
            enabled = Boolean.parseBoolean(props.getProperty("enabled", "true"));
            standingBanners = Boolean.parseBoolean(props.getProperty("standingBanners", "true"));
            wallBanners = Boolean.parseBoolean(props.getProperty("wallBanners", "true"));
            showToggleMessage = Boolean.parseBoolean(props.getProperty("showToggleMessage", "true"));

            // A non-numeric angle such as "abc" falls back to 0.0 instead of aborting the whole
            // load.
            try {
                restingAngleDegrees = Float.parseFloat(props.getProperty("restingAngleDegrees", "0.0"));
            } catch (NumberFormatException ignored) {
                restingAngleDegrees = 0.0F;
            }
            // Clamps to the same -15 to 15 degree range the settings slider covers; 40 becomes 15
            // and -20 becomes -15.
            restingAngleDegrees = Math.max(-15.0F, Math.min(15.0F, restingAngleDegrees));
        } catch (IOException ignored) {
            // A read failure discards values already parsed in this call and restores defaults,
            // but the file itself is left as it was.
            resetDefaults();
        }
    }

    public static void save() {
        Properties props = new Properties();
        props.setProperty("enabled", Boolean.toString(enabled));
        props.setProperty("restingAngleDegrees", Float.toString(restingAngleDegrees));
        props.setProperty("standingBanners", Boolean.toString(standingBanners));
        props.setProperty("wallBanners", Boolean.toString(wallBanners));
        props.setProperty("showToggleMessage", Boolean.toString(showToggleMessage));

        // createDirectories makes sure the config folder exists first; write failures are
        // swallowed, so the in-memory values remain in effect even when the file was not updated.
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (OutputStream out = Files.newOutputStream(CONFIG_PATH)) {
                props.store(out, "Static Banners configuration");
            }
        } catch (IOException ignored) {
        }
    }
}
