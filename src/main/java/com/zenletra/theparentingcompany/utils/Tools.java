package com.zenletra.theparentingcompany.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.askPermission.PermissionHandler;
import com.zenletra.theparentingcompany.askPermission.Permissions;
import com.zenletra.theparentingcompany.fragments.LoadingFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screen helpers: the loading overlay of one activity, the soft keyboard, image display through
 * Glide and image compression before upload.
 */
public class Tools {

    /** Longest side, in pixels, of the copy that compressImage writes. */
    private static final int MAX_IMAGE_SIDE = 1024;

    private final FragmentActivity activity;
    private LoadingFragment loadingFragment;

    public Tools(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts LoadingFragment over the activity's content. A second call while it is shown does
     * nothing, so one stopLoading always removes it.
     */
    public void showLoading() {
        if (loadingFragment != null) {
            return;
        }
        loadingFragment = new LoadingFragment();
        // Network callbacks may arrive after the activity saved its state, hence allowing state loss.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, loadingFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Removes the overlay that showLoading added; nothing happens when none is shown.
     */
    public void stopLoading() {
        if (loadingFragment == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .remove(loadingFragment)
                .commitAllowingStateLoss();
        loadingFragment = null;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the image at a URL or a local file path (Glide reads a path starting with "/" as a
     * file), with the logo while it loads or when it fails.
     */
    public static void displayImageFromUrl(Context context, ImageView imageView, String url) {
        displayImage(context, imageView, url);
    }

    public static void displayImageTask(Context context, ImageView imageView, String url) {
        displayImage(context, imageView, url);
    }

    public static void displayImageUser(Context context, ImageView imageView, String url) {
        displayImage(context, imageView, url);
    }

    private static void displayImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.logo_small)
                .error(R.drawable.logo_small)
                .into(imageView);
    }

    /**
     * Writes a JPEG copy of the picture at path, scaled down by a power of two until its longest
     * side is at most MAX_IMAGE_SIDE, into the cache dir and returns the copy's path. A file that
     * can't be decoded or written is returned unchanged.
     */
    public static String compressImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File file = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
        return file.getAbsolutePath();
    }

    /**
     * Asks for the camera, then the storage permissions, and lets the user pick a picture cropped
     * to a 400x400 oval (ovalCrop), as KidProfileFragment does. The result reaches the activity's
     * onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public static void cropImage(FragmentActivity activity, String title) {
        Permissions.check(activity, Manifest.permission.CAMERA, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                Permissions.check(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        null, null, new PermissionHandler() {
                            @Override
                            public void onGranted() {
                                ovalCrop(title).start(activity);
                            }
                        });
            }
        });
    }

    /**
     * The cropper set up for a picture it obtains itself, cropped to a fixed-ratio 400x400 oval.
     */
    public static CropImage.ActivityBuilder ovalCrop(String title) {
        return CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(title)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setFixAspectRatio(true)
                .setCropMenuCropButtonTitle("Done")
                .setRequestedSize(400, 400)
                .setAllowRotation(true)
                .setAllowFlipping(true)
                .setMultiTouchEnabled(true);
    }
}
