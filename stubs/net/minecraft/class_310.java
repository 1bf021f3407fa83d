// Stand-in for the game client: its HUD and the open screen, laid out in an 854x480 window.
package net.minecraft;

public class class_310 {
    public class_329 field_1705 = new class_329();
    public class_437 screen;

    /**
     * Null just closes the screen here; the game opens its title screen instead when no world is
     * loaded.
     */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 854, 480);
        }
    }
}
