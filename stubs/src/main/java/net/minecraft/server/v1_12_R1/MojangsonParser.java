// Stand-in for the Minecraft 1.12.2 server internals that TelroVio reaches by reflection.
package net.minecraft.server.v1_12_R1;

public class MojangsonParser {
    /**
     * Checks only brace balance; Minecraft's parser also validates the NBT syntax inside.
     */
    public static NBTTagCompound parse(String text) throws MojangsonParseException {
        String trimmed = text.trim();
        int depth = 0;
        for (int i = 0; i < trimmed.length(); i++) {
            depth += trimmed.charAt(i) == '{' ? 1 : trimmed.charAt(i) == '}' ? -1 : 0;
            if (depth <= 0 && i < trimmed.length() - 1 || depth < 0) {
                throw new MojangsonParseException("Not one compound at: " + trimmed.substring(0, i + 1));
            }
        }
        if (depth != 0 || !trimmed.startsWith("{")) {
            throw new MojangsonParseException("Not one compound: " + text);
        }
        return new NBTTagCompound(trimmed);
    }
}
