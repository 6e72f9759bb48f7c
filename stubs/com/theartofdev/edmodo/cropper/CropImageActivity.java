// Small replacement for the unserved image cropper library (android-image-cropper): the crop
// screen. The intent carries a bundle under "CROP_IMAGE_EXTRA_BUNDLE" holding the source Uri
// ("CROP_IMAGE_EXTRA_SOURCE"; null = let the user pick an image first) and the options
// ("CROP_IMAGE_EXTRA_OPTIONS", CropImageOptions). Cropping writes a JPEG to the cache folder and
// returns RESULT_OK with a CropImage.ActivityResult under "CROP_IMAGE_EXTRA_RESULT" (getUri() = the
// file's Uri); a failure returns 204 with the error in getError(); backing out returns
// RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE = 200;
    private static final int RESULT_ERROR = 204;

    private CropImageView cropImageView;
    private CropImageOptions options;
    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        if (bundle != null) {
            bundle.setClassLoader(CropImageOptions.class.getClassLoader());
            source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        }
        if (options == null) {
            options = new CropImageOptions();
        }
        if (savedInstanceState != null && source == null) {
            source = savedInstanceState.getParcelable("source");
        }

        // The screen is built in code and has only Cancel and OK buttons, whereas the library's
        // crop screen has a menu with rotate and flip actions.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button crop = new Button(this);
        crop.setText(android.R.string.ok);
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        if (source != null) {
            loadSource();
        } else if (savedInstanceState == null) {
            // With no source, only a plain content picker opens, whereas the library offers a
            // chooser that also lists the camera.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            source = data.getData();
            loadSource();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("source", source);
    }

    private void loadSource() {
        Bitmap image = null;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            // The whole image is decoded at full size and its EXIF orientation is not applied,
            // whereas the library samples large images down and rotates them by their EXIF data.
            image = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            finishWithError(e);
            return;
        }
        if (image == null) {
            finishWithError(new IOException("Cannot read an image from " + source));
            return;
        }
        cropImageView.setImage(image, options.cropShape, options.guidelines);
    }

    private void cropAndFinish() {
        try {
            Bitmap cropped = cropImageView.getCroppedImage();
            if (cropped == null) {
                throw new IOException("Nothing to crop");
            }
            cropped = resize(cropped);
            File out = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream stream = new FileOutputStream(out)) {
                // The output is always a JPEG at quality 90 in the cache folder, whereas the
                // library takes the format, the quality and the output Uri from its options.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
            Intent result = new Intent();
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(Uri.fromFile(out), null));
            setResult(RESULT_OK, result);
            finish();
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
        }
    }

    private Bitmap resize(Bitmap bitmap) {
        int width = options.outputRequestWidth;
        int height = options.outputRequestHeight;
        if (options.outputRequestSizeOptions == CropImageView.RequestSizeOptions.NONE || width <= 0 || height <= 0) {
            return bitmap;
        }
        if (options.outputRequestSizeOptions == CropImageView.RequestSizeOptions.RESIZE_EXACT) {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        float fit = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (options.outputRequestSizeOptions != CropImageView.RequestSizeOptions.RESIZE_FIT && fit >= 1f) {
            return bitmap;
        }
        if (options.outputRequestSizeOptions == CropImageView.RequestSizeOptions.SAMPLING) {
            // sample down by a power of two, as decoding with inSampleSize would
            int sample = 1;
            while (bitmap.getWidth() / (sample * 2) >= width && bitmap.getHeight() / (sample * 2) >= height) {
                sample *= 2;
            }
            fit = 1f / sample;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * fit)),
                Math.max(1, Math.round(bitmap.getHeight() * fit)), true);
    }

    private void finishWithError(Exception error) {
        Intent result = new Intent();
        result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(null, error));
        setResult(RESULT_ERROR, result);
        finish();
    }
}
