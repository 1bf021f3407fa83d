// Stand-in for the game's text: a literal string, or a translation key resolved through the loaded en_us files.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2561 {
    /** Filled by the game from each mod's assets/<id>/lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translatable;

    private class_2561(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, false);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    @Override
    public String toString() {
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }
}
