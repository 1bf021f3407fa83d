// Stand-in for the game's screen: holds its widgets and draws them as text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final List<class_339> children = new ArrayList<>();
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    /**
     * The title is dropped here, unlike the game's screen, which keeps it.
     */
    protected class_437(class_2561 title) {
    }

    void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = new class_327();
        this.children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        for (int i = 0; i < children.size(); i++) {
            class_339 widget = children.get(i);
            context.method_27535(field_22793, class_2561.method_43470("#" + i + " [" + widget.message + "] "
                    + widget.width + "x" + widget.height), widget.x, widget.y, 0xFFFFFFFF);
        }
    }
}
