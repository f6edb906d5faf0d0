// Stand-in for Minecraft's class_6880 (RegistryEntry): not the real game, just enough for the mod to run.
package net.minecraft;

/** A registered value; two entries of the same value are equal. */
public record class_6880<T>(T comp_349) {
}
