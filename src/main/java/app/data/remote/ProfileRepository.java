/*
 * Abstracts fetching the host profile as LiveData of a BizResponse; ProfileRepositoryImpl
 * implements it.
 */
package app.data.remote;

import androidx.lifecycle.LiveData;

import com.jalroria.app.jigou.bean.HostProfile;
import com.jalroria.lib.biz.network.BizResponse;

public interface ProfileRepository {
    LiveData<BizResponse<HostProfile>> getProfile();
}
