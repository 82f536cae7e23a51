// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit;

public final class Color {
    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Accepts values outside 0 to 255, which Bukkit's Color rejects with IllegalArgumentException.
     */
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).red == red && ((Color) o).green == green && ((Color) o).blue == blue;
    }

    public int hashCode() {
        return red << 16 | green << 8 | blue;
    }

    public String toString() {
        return "Color:" + red + "," + green + "," + blue;
    }
}
