// Stand-in for Minecraft's GameOptions (class_315), stubs/: see the README.
package net.minecraft;

public class class_315 {
    /** The game's language, e.g. "en_us". */
    public String field_1883 = "en_us";
}
