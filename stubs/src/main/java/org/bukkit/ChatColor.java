// Stand-in for Bukkit's ChatColor: the red colour code and the translation of alternate colour codes.
package org.bukkit;

public enum ChatColor {
    /**
     * Only RED, unlike Bukkit's full set.
     */
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])", "\u00A7$1");
    }
}
