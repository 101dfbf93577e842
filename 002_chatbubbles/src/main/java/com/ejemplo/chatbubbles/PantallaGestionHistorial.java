package com.ejemplo.chatbubbles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Gestión de los cuadros de historial: añadir, borrar y editar cada uno. Cada cuadro se
 * configura en la pantalla de edición, con vista previa en vivo.
 */
public class PantallaGestionHistorial extends class_437 {
    private final class_437 pantallaAnterior;
    // Botones creados por la lista; se quitan y se vuelven a crear en cada reconstrucción.
    private final List<class_4185> botonesFila = new ArrayList<>();
    // Altura de cada fila de cuadro (botón editar + borrar).
    private static final int ALTO_FILA = 24;
    // Ancho total de la columna de botones.
    private static final int ANCHO_LISTA = 360;

    public PantallaGestionHistorial(class_437 pantallaAnterior) {
        super(class_2561.method_43471("chatbubbles.config.history_boxes_title"));
        this.pantallaAnterior = pantallaAnterior;
    }

    @Override
    protected void method_25426() {
        reconstruir();
    }

    private void reconstruir() {
        // Only buttons recorded in botonesFila are removed, so the rows can be rebuilt in place
        // after a delete.
        for (class_4185 boton : botonesFila) {
            this.method_37066(boton);
        }
        botonesFila.clear();

        List<CuadroHistorial> cuadros = ModConfig.get().cuadrosHistorial;

        int centroX = this.field_22789 / 2;
        int x0 = centroX - ANCHO_LISTA / 2;
        int y = 40;
        // Cada fila: [Editar] [Borrar]. Se recorre una copia porque borrar modifica la lista.
        for (CuadroHistorial cuadro : new ArrayList<>(cuadros)) {
            // Label: the name, the language code in upper case, and an "off" marker when the box
            // is disabled.
            class_4185 botonEditar = class_4185.method_46430(class_2561.method_43470(cuadro.nombre + " ["
                            + cuadro.idioma.toUpperCase() + "]"
                            + (cuadro.activado ? "" : " (" + class_2561.method_43471("options.off").getString() + ")")),
                    b -> abrirEditor(cuadro)).method_46434(x0, y, 310, 20).method_46431();
            this.method_37063(botonEditar);
            botonesFila.add(botonEditar);

            class_4185 botonBorrar = class_4185.method_46430(class_2561.method_43470("\u2716"), b -> {
                // Removes the box from the config list itself, saves, then rebuilds so the
                // remaining rows move up to close the gap.
                cuadros.remove(cuadro);
                ModConfig.guardar();
                reconstruir();
            }).method_46434(x0 + ANCHO_LISTA - 44, y, 44, 20).method_46431();
            this.method_37063(botonBorrar);
            botonesFila.add(botonBorrar);
            y += ALTO_FILA;
        }

        // Botón de añadir: al final de la lista. Cada cuadro nuevo aparece algo desplazado
        // respecto al anterior para que no queden superpuestos.
        class_4185 botonAgregar = class_4185.method_46430(class_2561.method_43471("chatbubbles.config.add_box"),
                b -> {
                    CuadroHistorial nuevo = new CuadroHistorial(
                            "Historial " + (cuadros.size() + 1), ModConfig.get().idiomaDestino);
                    nuevo.posX = 0.02f + 0.03f * cuadros.size();
                    nuevo.posY = 0.15f + 0.03f * cuadros.size();
                    cuadros.add(nuevo);
                    ModConfig.guardar();
                    // Saved immediately, then opened for editing.
                    abrirEditor(nuevo);
                }).method_46434(x0, y + 6, ANCHO_LISTA, 20).method_46431();
        this.method_37063(botonAgregar);
        botonesFila.add(botonAgregar);

        // Barra inferior: Listo centrado abajo.
        class_4185 botonListo = class_4185.method_46430(class_2561.method_43471("chatbubbles.config.done"),
                b -> cerrar()).method_46434(centroX - 60, this.field_22790 - 30, 120, 20).method_46431();
        this.method_37063(botonListo);
        botonesFila.add(botonListo);
    }

    private void abrirEditor(CuadroHistorial cuadro) {
        if (this.field_22787 != null) this.field_22787.method_1507(new PantallaEditarHistorial(this, cuadro));
    }

    private void cerrar() {
        ModConfig.guardar();
        if (this.field_22787 != null) this.field_22787.method_1507(pantallaAnterior);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFFFF);

        // Hint shown while the list is empty. The Add button then sits at y 46.
        if (ModConfig.get().cuadrosHistorial.isEmpty()) {
            context.method_27534(this.field_22793,
                    class_2561.method_43471("chatbubbles.config.history_boxes_empty").method_27692(class_124.field_1080),
                    this.field_22789 / 2, this.field_22790 / 2 - 10, 0x999999);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        cerrar();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
