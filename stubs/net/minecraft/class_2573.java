// Stand-in for the game's banner block entity: its block state and its world's time.
package net.minecraft;

public class class_2573 {
    public final long worldTime;
    private final class_2680 state;

    public class_2573(class_2680 state, long worldTime) {
        this.state = state;
        this.worldTime = worldTime;
    }

    public class_2680 method_11010() {
        return state;
    }
}
