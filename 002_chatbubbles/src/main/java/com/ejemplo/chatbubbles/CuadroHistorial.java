package com.ejemplo.chatbubbles;

import java.util.UUID;

// Un cuadro = una copia del historial global, todos muestran los mismos mensajes
// pero cada cuadro traduce a SU idioma. Las traducciones se cachean por idioma
// en HistorialGlobal, y cada cuadro solo elige qué traducción ya cacheada mostrar.
public class CuadroHistorial {
    public String id;
    public String nombre;
    public boolean activado;
    public String idioma; // idioma en el que ESTE cuadro muestra la conversación
    public float posX;
    public float posY;
    public int ancho;
    public int alto;
    public float opacidadFondo;
    // memoria maxima de mensajes del cuadro.
    public int maxMensajes;

    public boolean autoScroll;

    public CuadroHistorial() {
        // The random id is the key for this box's scroll position in HistorialGlobal, so two boxes
        // with the same name still scroll independently.
        this.id = UUID.randomUUID().toString();
        this.nombre = "Historial";
        this.activado = true;
        this.idioma = "es";
        this.posX = 0.02f;
        this.posY = 0.15f;
        this.ancho = 280;
        this.alto = 220;
        this.opacidadFondo = 0.78f;
        this.maxMensajes = 50;
        this.autoScroll = true;
    }

    public CuadroHistorial(String nombre, String idioma) {
        this();
        this.nombre = nombre;
        this.idioma = idioma;
    }

    /**
     * Copies every field except id, so the copy gets a fresh id and its own scroll position
     * instead of sharing the source's.
     */
    public CuadroHistorial copiaConNuevoId() {
        CuadroHistorial c = new CuadroHistorial();
        c.nombre = this.nombre;
        c.activado = this.activado;
        c.idioma = this.idioma;
        c.posX = this.posX;
        c.posY = this.posY;
        c.ancho = this.ancho;
        c.alto = this.alto;
        c.opacidadFondo = this.opacidadFondo;
        c.maxMensajes = this.maxMensajes;
        c.autoScroll = this.autoScroll;
        return c;
    }
}
