// Stand-in for the game's block breaking overlay types.
package net.minecraft;

public class class_11683 {
    public static class class_11792 {
    }
}
