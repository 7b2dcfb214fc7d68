/*
 * Keeps one shared SoundPool for short sound effects, created once by init and reached through
 * static fields. init builds a pool of up to eight media streams, registers this object as the
 * load listener and loads the tick sound. loadEffect loads one effect chosen by index from
 * soundIds and records the pool's sample id, which SoundStream reads to play, stop or unload it.
 * Before init the pool is null, so these calls do nothing and loadEffect records 0.
 */
package app.sound;

import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import app.common.util.AppContextHolder.AppContext;
import app.res.SoundIds;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * SoundPool:用于加载音效资源的音频池
 */

public final class SoundManager implements SoundPool.OnLoadCompleteListener {

    public static final SoundManager instance;
    public static SoundPool pool;
    public static AssetManager assets;
    /**
     * Sample id from the most recent loadEffect only. Each call overwrites it, so an earlier
     * effect can no longer be played or unloaded through SoundStream.
     */
    public static int loadedId;

    /**
     * Indexes 0 to 83 hold effect_04 to effect_87 and index 84 holds the tick, so soundIndex 0
     * loads effect_04.
     */
    public static final ArrayList<Integer> soundIds;

    static {
        instance = new SoundManager();
        soundIds = CollectionsKt.arrayListOf(new Integer[]{
                SoundIds.effect_04, SoundIds.effect_05, SoundIds.effect_06,
                SoundIds.effect_07, SoundIds.effect_08, SoundIds.effect_09, SoundIds.effect_10,
                SoundIds.effect_11, SoundIds.effect_12, SoundIds.effect_13, SoundIds.effect_14,
                SoundIds.effect_15, SoundIds.effect_16, SoundIds.effect_17, SoundIds.effect_18,
                SoundIds.effect_19, SoundIds.effect_20, SoundIds.effect_21, SoundIds.effect_22,
                SoundIds.effect_23, SoundIds.effect_24, SoundIds.effect_25, SoundIds.effect_26,
                SoundIds.effect_27, SoundIds.effect_28, SoundIds.effect_29, SoundIds.effect_30,
                SoundIds.effect_31, SoundIds.effect_32, SoundIds.effect_33, SoundIds.effect_34,
                SoundIds.effect_35, SoundIds.effect_36, SoundIds.effect_37, SoundIds.effect_38,
                SoundIds.effect_39, SoundIds.effect_40, SoundIds.effect_41, SoundIds.effect_42,
                SoundIds.effect_43, SoundIds.effect_44, SoundIds.effect_45, SoundIds.effect_46,
                SoundIds.effect_47, SoundIds.effect_48, SoundIds.effect_49, SoundIds.effect_50,
                SoundIds.effect_51, SoundIds.effect_52, SoundIds.effect_53, SoundIds.effect_54,
                SoundIds.effect_55, SoundIds.effect_56, SoundIds.effect_57, SoundIds.effect_58,
                SoundIds.effect_59, SoundIds.effect_60, SoundIds.effect_61, SoundIds.effect_62,
                SoundIds.effect_63, SoundIds.effect_64, SoundIds.effect_65, SoundIds.effect_66,
                SoundIds.effect_67, SoundIds.effect_68, SoundIds.effect_69, SoundIds.effect_70,
                SoundIds.effect_71, SoundIds.effect_72, SoundIds.effect_73, SoundIds.effect_74,
                SoundIds.effect_75, SoundIds.effect_76, SoundIds.effect_77, SoundIds.effect_78,
                SoundIds.effect_79, SoundIds.effect_80, SoundIds.effect_81, SoundIds.effect_82,
                SoundIds.effect_83, SoundIds.effect_84, SoundIds.effect_85, SoundIds.effect_86,
                SoundIds.effect_87,

                SoundIds.tick});
    }

    public final void loadTick() {
        SoundPool sp = pool;
        if (sp != null) {
            sp.load(AppContext.getApplication(), SoundIds.tick, 1);
        }
    }

    /**
     * 加载效果音
     */
    public final void loadEffect(int soundIndex) {
        SoundPool sp = pool;
        // soundIndex must be between 0 and 84, or the list throws IndexOutOfBoundsException.
        // SoundPool.load works asynchronously, so the id comes back before the sample is ready and
        // onLoadComplete fires later.
        int soundId = sp == null ? 0 : sp.load(AppContext.getApplication(), ((Number) soundIds.get(soundIndex)).intValue(), 1);
        loadedId = soundId;
    }

    public final int getLoadedId() {
        return loadedId;
    }

    public final SoundPool getPool() {
        return pool;
    }

    /**
     * 初始化音效池
     */
    public final void init() {
        // A second call keeps the existing pool and its loaded samples.
        if (pool != null) {
            return;
        }
        SoundPool sp;
        // Both branches give eight streams on the music stream type. The builder is used only
        // above API 21.
        if (Build.VERSION.SDK_INT > 21) {
            SoundPool.Builder spb = new SoundPool.Builder();
            spb.setMaxStreams(8);
            AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            attributesBuilder.setUsage(AudioAttributes.USAGE_MEDIA);
            attributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            spb.setAudioAttributes(attributesBuilder.build());
            sp = spb.build();
        } else {
            sp = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        }
        pool = sp;
        assets = AppContext.getApplication().getAssets();
        sp = pool;
        if (sp != null) {
            sp.setOnLoadCompleteListener(this);
        }
        // The tick loads last, once the pool and the listener are in place.
        loadTick();
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Logs the sample id without checking status, so a failed load is logged the same way.
        Log.i("loadSound", String.valueOf(sampleId));
    }
}
