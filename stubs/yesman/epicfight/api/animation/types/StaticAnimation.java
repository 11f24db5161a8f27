// Stand-in for Epic Fight's StaticAnimation.
package yesman.epicfight.api.animation.types;

public class StaticAnimation {
    private final String id;

    public StaticAnimation(String id) { this.id = id; }
    public StaticAnimation getRealAnimation() { return this; }
    @Override
    public String toString() { return id; }
}
