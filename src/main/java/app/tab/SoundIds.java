/*
 * Holds named int constants, one per sound name, whose values rise by exactly one from beep
 * through tick in declaration order.
 */
package app.tab;

/**
 * Holds only static constants, so callers read fields such as SoundIds.tick directly; each field
 * is a static final int with a constant initializer, so Java copies its value into every class
 * that uses it, and a changed value here only reaches those callers once they are recompiled.
 */
public final class SoundIds {
    /**
     * Start of the run: every later constant equals beep plus its position, so effect_01 is
     * 2131820544 + 1 = 2131820545.
     */
    public static final int beep = 2131820544;
    /**
     * effect_01 to effect_88 carry two-digit numbers that match their offset from beep, so
     * effect_n equals beep + n; for example effect_40 = 2131820544 + 40 = 2131820584.
     */
    public static final int effect_01 = 2131820545;
    public static final int effect_02 = 2131820546;
    public static final int effect_03 = 2131820547;
    public static final int effect_04 = 2131820548;
    public static final int effect_05 = 2131820549;
    public static final int effect_06 = 2131820550;
    public static final int effect_07 = 2131820551;
    public static final int effect_08 = 2131820552;
    public static final int effect_09 = 2131820553;
    public static final int effect_10 = 2131820554;
    public static final int effect_11 = 2131820555;
    public static final int effect_12 = 2131820556;
    public static final int effect_13 = 2131820557;
    public static final int effect_14 = 2131820558;
    public static final int effect_15 = 2131820559;
    public static final int effect_16 = 2131820560;
    public static final int effect_17 = 2131820561;
    public static final int effect_18 = 2131820562;
    public static final int effect_19 = 2131820563;
    public static final int effect_20 = 2131820564;
    public static final int effect_21 = 2131820565;
    public static final int effect_22 = 2131820566;
    public static final int effect_23 = 2131820567;
    public static final int effect_24 = 2131820568;
    public static final int effect_25 = 2131820569;
    public static final int effect_26 = 2131820570;
    public static final int effect_27 = 2131820571;
    public static final int effect_28 = 2131820572;
    public static final int effect_29 = 2131820573;
    public static final int effect_30 = 2131820574;
    public static final int effect_31 = 2131820575;
    public static final int effect_32 = 2131820576;
    public static final int effect_33 = 2131820577;
    public static final int effect_34 = 2131820578;
    public static final int effect_35 = 2131820579;
    public static final int effect_36 = 2131820580;
    public static final int effect_37 = 2131820581;
    public static final int effect_38 = 2131820582;
    public static final int effect_39 = 2131820583;
    public static final int effect_40 = 2131820584;
    public static final int effect_41 = 2131820585;
    public static final int effect_42 = 2131820586;
    public static final int effect_43 = 2131820587;
    public static final int effect_44 = 2131820588;
    public static final int effect_45 = 2131820589;
    public static final int effect_46 = 2131820590;
    public static final int effect_47 = 2131820591;
    public static final int effect_48 = 2131820592;
    public static final int effect_49 = 2131820593;
    public static final int effect_50 = 2131820594;
    public static final int effect_51 = 2131820595;
    public static final int effect_52 = 2131820596;
    public static final int effect_53 = 2131820597;
    public static final int effect_54 = 2131820598;
    public static final int effect_55 = 2131820599;
    public static final int effect_56 = 2131820600;
    public static final int effect_57 = 2131820601;
    public static final int effect_58 = 2131820602;
    public static final int effect_59 = 2131820603;
    public static final int effect_60 = 2131820604;
    public static final int effect_61 = 2131820605;
    public static final int effect_62 = 2131820606;
    public static final int effect_63 = 2131820607;
    public static final int effect_64 = 2131820608;
    public static final int effect_65 = 2131820609;
    public static final int effect_66 = 2131820610;
    public static final int effect_67 = 2131820611;
    public static final int effect_68 = 2131820612;
    public static final int effect_69 = 2131820613;
    public static final int effect_70 = 2131820614;
    public static final int effect_71 = 2131820615;
    public static final int effect_72 = 2131820616;
    public static final int effect_73 = 2131820617;
    public static final int effect_74 = 2131820618;
    public static final int effect_75 = 2131820619;
    public static final int effect_76 = 2131820620;
    public static final int effect_77 = 2131820621;
    public static final int effect_78 = 2131820622;
    public static final int effect_79 = 2131820623;
    public static final int effect_80 = 2131820624;
    public static final int effect_81 = 2131820625;
    public static final int effect_82 = 2131820626;
    public static final int effect_83 = 2131820627;
    public static final int effect_84 = 2131820628;
    public static final int effect_85 = 2131820629;
    public static final int effect_86 = 2131820630;
    public static final int effect_87 = 2131820631;
    /**
     * Last numbered effect, 2131820544 + 88 = 2131820632; the three named sounds below continue
     * the run with no gap.
     */
    public static final int effect_88 = 2131820632;
    /**
     * beep + 89; no two constants in this class share a value, so any value maps back to exactly
     * one name.
     */
    public static final int mobpush_sound = 2131820633;
    /**
     * beep + 90, one below tick.
     */
    public static final int picture_music = 2131820634;
    /**
     * Highest value, beep + 91 = 2131820635; the class has 92 constants in all: beep, 88 effects
     * and three named sounds.
     */
    public static final int tick = 2131820635;
}
