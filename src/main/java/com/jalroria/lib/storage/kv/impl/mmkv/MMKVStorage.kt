package com.jalroria.lib.storage.kv.impl.mmkv

import android.content.Context
import com.jalroria.lib.storage.kv.KVStorage
import com.tencent.mmkv.MMKV

/**
 * KVStorage in MMKV's default instance. It holds the strings the storage facade writes. MMKV must
 * be initialised (init) before the first read or write.
 */
class MMKVStorage : KVStorage {
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    override fun contains(key: String): Boolean = mmkv.containsKey(key)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String): T? = mmkv.decodeString(key) as T?

    override fun <T> put(key: String, value: T): Boolean = mmkv.encode(key, value as String)

    override fun remove(key: String): Boolean {
        mmkv.removeValueForKey(key)
        return true
    }

    override fun removeAll(): Boolean {
        mmkv.clearAll()
        return true
    }

    override fun size(): Int = mmkv.count().toInt()

    companion object {
        fun init(context: Context) {
            MMKV.initialize(context)
        }
    }
}
