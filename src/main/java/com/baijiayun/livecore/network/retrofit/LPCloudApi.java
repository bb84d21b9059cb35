/*
 * Retrofit interface of the cloud API. Robbing posts the packet id, user id and user name as form
 * fields, and the rank list is fetched with the id as a query parameter; both answers come wrapped
 * in the LPShortResult envelope.
 */
package com.baijiayun.livecore.network.retrofit;

import com.baijiayun.livecore.models.LPRedPacketRobModel;
import com.baijiayun.livecore.models.LPShortResult;
import com.google.gson.JsonElement;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LPCloudApi {
    @FormUrlEncoded
    @POST("red_packet/rob")
    Observable<LPShortResult<LPRedPacketRobModel>> robRedPacket(@Field("id") int id, @Field("user_id") String userId, @Field("user_name") String userName);

    @GET("red_packet/rank_list")
    Observable<LPShortResult<JsonElement>> getRedPacketRankList(@Query("id") int id);
}
