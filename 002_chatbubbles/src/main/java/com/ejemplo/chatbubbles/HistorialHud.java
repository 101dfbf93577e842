package com.ejemplo.chatbubbles;

public class HistorialHud {

    public static void registrar() {
    }

}
