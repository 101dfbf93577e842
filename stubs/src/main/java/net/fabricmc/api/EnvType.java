// Stand-in for Fabric Loader's EnvType, stubs/: see the README.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
