/*
 * Starts the profile request and returns a MutableLiveData that ProfileCallback fills
 * asynchronously. The callback reaches the local cache through the static readCachedProfile, which
 * delegates to loadCachedProfile and a newly created LocalProfileSource.
 */
package app.data.remote;

import androidx.lifecycle.LiveData;

import com.jalroria.app.jigou.bean.HostProfile;
import com.jalroria.lib.biz.network.BizCall;
import com.jalroria.lib.biz.network.BizResponse;

import androidx.lifecycle.MutableLiveData;

import app.retrofit.ServiceFactory;

/**
 * description： 请求个人资料，失败时回退到本地缓存
 */
public final class ProfileRepositoryImpl implements ProfileRepository {

    public final HostProfile loadCachedProfile() {
        // A new source is created on each read, so nothing is kept in memory between reads.
        HostProfile localProfile =
                ProfileSourceFactory.instance.createLocalProfileSource().getLocalProfile();
        return localProfile;
    }

    @Override
    public LiveData<BizResponse<HostProfile>> getProfile() {
        LiveData liveData1 = null;
        MutableLiveData liveData2 = null;
        liveData2 = new MutableLiveData();
        liveData1 = (LiveData) liveData2;
        HostProfileApi service = ServiceFactory.INSTANCE.getService(HostProfileApi.class);
        BizCall profileCall = service.getMyProfile();
        // The LiveData is returned before any response arrives, so observers see no value until
        // the callback posts one.
        profileCall.enqueue(new ProfileCallback(liveData2, this));
        return liveData1;
    }

    public static final HostProfile readCachedProfile(ProfileRepositoryImpl repository) {
        return repository.loadCachedProfile();
    }

    public ProfileRepositoryImpl() {
        //EMPTY
    }
}
