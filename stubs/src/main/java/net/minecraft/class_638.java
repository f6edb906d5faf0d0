// Stand-in for Minecraft's class_638 (ClientWorld): not the real game, just enough for the mod to run.
package net.minecraft;

public class class_638 {
}
