// Stand-in for Minecraft's Identifier (class_2960), stubs/: see the README.
package net.minecraft;

public record class_2960(String namespace, String path) {
}
