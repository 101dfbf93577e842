// Stand-in for Minecraft's SignedMessage (class_7471), stubs/: see the README.
package net.minecraft;

public record class_7471(class_2561 method_46291) {
}
