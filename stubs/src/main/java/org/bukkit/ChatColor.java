package org.bukkit;

/* Stand-in for the Bukkit API: chat colours, each printed as its colour code. */
public enum ChatColor {
    RED('c'), GREEN('a'), DARK_RED('4'), WHITE('f'), YELLOW('e'), AQUA('b'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
