// Stand-in for Minecraft's AlwaysSelectedEntryListWidget (class_4280), stubs/: see the README.
package net.minecraft;

/**
 * Adds no behaviour to class_350, while Minecraft's version also narrates the selected entry.
 */
public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_350<E> {

    protected class_4280(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        super(client, width, height, top, bottom, itemHeight);
    }

    /** AlwaysSelectedEntryListWidget.Entry. */
    public abstract static class class_4281<E extends class_4281<E>> extends class_350.class_351<E> {
        public abstract class_2561 method_37006();
    }
}
