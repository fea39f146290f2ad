/*
 * Wraps an OkHttp response so that reading its body reports download progress. Type and length
 * come from the original body. The stream from source() posts a FileLoadingBean to RxBus after
 * each read, carrying the total length and the bytes read so far.
 */
package com.ralvavio.beixue.views.activity.updata.fileload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class FileResponseBody extends ResponseBody {
    Response originalResponse;

    public FileResponseBody(Response originalResponse) {
        this.originalResponse = originalResponse;
    }

    @Override
    public MediaType contentType() {
        return originalResponse.body().contentType();
    }

    @Override
    public long contentLength() {
        return originalResponse.body().contentLength();
    }

    @Override
    public BufferedSource source() {
        return Okio.buffer(new ForwardingSource(originalResponse.body().source()) {
            long bytesReaded = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                long fullLength = contentLength();
                // End of stream returns -1 and adds nothing to the count. Reads of 8192, 4000 and
                // -1 on a 12192-byte body post 8192, 12192 and 12192.
                bytesReaded += bytesRead == -1 ? 0 : bytesRead;
                RxBus.getDefault().post(new FileLoadingBean(fullLength, bytesReaded));
                return bytesRead;
            }
        });
    }
}
