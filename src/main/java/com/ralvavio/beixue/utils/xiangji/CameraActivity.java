package com.ralvavio.beixue.utils.xiangji;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvavio.beixue.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the custom camera screen and the camera hardware. It shows the "hint" (and the
 * frame unless "hideBounds"); the shutter writes a solid-colour JPEG of at most
 * "maxPicturePixels" pixels to the "file" path and returns RESULT_OK with that path in "file".
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ((TextView) findViewById(R.id.camera_hint)).setText(getIntent().getStringExtra("hint"));
        if (getIntent().getBooleanExtra("hideBounds", false)) {
            findViewById(R.id.camera_bounds).setVisibility(View.GONE);
        }
        findViewById(R.id.camera_shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    /**
     * The picture is 640 x 400, scaled down when maxPicturePixels allows fewer pixels. A failed
     * write finishes without a result, which the callers treat as cancelled.
     */
    private void takePicture() {
        String path = getIntent().getStringExtra("file");
        int width = 640;
        int height = 400;
        int max = getIntent().getIntExtra("maxPicturePixels", width * height);
        if (width * height > max) {
            double scale = Math.sqrt((double) max / (width * height));
            width = (int) (width * scale);
            height = (int) (height * scale);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("file", path));
        finish();
    }
}
