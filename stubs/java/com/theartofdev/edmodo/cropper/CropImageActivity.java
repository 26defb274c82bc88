/*
 * Part of the stand-in for Android Image Cropper (see CropImage.java), which no registry reachable
 * here serves: the screen that CropImage's start() opens. It asks for a picture (ACTION_GET_CONTENT,
 * image/*) unless the request names one, cuts it to the requested aspect ratio and size, writes
 * it to the cache dir and finishes with its file Uri; a cancelled pick or an unreadable picture
 * finishes with RESULT_CANCELED.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence title = getIntent().getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        // Recreated while the picker is open: its answer still comes to onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            crop(source);
        } else {
            // Only a content picker opens here, whereas the library's activity opens a chooser
            // that also lists camera apps.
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
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        Intent request = getIntent();
        boolean fixAspectRatio = request.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false);
        int width = request.getIntExtra(CropImage.EXTRA_WIDTH, 0);
        int height = request.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        Bitmap.CompressFormat format = (Bitmap.CompressFormat) request.getSerializableExtra(CropImage.EXTRA_FORMAT);
        try {
            Bitmap bitmap = decode(source, width, height);
            if (bitmap == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            // The crop is taken from the centre of the picture with no window for the user to
            // move. Android Image Cropper's activity instead shows a CropImageView, where the user
            // drags and resizes the crop area before confirming.
            if (fixAspectRatio) {
                float ratio = width > 0 && height > 0 ? (float) width / height : 1f;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int cropWidth = w;
                int cropHeight = h;
                if (w > h * ratio) {
                    cropWidth = Math.max(1, Math.round(h * ratio));
                } else {
                    cropHeight = Math.max(1, Math.round(w / ratio));
                }
                bitmap = Bitmap.createBitmap(bitmap, (w - cropWidth) / 2, (h - cropHeight) / 2, cropWidth, cropHeight);
            }
            if (width > 0 && height > 0) {
                if (fixAspectRatio) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                } else {
                    float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                }
            }
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + "." + format.name().toLowerCase(Locale.ROOT));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(format, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Decodes the picture, halving it while it stays at least the requested size. */
    private Bitmap decode(Uri source, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
