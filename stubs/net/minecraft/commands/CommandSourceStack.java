// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final int permissionLevel;
    public final List<Component> replies = new ArrayList<>();

    public CommandSourceStack(int permissionLevel) { this.permissionLevel = permissionLevel; }
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    /**
     * Only records the message, and allowLogging is ignored.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { replies.add(message.get()); }
}
