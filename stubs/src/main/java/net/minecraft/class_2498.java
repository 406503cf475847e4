// Stand-in for the host's block sound groups (BlockSoundGroup): only those the project names; nothing is played.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_27197 = new class_2498(); // AMETHYST_BLOCK
    public static final class_2498 field_23265 = new class_2498(); // LODESTONE
}
