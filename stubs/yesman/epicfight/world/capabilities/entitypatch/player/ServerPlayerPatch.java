// Stand-in for Epic Fight's ServerPlayerPatch.
package yesman.epicfight.world.capabilities.entitypatch.player;

import yesman.epicfight.api.animation.Animator;

public class ServerPlayerPatch {
    private final Animator animator = new Animator();

    public Animator getAnimator() { return animator; }
}
