// Stand-in for the host's player abilities (PlayerAbilities).
package net.minecraft;

public class class_1656 {
    // creativeMode
    public boolean field_7477;
}
