package com.ralvavio.beixue.api.http;

import com.ralvavio.beixue.api.response.UploadImgRespData;

import okhttp3.ab;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.k;
import retrofit2.b.n;
import retrofit2.b.p;
import retrofit2.b.u;
import retrofit2.b.v;
import retrofit2.b_2;

import rx.e_2;

public interface FileApi {
    /**
     * The annotation gives no path, so the target comes wholly from the argument. This call
     * returns b_2, not e_2.
     */
    @f
    b_2<ab> loadFile(@v String fileurl);
    @u
    @n
    e_2<ab> downloadPic(@v String fileUrl);
    @k
    @n(a = "uploadImage")
    e_2<UploadImgRespData> uploadImg(@p(a = "data") String data);
    /**
     * All three values, file included, are sent as strings.
     */
    @e
    @n(a = "attachment/uploadImage")
    e_2<UploadImgRespData> uploadimage_2(@c(a = "image_type")String image_type, @c(a = "fuck")String fuck, @c(a = "file")String file);
}
