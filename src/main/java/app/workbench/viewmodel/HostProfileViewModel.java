/*
 * Supplies the host profile as LiveData of a BizResponse by creating a repository through the
 * factory on each call and returning its profile result; nothing is kept between calls.
 */
package app.workbench.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalroria.app.jigou.bean.HostProfile;
import com.jalroria.lib.biz.network.BizResponse;

import app.data.remote.ProfileRepositoryFactory;

public final class HostProfileViewModel extends ViewModel{

  public final LiveData<BizResponse<HostProfile>> getHostProfile() {
    return ProfileRepositoryFactory.instance.createProfileRepository().getProfile();
  }
}
