// Stand-in for Minecraft's MessageType (class_2556), stubs/: see the README.
package net.minecraft;

public final class class_2556 {
    /** MessageType.Parameters: the sender's display name. */
    public record class_7602(class_2561 method_44837) {
    }
}
