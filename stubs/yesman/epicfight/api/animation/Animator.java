// Stand-in for Epic Fight's Animator: what a player is playing, which the game's part sets.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.types.StaticAnimation;

public class Animator {
    private AnimationPlayer player;

    public void playAnimation(String id) { player = new AnimationPlayer(new StaticAnimation(id)); }
    public AnimationPlayer getPlayerFor(StaticAnimation animation) { return player; }
}
