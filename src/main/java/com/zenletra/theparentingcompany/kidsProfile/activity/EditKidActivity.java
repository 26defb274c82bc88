/*
 * Fills an edit form from the Kid in the intent, keeps the chosen gender and any newly cropped
 * photo in fields, and on Update checks every field before posting a multipart request that reuses
 * the kid's id. Both spinners hold a prompt at position 0, which counts as no choice. The reply
 * comes back through a KidData listener registered right after the request; only status 200 closes
 * the screen.
 */
package com.zenletra.theparentingcompany.kidsProfile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sdsmdg.tastytoast.TastyToast;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.calls.CallKid;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.utils.FileUtils;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Edits the kid that HomeFragment passes as the "kidData" extra. Update sends it through
 * CallKid.callAddKid with the kid's own id; without a new photo no file part goes and the server
 * keeps kid_profile_old.
 */
public class EditKidActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivKidProfile)
    CircularImageView ivKidProfile;
    @BindView(R.id.etKidName)
    EditText etKidName;
    @BindView(R.id.llBoy)
    LinearLayout llBoy;
    @BindView(R.id.llGirl)
    LinearLayout llGirl;
    @BindView(R.id.datePicker)
    DatePicker datePicker;
    @BindView(R.id.spinnerRelationship)
    Spinner spinnerRelationship;
    @BindView(R.id.spinnerStandard)
    Spinner spinnerStandard;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The kid being edited; its id and its old profile value are sent again with the update.
     */
    KidsResponse.Kid kid;
    /**
     * "Boy", "Girl" or "" while none is chosen; Update refuses while it is "".
     */
    String gender = "";
    /** Path of a newly cropped photo, "" while the old one is kept. */
    String imagePath = "";
    PreferenceManager preferenceManager;
    Tools tools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_kid);
        ButterKnife.bind(this);
        // CallKid is built with this activity before updateKid makes any static CallKid call.
        new CallKid(this);
        preferenceManager = new PreferenceManager(this);
        tools = new Tools(this);

        // Both spinners use the wizard's string arrays; the adapters are set before select runs so
        // the stored values can be matched.
        spinnerRelationship.setAdapter(ArrayAdapter.createFromResource(this, R.array.relationship, R.layout.item_view_spinner_school_standard));
        spinnerStandard.setAdapter(ArrayAdapter.createFromResource(this, R.array.standards, R.layout.item_view_spinner_school_standard));

        // The intent must carry kidData; every field below is filled from it.
        kid = (KidsResponse.Kid) getIntent().getSerializableExtra("kidData");
        etKidName.setText(kid.getKidName());
        // Any non-blank gender other than Boy selects Girl; a null or blank gender leaves gender
        // "" so Update asks for it.
        if ("Boy".equalsIgnoreCase(kid.getKidGender())) {
            llBoy();
        } else if (kid.getKidGender() != null && !kid.getKidGender().trim().isEmpty()) {
            llGirl();
        }
        // A date in year-month-day form, e.g. "2016-03-09", sets the picker to 2016, month index 2
        // (the picker counts months from 0) and day 9; any other shape leaves the picker's own
        // date.
        if (kid.getKidDob() != null && kid.getKidDob().split("-").length == 3) {
            String[] date = kid.getKidDob().split("-");
            datePicker.updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }
        select(spinnerRelationship, kid.getParentRelation());
        select(spinnerStandard, kid.getKidStandard());
        // Shows the kid's current photo until a new crop replaces it.
        Tools.displayImageUser(this, ivKidProfile, kid.getKidProfile());
    }

    /** Selects the spinner item whose text is value; the prompt stays when none matches. */
    private void select(Spinner spinner, String value) {
        // Starts at 1 so the prompt at 0 is never picked; the loop does not stop at a match, so
        // with duplicates the last one wins, and a null value matches nothing.
        for (int i = 1; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                spinner.setSelection(i);
            }
        }
    }

    @OnClick(R.id.ivBack)
    void ivBack() {
        finish();
    }

    @OnClick(R.id.llBoy)
    void llBoy() {
        // The chosen option is fully opaque and the other half transparent; onCreate calls these
        // too to show the stored gender.
        llBoy.setAlpha(1f);
        llGirl.setAlpha(0.5f);
        gender = "Boy";
    }

    @OnClick(R.id.llGirl)
    void llGirl() {
        llBoy.setAlpha(0.5f);
        llGirl.setAlpha(1f);
        gender = "Girl";
    }

    /** Same choice and permissions as KidProfileFragment, then the same oval 400x400 crop. */
    @OnClick(R.id.ivKidProfile)
    void ivKidProfile() {
        CharSequence[] items = {"Choose Profile Picture", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(items, (dialog, which) -> {
            if (items[which].equals("Choose Profile Picture")) {
                Tools.cropImage(this, "Adjust Your Photo");
            } else {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished crop replaces the photo; cancelling keeps imagePath "" or the earlier
        // crop.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The new path is shown at once and uploaded later by updateKid.
            imagePath = FileUtils.getPath(this, CropImage.getActivityResult(data).getUri());
            Tools.displayImageUser(this, ivKidProfile, imagePath);
        }
    }

    /** Checks the fields as the add-kid wizard's steps do, then sends the kid under its own id. */
    @OnClick(R.id.btnUpdate)
    void btnUpdate() {
        String name = etKidName.getText().toString().trim();
        // Checks run in wizard order and stop at the first failure, so only one warning shows at a
        // time.
        if (name.isEmpty()) {
            TastyToast.makeText(this, "Please add kid name", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        } else if (gender.isEmpty()) {
            TastyToast.makeText(this, "Please select kid gender", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        } else if (spinnerRelationship.getSelectedItemPosition() == 0) {
            TastyToast.makeText(this, "Please select relation with kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        } else if (spinnerStandard.getSelectedItemPosition() == 0) {
            TastyToast.makeText(this, "Please select kid standard", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        } else {
            updateKid(name);
        }
    }

    private void updateKid(String name) {
        // Both the shared loader and this screen's progress bar are shown; each branch of the
        // listener hides both.
        tools.showLoading();
        progressBar.setVisibility(View.VISIBLE);
        MediaType text = MediaType.parse("text/plain");
        // The picker counts months from 0, so one is added: 9 March 2016 reads as 2016, 2, 9 and
        // is sent as "2016-03-09"; Locale.US keeps the digits ASCII.
        String dob = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        MultipartBody.Part imagePart = null;
        // A photo part is built only when a new crop exists; it is compressed first and sent under
        // kid_profile.
        if (!imagePath.isEmpty()) {
            File imageFile = new File(Tools.compressImage(this, imagePath));
            imagePart = MultipartBody.Part.createFormData("kid_profile", imageFile.getName(), RequestBody.create(imageFile, MediaType.parse("*/*")));
        }
        // Sent with the addNewKid action but the existing kid id, with the parent id and each
        // edited field; the last text part is the current profile value, or "" when the kid has
        // none.
        CallKid.callAddKid(RequestBody.create("addNewKid", text), RequestBody.create(kid.getKidId(), text),
                RequestBody.create(preferenceManager.getParentId(), text), RequestBody.create(name, text),
                RequestBody.create(gender, text), RequestBody.create(dob, text),
                RequestBody.create(spinnerRelationship.getSelectedItem().toString(), text),
                RequestBody.create(spinnerStandard.getSelectedItem().toString(), text),
                RequestBody.create(kid.getKidProfile() == null ? "" : kid.getKidProfile(), text), imagePart);
        // The listener is registered after the request starts; the reply is read as a
        // CommonResponse.
        CallKid.getKidData(new CallKid.KidData() {
            @Override
            public <GenericClass> GenericClass data(Object data) {
                CommonResponse commonResponse = (CommonResponse) data;
                progressBar.setVisibility(View.GONE);
                tools.stopLoading();
                if (commonResponse.getStatus() == 200) {
                    TastyToast.makeText(EditKidActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    // On 200 the isAddEditKid preference is set to true before the screen closes.
                    preferenceManager.setKeyValueBoolean("isAddEditKid", true);
                    finish();
                } else {
                    // Any other status keeps the form open with the server's message.
                    TastyToast.makeText(EditKidActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {
                progressBar.setVisibility(View.GONE);
                tools.stopLoading();
                // A failed request also keeps the form, showing the error's message in a longer
                // toast.
                TastyToast.makeText(EditKidActivity.this, e.getMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        });
    }
}
