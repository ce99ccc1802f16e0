// Stand-in for Minecraft's namespaced id, such as minecraft:iron_spear.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** "minecraft:stick" or "stick", which takes the minecraft namespace. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getPath() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
