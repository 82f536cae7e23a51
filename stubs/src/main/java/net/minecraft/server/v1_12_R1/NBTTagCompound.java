// Stand-in for the Minecraft 1.12.2 server internals that TelroVio reaches by reflection.
package net.minecraft.server.v1_12_R1;

public class NBTTagCompound {
    private final String text;

    NBTTagCompound(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        // Compares text; the server compares tags.
        return o instanceof NBTTagCompound && text.equals(o.toString());
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
