// Stand-in for the game's key binding: counts the presses of its key until the mod takes them.
package net.minecraft;

public class class_304 {
    public final int code;
    public final class_11900 category;
    private int presses;

    /**
     * The translation key and input type are dropped here; the game's binding keeps both.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
        this.category = category;
    }

    public void press() {
        presses++;
    }

    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public static final class class_11900 {
        public final class_2960 id;

        private class_11900(class_2960 id) {
            this.id = id;
        }

        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
