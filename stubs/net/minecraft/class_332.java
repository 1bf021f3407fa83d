// Stand-in for the game's draw context: text is printed with its position; fills draw nothing.
package net.minecraft;

public class class_332 {
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        System.out.println(text + " @" + x + "," + y);
    }
}
