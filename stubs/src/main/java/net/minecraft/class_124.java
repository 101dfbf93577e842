// Stand-in for Minecraft's Formatting (class_124), stubs/: see the README.
package net.minecraft;

public enum class_124 {
    field_1075(0x55FFFF), // AQUA
    field_1067(null),     // BOLD
    field_1080(0xAAAAAA), // GRAY
    field_1054(0xFFFF55); // YELLOW

    final Integer color;

    class_124(Integer color) {
        this.color = color;
    }
}
