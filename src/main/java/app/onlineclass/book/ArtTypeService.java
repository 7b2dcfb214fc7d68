package app.onlineclass.book;

import com.jalroria.lib.biz.network.BizCall;
import com.evlevia.app.onlineClass.ui.score.ArtTypeResponse;

import s.z.e_2;

/**
 * Unlike ScoreBookService, this returns a BizCall rather than BizLiveData.
 */
public interface ArtTypeService {
    @e_2("artType/listV2")
    BizCall<ArtTypeResponse> listArtTypes();
}
