// Stand-in for Minecraft's TextRenderer (class_327), stubs/: see the README. The draw context draws
// every glyph 6 px wide.
package net.minecraft;

public class class_327 {
}
