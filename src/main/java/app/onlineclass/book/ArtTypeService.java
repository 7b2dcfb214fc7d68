/*
 * Declares a Retrofit GET call that lists art types, wrapped in a BizCall.
 */
package app.onlineclass.book;

import com.jalroria.lib.biz.network.BizCall;
import com.evlevia.app.onlineClass.ui.score.ArtTypeResponse;

import retrofit2.http.GET;

public interface ArtTypeService {
    @GET("artType/listV2")
    BizCall<ArtTypeResponse> listArtTypes();
}
