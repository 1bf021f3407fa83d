// Stand-in for the game's banner renderer: fills the render state's swing before the banner is drawn.
package net.minecraft;

public class class_823 {
    /** A gentle sway of up to 5 degrees, once every 100 ticks of world time. */
    public void method_74337(class_2573 banner, class_11949 state, float tickDelta, class_243 cameraPos,
            class_11683.class_11792 crumblingOverlay) {
        double ticks = banner.worldTime % 100L + tickDelta;
        state.field_62662 = (float) Math.toRadians(5.0 * Math.sin(ticks / 100.0 * 2.0 * Math.PI));
    }
}
