// Stand-in for the game's banner render state: the swing, in radians.
package net.minecraft;

public class class_11949 {
    public float field_62662;
}
