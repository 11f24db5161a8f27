/*
 * Declares the mod's common configuration as one Forge config spec, built in a single static
 * block. That block registers each option with the shared builder in order, grouped into a "Kill
 * Cam Settings" section and an "Epic Fight Compat" section, and keeps the handle each call returns
 * in a public static field. It finishes by building the spec into COMMON_CONFIG, so every option
 * field is assigned before that object exists. Other code reads settings through the handles' get
 * calls, which Forge only answers once the spec is registered and its file loaded.
 */
package org.mivavik.killcam;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation makes Forge scan this class for static event handlers on the mod event bus of the
 * mod with id killcam.
 */
@Mod.EventBusSubscriber(modid = "killcam", bus = Mod.EventBusSubscriber.Bus.MOD)
public class KillCamConfig {

    /**
     * One builder is shared by every define call in the static block, so the order of those calls
     * sets both the section an option falls in and its position in the generated file.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only by the last statement of the static block, after every option has been
     * defined; options defined on the builder after build() would not be in this spec.
     */
    public static final ForgeConfigSpec COMMON_CONFIG;

    /**
     * The following Boolean handles use plain define with a Boolean default, so Forge infers the
     * type from the default and replaces a stored value of another type with that default.
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLE_KILLCAM;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLE_KILLCAM_TIMESLOW;
    public static final ForgeConfigSpec.ConfigValue<Boolean> INVULNERABLE_DURING_KILLCAM;
    public static final ForgeConfigSpec.ConfigValue<Boolean> TURNING_LOCK_DURING_KILLCAM;
    /**
     * Both delays are counted in game ticks at the standard 20 per second, so the defaults of 6
     * and 11 are 0.3 and 0.55 seconds; neither has a range check, so negative values pass.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> KILLCAM_TIMESLOW_DELAY_BEGIN;
    public static final ForgeConfigSpec.ConfigValue<Integer> KILLCAM_TIMESLOW_DELAY_END;
    public static final ForgeConfigSpec.ConfigValue<Integer> KILLCAM_TIMESLOW_AMPLIFIER;
    /**
     * A Double default of 0.45; written without a decimal point in the file, the value still loads
     * as a number, but there is no bound on it.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> KILLCAM_FOV;
    public static final ForgeConfigSpec.ConfigValue<Integer> KILLCAM_SCREEN_EFFECT_DURATION;

    /**
     * Both entity lists accept an empty list and hold only string entries; the ids are not checked
     * against any registry here.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KILLCAM_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KILLCAM_BLACKLIST;
    public static final ForgeConfigSpec.ConfigValue<Double> KILLCAM_MIN_MAX_HEALTH;
    /**
     * The only option defined with a range check, so values outside 0 to 1 fail validation rather
     * than being passed on.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> KILLCAM_OVERLAY_STYLE;

    public static final ForgeConfigSpec.ConfigValue<Boolean> KILLCAM_BOSS_CHECK_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<Boolean> KILLCAM_LAST_ENEMY_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<Double> KILLCAM_LAST_ENEMY_RADIUS;
    /**
     * Holds exact animation ids and directory prefixes in one list; the kind of an entry is told
     * apart only by a trailing slash.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KILLCAM_EFM_ANIMATIONS;
    public static final ForgeConfigSpec.ConfigValue<Boolean> CHECK_SKILL_KILL;

    static {
        // Opens the section that contains every option up to the pop below; keys defined here are
        // nested under this section name in the file.
        BUILDER.push("Kill Cam Settings");


        ENABLE_KILLCAM = BUILDER.comment("Enable the Kill Cam feature")
                .define("enableKillCam", true);

        ENABLE_KILLCAM_TIMESLOW = BUILDER.comment("Enable the Kill Cam time slow feature")
                .define("enableKillCamTimeSlow", true);

        INVULNERABLE_DURING_KILLCAM = BUILDER.comment("Make the player invulnerable during the kill cam time slow")
                .define("invulnerableDuringKillCam", true);

        TURNING_LOCK_DURING_KILLCAM = BUILDER.comment("Lock the player's turning when the kill cam time slow is active")
                .define("turningLockDuringKillCam", true);

        KILLCAM_TIMESLOW_DELAY_BEGIN = BUILDER.comment("Ticks before time slow starts")
                .define("delayBegin", 6);

        KILLCAM_TIMESLOW_DELAY_END = BUILDER.comment("Ticks before time speed returns to normal")
                .define("delayEnd", 11);

        // Per its description 20 is normal speed, so the default of 2 is a tenth of normal; the
        // type is Integer, so fractional values such as 20.0 do not fit it.
        KILLCAM_TIMESLOW_AMPLIFIER = BUILDER.comment("Time slow speed (lower is slower, 20.0 is normal)")
                .define("amplifier", 2);

        KILLCAM_FOV = BUILDER.comment("Kill Cam FOV")
                .define("killCamFov", 0.45);

        // Default of 30 ticks, which at 20 ticks per second is 1.5 seconds.
        KILLCAM_SCREEN_EFFECT_DURATION = BUILDER.comment("Kill Cam screen effect duration (use when time slow disabled)")
                .define("killCamScreenEffectDuration", 30);

        // Defined here in the file order even though its field is declared after the lists, so it
        // appears before the whitelist in the section.
        KILLCAM_OVERLAY_STYLE = BUILDER.comment("Overlay style (0 = red/blood, 1 = blue/purple)")
                .defineInRange("overlayStyle", 0, 0, 1);

        // The path is passed as a one-element list rather than a dotted string, and the default
        // comes from a supplier that yields a fresh empty mutable list, so the whitelist starts
        // empty.
        KILLCAM_WHITELIST = BUILDER.comment("Entities that ALWAYS trigger kill cam (Highest priority) (format: modid:entity_id)")
                .defineListAllowEmpty(Collections.singletonList("whitelist"), Lists::newArrayList, obj -> obj instanceof String);

        // Unlike the whitelist, the default here is a one-entry list, so silverfish are excluded
        // unless the user edits the list; an emptied list is still accepted.
        KILLCAM_BLACKLIST = BUILDER.comment("Entities that NEVER trigger kill cam (format: modid:entity_id)")
                .defineListAllowEmpty("blacklist", Lists.newArrayList("minecraft:silverfish"), obj -> obj instanceof String);

        // A threshold on the entity's maximum health, not its current health; with the default of
        // 50.0, an entity whose maximum health is 40 does not meet it.
        KILLCAM_MIN_MAX_HEALTH = BUILDER.comment("Minimum max health of the entity to trigger time slow")
                .define("minMaxHealth", 50.0);

        KILLCAM_BOSS_CHECK_ENABLED = BUILDER.comment("Trigger kill cam if it's a boss")
                .define("bossCheckEnabled", true);

        KILLCAM_LAST_ENEMY_ENABLED = BUILDER.comment("Trigger kill cam if it's the last enemy in the area")
                .define("lastEnemyEnabled", true);

        // Measured in blocks around the relevant position; the default of 16.0 has no bound, so
        // zero or negative radii are accepted.
        KILLCAM_LAST_ENEMY_RADIUS = BUILDER.comment("Radius to check for nearby enemies")
                .define("lastEnemyRadius", 16.0);

        // Closes the first section; without it the Epic Fight options would nest inside Kill Cam
        // Settings.
        BUILDER.pop();

        BUILDER.push("Epic Fight Compat");

        // Uses defineList rather than the defineListAllowEmpty used for the entity lists, and
        // every element must be a string. The default list spans the efn, efn_enhance and wom
        // namespaces, and its only prefix entries are the two slash directories near the end, each
        // of which stands for every animation under it.
        KILLCAM_EFM_ANIMATIONS = BUILDER.comment(
                "List of animation IDs that will trigger the kill cam time slow",
                "You can use an exact animation ID, or a directory prefix ending with '/' to match all animations in it",
                "This is a SERVER-SIDE setting",
                "Example: [\"efn:biped/yamato_judgementcut_end\", \"efn:biped/hf_murasama/slash/\"]"
        ).defineList(
                "killCamAnimations",
                Lists.newArrayList(
                        "efn:biped/exsiliumgladius_reborn/exsiliumgladius_abba",
                        "efn:biped/exsiliumgladius_reborn/exsiliumgladius_abbb",
                        "efn:biped/falchion/falchion_airslash",
                        "efn:biped/falchion/falchion_ex2",
                        "efn:biped/hf_murasama/skill/hf_murasama_zandatsu",
                        "efn:biped/hf_murasama/skill/hf_murasama_zandatsu_air",
                        "efn:biped/hf_murasama/skill/hf_murasama_y_charge",
                        "efn:biped/hf_murasama/skill/hf_murasama_xy_charge",
                        "efn:biped/hf_murasama/skill/hf_murasama_xxy_charge",
                        "efn:biped/hf_murasama/skill/hf_murasama_xxxy_charge",
                        "efn:biped/hf_murasama/skill/hf_murasama_xxxy",
                        "efn:biped/hf_murasama/skill/hf_murasama_air_y_charge",
                        "efn:biped/hf_murasama/skill/hf_murasama_air_y",
                        "efn:biped/hf_murasama/skill/hf_murasama_dash_y_sp",
                        "efn:biped/hf_blade/skill/hf_blade_zandatsu",
                        "efn:biped/hf_blade/skill/hf_blade_zandatsu_air",
                        "efn:biped/hf_blade/skill/hf_blade_y_charge",
                        "efn:biped/hf_blade/skill/hf_blade_xy_charge",
                        "efn:biped/hf_blade/skill/hf_blade_xxy_charge",
                        "efn:biped/hf_blade/skill/hf_blade_xxxy_charge",
                        "efn:biped/hf_blade/skill/hf_blade_xxxy",
                        "efn:biped/hf_blade/skill/hf_blade_air_y_charge",
                        "efn:biped/hf_blade/skill/hf_blade_air_y",
                        "efn:biped/hf_blade/skill/hf_blade_dash_y_sp",
                        "efn:biped/nf_claw/nf_claw_beastroar",
                        "efn:biped/nf_claw_n/nf_claw_beastroar",
                        "efn:biped/nf_claw/nf_claw_auto3",
                        "efn:biped/nf_claw_n/nf_claw_auto3",
                        "efn:biped/nf_dual/nf_dual_auto4",
                        "efn:biped/nf_dual/nf_dual_dodgestorm",
                        "efn:biped/nf_dual/nf_dual_stormatk",
                        "efn:biped/nf_dual/nf_dual_skill",
                        "efn:biped/nf_dual/nf_dual_skill_hit",
                        "efn:biped/nf_meen/nf_meen_auto2",
                        "efn:biped/nf_meen/nf_meen_auto4",
                        "efn:biped/nf_meen/nf_meen_charge1",
                        "efn:biped/nf_meen/nf_meen_charge2",
                        "efn:biped/nf_meen/nf_meen_charge3",
                        "efn:biped/nf_meen/nf_meen_skill_max",
                        "efn:biped/nf_shortsword/nf_shortsword_auto6",
                        "efn:biped/nf_skill/biped_execute",
                        "efn:biped/nf_skill/biped_stomp",
                        "efn:biped/nf_sword/nf_sword_auto4",
                        "efn:biped/nf_sword/nf_sword_skill1",
                        "efn:biped/nf_tachi/nf_tachi_auto5",
                        "efn:biped/nf_tachi/nf_tachi_bloodlust",
                        "efn:biped/nf_tachi/nf_tachi_bloodlust_end",
                        "efn:biped/ng_greatsword/ng_great_airslash",
                        "efn:biped/ng_greatsword/ng_great_skill_clash",
                        "efn:biped/ng_greatsword/ng_great_skill_clash_hit",
                        "efn:biped/ng_greatsword/ng_great_charge1max",
                        "efn:biped/scythe/combat/scythe_auto5",
                        "efn:biped/scythe/skill/scythe_harvest",
                        "efn:biped/scythe/skill/scythe_scarlet_end",
                        "efn:biped/sekiro/fushigiri/fushigiri_1",
                        "efn:biped/sekiro/fushigiri/fushigiri_2",
                        "efn:biped/sekiro/kusabimaru/dragon_flash",
                        "efn:biped/sekiro/kusabimaru/ichimonji_1",
                        "efn:biped/sekiro/kusabimaru/ichimonji_2",
                        "efn:biped/sekiro/kusabimaru/sakura_dance",
                        "efn:biped/sekiro/kusabimaru/shadow_rush",
                        "efn_enhance:biped/sekiro/fushigiri/fushigiri_1",
                        "efn_enhance:biped/sekiro/fushigiri/fushigiri_2",
                        "efn_enhance:biped/sekiro/fushigiri/mortalblade_1",
                        "efn_enhance:biped/sekiro/fushigiri/mortalblade_3",
                        "efn_enhance:biped/sekiro/fushigiri/fake_mortalblade_2",
                        "efn_enhance:biped/sekiro/kusabimaru/dragon_flash",
                        "efn_enhance:biped/sekiro/kusabimaru/ichimonji_1",
                        "efn_enhance:biped/sekiro/kusabimaru/ichimonji_2",
                        "efn_enhance:biped/sekiro/kusabimaru/sakura_dance",
                        "efn_enhance:biped/sekiro/kusabimaru/shadow_rush",
                        "efn:biped/thornwheel/thornwheel_attack3",
                        "efn:biped/thornwheel/thornwheel_loop",
                        "efn:biped/thornwheel/thornwheel_start",
                        "efn:biped/yamato/dmcyamato_helmbreaker",
                        "efn:biped/yamato/dmcyamato_flare_cut",
                        "efn:biped/yamato/dmcyamato_flare_just",
                        "efn:biped/yamato/dmcyamato_flare_rapid",
                        "efn:biped/yamato/dmcyamato_orbit_2",
                        "efn:biped/yamato/dmcyamato_killerbee",
                        "efn:biped/yamato/dmcyamato_judgementcut_just",
                        "efn:biped/yamato/dmcyamato_rapidslash",
                        "efn:biped/yamato/dmcyamato_slasher_3",
                        "efn:biped/yamato/dmcyamato_slasher_crosscut_3",
                        "efn:biped/yamato/dmcyamato_divorce_3",
                        "efn:biped/yamato/dmcyamato_aerialrave_3",
                        "efn:biped/yamato/dmcyamato_upperslash",
                        "efn:biped/yamato/dmcyamato_upperslash_hold",
                        "efn:biped/yamato/dmcyamato_volcano_hold",
                        "efn:biped/yamato/dmcyamato_volcano_cut",
                        "efn:biped/yamato/dmcyamato_volcano",
                        "efn:biped/yamato/dmcyamato_stomp",
                        "efn:biped/yamato_judgementcut_end",
                        "efn:biped/hf_murasama/slash/",
                        "efn:biped/hf_blade/slash/",
                        "wom:biped/skill/katana_gesshoku"
                ),
                obj -> obj instanceof String
        );

        // Defined after the animation list and before the pop, so this key lives in the Epic Fight
        // Compat section, not with the general kill cam options.
        CHECK_SKILL_KILL = BUILDER.comment("Check Skill Damage Tag")
                .define("CheckSkillDamage", true);

        // Returns the builder to the top level so build() sees balanced push and pop calls.
        BUILDER.pop();

        // Must stay the last statement: it freezes the options defined above into the spec that
        // Forge registers and loads.
        COMMON_CONFIG = BUILDER.build();
    }
}
