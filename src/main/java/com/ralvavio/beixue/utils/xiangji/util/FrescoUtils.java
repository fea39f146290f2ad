/*
 * Loads an image into a SimpleDraweeView through Fresco with a small builder. load keeps the uri,
 * resize optionally sets a target decode size, and into turns them into an ImageRequest and a
 * controller that replaces the view's current one.
 */
package com.ralvavio.beixue.utils.xiangji.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 加载：FrescoUtils.load(uri).resize(w, h).into(view)
 */
public class FrescoUtils {

    private FrescoUtils() {
        throw new AssertionError();
    }

    public static Request load(String uri) {
        return new Request(uri);
    }

    public static class Request {
        private final String uri;
        /**
         * Stays null unless resize is called, and is then passed to the request as it is.
         */
        private ResizeOptions resizeOptions;

        private Request(String uri) {
            this.uri = uri;
        }

        /**
         * 按 width×height 解码，而不是原图大小
         */
        public Request resize(int width, int height) {
            resizeOptions = new ResizeOptions(width, height);
            return this;
        }

        /**
         * 显示到 view；uri 为空时清空图片
         */
        public void into(SimpleDraweeView view) {
            // A null uri leaves the request null, so the new controller shows no image.
            ImageRequest request = null;
            if (uri != null) {
                request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                        .setResizeOptions(resizeOptions)
                        .build();
            }
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(view.getController())
                    .build();
            view.setController(controller);
        }
    }
}
