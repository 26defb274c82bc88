/*
 * Lets the user choose and crop a round profile photo for a child. Tapping the image opens a
 * two-item dialog, and picking the photo option requests camera and then storage permissions. Only
 * after both are granted does it start the crop screen against this fragment. The crop result
 * comes back through onActivityResult, which resolves its URI to a file path, stores it in
 * imagePath and displays it. The fragment registers itself in Delegate so other code can read
 * imagePath.
 */
package com.zenletra.theparentingcompany.kidsProfile.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.askPermission.PermissionHandler;
import com.zenletra.theparentingcompany.askPermission.Permissions;
import com.zenletra.theparentingcompany.utils.Delegate;
import com.zenletra.theparentingcompany.utils.FileUtils;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Objects;

public class KidProfileFragment extends Fragment {

    @BindView(R.id.ivKidProfile)
    public CircularImageView ivKidProfile;

    private PreferenceManager preferenceManager;
    private static final int PICK_IMAGE = 1;
    /**
     * Empty until a crop succeeds; a cancelled crop leaves the previous value.
     */
    public String imagePath = "";
    public Uri outputFileUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kid_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Delegate.kidProfileFragment = this;
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getContext()));
    }

    @OnClick(R.id.ivKidProfile)
    void ivKidProfile() {
        // Replaces the process-wide VM policy with one built with no detections, so no VM checks
        // stay active from here on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        CharSequence[] items = {"Choose Profile Picture", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Option");
        // which is the tapped index; because items are matched by label, renaming an item means
        // changing these comparisons too.
        builder.setItems(items, (dialog, which) -> {
            if (items[which].equals("Choose Profile Picture")) {
                Permissions.check(getActivity(), Manifest.permission.CAMERA, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {

                        // Storage permissions are requested only after camera access is granted,
                        // so a denied camera request never reaches the crop step.
                        Permissions.check(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                null, null, new PermissionHandler() {
                                    @Override
                                    public void onGranted() {
                                        dialog.dismiss();
                                        beginCrop();
                                    }
                                }
                        );
                    }
                });
            } else if (items[which].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = result.getUri();

                    // The cropper's URI is resolved to a file path, and that path is what both
                    // imagePath and the image loader receive.
                    imagePath = FileUtils.getPath(getContext(), uri);
                    Tools.displayImageFromUrl(getContext(), ivKidProfile, imagePath);

                }
            } catch (Exception ex) {
                // Any failure while reading the result, resolving the path or loading the image is
                // printed and shown as a long toast.
                ex.printStackTrace();
                Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Starts the oval crop screen, passing this fragment so the result is delivered to its
     * onActivityResult.
     */
    final void beginCrop() {
        Tools.ovalCrop("Adjust Your Photo").start(Objects.requireNonNull(getContext()), this);
    }

    /**
     * Configures an oval, fixed-aspect crop with guidelines, rotation, flipping, zoom and
     * multi-touch, saving JPEG output, and starts it against this fragment.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAllowRotation(true)
                .setAutoZoomEnabled(true)
                .setMultiTouchEnabled(true)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setActivityTitle("Crop Image")
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .setAllowFlipping(true)
                .setFixAspectRatio(true)
                .start(Objects.requireNonNull(getContext()), this);
    }

}
