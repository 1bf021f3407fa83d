// Stand-in for the game's widget base that buttons and sliders share: position, size and message.
package net.minecraft;

public abstract class class_339 {
    final int x;
    final int y;
    final int width;
    final int height;
    class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** A click at the fraction {@code at} of the widget's width. */
    public abstract void click(double at);
}
