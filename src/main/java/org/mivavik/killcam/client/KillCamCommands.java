/*
 * Listens on the Forge bus with no side restriction. When command registration fires, it passes
 * the dispatcher to TickCommand, which builds the actual command tree.
 */
package org.mivavik.killcam.client;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 命令注册入口 (KillCamCommands)
 * 作用：在 RegisterCommandsEvent 中注册命令
 */
@Mod.EventBusSubscriber(modid = "killcam", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KillCamCommands {

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        
        // 注册 /killCamTick set <percent> 命令
        TickCommand.register(dispatcher);
    }
}
