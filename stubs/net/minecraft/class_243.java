// Stand-in for the game's vector, here the camera position.
package net.minecraft;

public class class_243 {
}
