/*
 * Builds the /killCamTick set <percent> command tree on a Brigadier dispatcher. When the command
 * runs, it forwards the parsed float to TickChange.requestChange and reports the new value back to
 * the command source.
 */
package org.mivavik.killcam.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import org.mivavik.killcam.event.TickChange;

/**
 * 命令：/killCamTick set <percent>
 * 作用：请求修改游戏刻速度。
 */
public class TickCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate calls the source's level-2 check, so sources that fail it never
        // see or run the command.
        dispatcher.register(Commands.m_82127_("killCamTick")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("percent", FloatArgumentType.floatArg(0.001f, 100000000))
                                .executes(context -> setTickSpeed(context, FloatArgumentType.getFloat(context, "percent"))))));
    }

    private static int setTickSpeed(CommandContext<CommandSourceStack> context, float percent) {
        TickChange.requestChange(percent);
        // The § codes colour the label and the value; the message is built lazily from the
        // supplier.
        context.getSource().m_288197_(() -> Component.m_237113_("§aGame Tick Set To: §e" + percent), true);
        // Returns 1 as the command's success count.
        return 1;
    }
}
