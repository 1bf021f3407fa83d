// Stand-in for the game's wall banner block.
package net.minecraft;

public class class_2546 extends class_2248 {
}
