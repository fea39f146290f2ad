package com.ralvavio.beixue.api.http;

import com.ralvavio.beixue.api.response.UploadImgRespData;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.Call;

import rx.Observable;

public interface FileApi {
    /**
     * The annotation gives no path, so the target comes wholly from the argument. This call
     * returns Call, not Observable.
     */
    @GET
    Call<ResponseBody> loadFile(@Url String fileurl);
    @Streaming
    @POST
    Observable<ResponseBody> downloadPic(@Url String fileUrl);
    @Multipart
    @POST("uploadImage")
    Observable<UploadImgRespData> uploadImg(@Part("data") String data);
    /**
     * All three values, file included, are sent as strings.
     */
    @FormUrlEncoded
    @POST("attachment/uploadImage")
    Observable<UploadImgRespData> uploadimage(@Field("image_type")String image_type, @Field("fuck")String fuck, @Field("file")String file);
}
