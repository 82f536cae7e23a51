// Stand-in for the Minecraft 1.12.2 server internals that TelroVio reaches by reflection.
package net.minecraft.server.v1_12_R1;

public class MojangsonParseException extends Exception {
    public MojangsonParseException(String message) {
        super(message);
    }
}
