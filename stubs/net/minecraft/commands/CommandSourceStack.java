// Stand-in for Minecraft's CommandSourceStack: who runs a command, with a permission level, keeping
// the replies it was sent.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final int permissionLevel;
    public final List<Component> replies = new ArrayList<>();

    public CommandSourceStack(int permissionLevel) { this.permissionLevel = permissionLevel; }
    public boolean m_6761_(int level) { return permissionLevel >= level; } // hasPermission
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { replies.add(message.get()); } // sendSuccess
}
