package com.jalroria.lib.storage.kv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.jalroria.app.jigou.JiGouApplication;
import com.jalroria.lib.storage.kv.impl.DefaultKVStorageFacade;
import com.jalroria.lib.storage.kv.impl.mmkv.MMKVStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The key-value store set up by JiGouApplication.initStorage keeps typed values, encrypted, and
 * a new StorageManager over the same storage reads them back.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageManagerTest {

    @Test
    public void valuesSurviveANewStorageManager() {
        JiGouApplication app = ApplicationProvider.getApplicationContext();
        // The instance is process-wide and outlives the Application of an earlier test in this
        // JVM: set it up again for this Application, as its start does.
        StorageManager._instance = null;
        app.initStorage();
        assertFalse(app.isAgreementConfirmed());
        StorageManager.getInstance().put("agreement_dialog_confirm_clicked", true);
        StorageManager.getInstance().put("key_institution_id", 42);
        StorageManager.getInstance().put("key_list", Arrays.asList("a", "b"));

        StorageSetting.Builder builder = new StorageSetting.Builder();
        builder.setContext(app);
        builder.setStorage(new MMKVStorage());
        StorageManager again = new StorageManager(new DefaultKVStorageFacade(builder.build()));
        assertTrue(again.get("agreement_dialog_confirm_clicked", Boolean.FALSE));
        assertEquals(Integer.valueOf(42), again.get("key_institution_id", 0));
        List<String> list = again.get("key_list");
        assertEquals(Arrays.asList("a", "b"), list);
        assertTrue(app.isAgreementConfirmed());

        String stored = app.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE).getString("key_institution_id", "");
        assertTrue(stored.startsWith("0#java.lang.Integer#@"));
        assertFalse(stored.endsWith("@42"));
    }
}
