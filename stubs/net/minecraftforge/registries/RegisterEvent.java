// Stand-in for Forge's RegisterEvent: fired on the mod bus when the game fills its registries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
