// Stand-in for Minecraft 1.7.10's ChatComponentText, not the game.
package net.minecraft.util;

/**
 * Plain text only, without style or siblings.
 */
public class ChatComponentText {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    /** The message's text. */
    public String func_150260_c() {
        return text;
    }
}
