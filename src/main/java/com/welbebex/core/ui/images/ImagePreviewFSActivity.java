/*
 * Builds its only view in code rather than from a layout: an ImageView on black that fits the
 * whole image without cropping and finishes the activity on any tap. The shared image loader fills
 * it.
 */
package com.welbebex.core.ui.images;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.welbebex.core.image.ImageLoaderProvider;

/**
 * Shows one chat image full screen (URL in the "url" extra); a tap closes it.
 */
public class ImagePreviewFSActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
        String url = getIntent().getStringExtra("url");
        // Without the extra the screen stays black but still closes on a tap.
        if (url != null) {
            ImageLoaderProvider.getInstance().loadImage(url, image);
        }
    }
}
