// Stand-in for the game's HUD: prints each overlay message.
package net.minecraft;

public class class_329 {
    public void method_1758(class_2561 message, boolean tinted) {
        System.out.println("overlay: " + message);
    }
}
