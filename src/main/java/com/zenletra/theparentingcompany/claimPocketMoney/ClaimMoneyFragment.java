/*
 * Lets a parent claim pocket money for a kid: it shows the active kid's picture, name and points,
 * takes an amount and a signature, and posts a claim request. Views are bound in onViewCreated,
 * and after that the kid card can be switched through a selection dialog that changes only this
 * fragment's selectedKidData. The Claim button checks the amount and the isSigned flag, which the
 * signature pad's listener keeps, before it calls callClaimAmount. That method builds the form
 * parts and sends them through CallClaimAmount. On a 200 reply it clears the amount, refreshes the
 * dashboard's kids, plays confetti and a clapping sound, and then goes back when the confetti
 * ends.
 */
package com.zenletra.theparentingcompany.claimPocketMoney;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sdsmdg.tastytoast.TastyToast;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.fragments.SelectKidsFragment;
import com.zenletra.theparentingcompany.networkManager.calls.CallClaimAmount;
import com.zenletra.theparentingcompany.networkManager.responses.ClaimAmountResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.signaturepad.views.SignaturePad;
import com.zenletra.theparentingcompany.utils.Delegate;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.listeners.OnParticleSystemUpdateListener;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClaimMoneyFragment extends Fragment {

    @BindView(R.id.signaturePad)
    SignaturePad signaturePad;
    @BindView(R.id.ivKidProfile)
    CircularImageView ivKidProfile;
    @BindView(R.id.tvKidName)
    TextView tvKidName;
    @BindView(R.id.tvTotalPoints)
    TextView tvTotalPoints;
    @BindView(R.id.tvTotalEarnedPoints)
    TextView tvTotalEarnedPoints;
    @BindView(R.id.tvChangeKid)
    TextView tvChangeKid;
    @BindView(R.id.etClaimAmount)
    EditText etClaimAmount;
    Bitmap signature;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewKonfetti)
    KonfettiView viewKonfetti;
    /**
     * Created in onViewCreated; it supplies the stored active kid and the parent id sent with each
     * claim.
     */
    PreferenceManager preferenceManager;
    /**
     * Shows the loading indicator before a claim request and hides it on any reply or error.
     */
    Tools tools;
    /**
     * The kid whose id goes with the claim; it starts as the stored active kid and is replaced
     * when a kid is picked in selectKid.
     */
    KidsResponse.Kid selectedKidData;
    @BindView(R.id.tvClearSignature)
    TextView tvClearSignature;
    @BindView(R.id.btnClaim)
    Button btnClaim;
    boolean isKidSelected = false;
    /**
     * Holds the clapping sound for one claim; it is recreated for each request and released on the
     * next claim or on detach.
     */
    MediaPlayer mediaPlayer;
    /**
     * Set by the signature pad listener; btnClaim sends a claim only while this is true.
     */
    boolean isSigned=false;

    /**
     * Inflates the layout without attaching it to the container, because the fragment attaches the
     * returned view itself; fields stay unbound until onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /**
         * Inflate the layout for this fragment
         */
        return inflater.inflate(R.layout.fragment_claim_money, container, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must run on the view passed in here, because every @BindView field is null until
        // ButterKnife.bind assigns it.
        super.onViewCreated(view, savedInstanceState);
        /**
         * Bind Butterknife
         */
        ButterKnife.bind(this,view);

        /**
         * Preference manager
         */
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getContext()));

        /**
         * Network manager
         */
        new CallClaimAmount(getActivity());

        /**
         * Tools
         */
        tools = new Tools(getActivity());

        // The kid stored as active in preferences is shown first and is used unless another kid is
        // picked.
        selectedKidData = preferenceManager.getActiveKid(KidsResponse.Kid.class);

        /**
         * set kid data
         */
        Tools.displayImageUser(getContext(), ivKidProfile, selectedKidData.getKidProfile());
        tvKidName.setText(selectedKidData.getKidName());
        tvTotalPoints.setText(selectedKidData.getTotalPoints());
        tvTotalEarnedPoints.setText(selectedKidData.getTotalEarnedPoints());
        // The lambda defers to selectKid, so each tap builds a fresh picker dialog.
        tvChangeKid.setOnClickListener(v -> selectKid());


        /**
         * Check signed or clear signature
         */
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onStartSigning() {
                // A single stroke already counts as a signature, so isSigned is true as soon as
                // drawing begins.
                isSigned=true;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onSigned() {
                isSigned=true;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onClear() {
                // After a clear the flag drops back, so Claim shows the sign warning until the kid
                // signs again.
                isSigned=false;
            }
        });

    }

    /**
     * Only the pad's strokes are cleared; the amount field and the chosen kid stay as they are.
     */
    @OnClick(R.id.tvClearSignature)
    void tvClearSignature() {

        /**
         * Clear signature pad.
         */
        signaturePad.clear();
    }

    /**
     * Checks run in order: non-empty text, then a value above zero, then a signature. Empty, zero
     * and unreadable amounts all get the same field error; a missing signature only shows a toast.
     */
    @OnClick(R.id.btnClaim)
    void btnClaim() {

        /**
         * Check amount is 0 or not.
         */
        if (!etClaimAmount.getText().toString().trim().isEmpty()) {
            // Zero, or anything but a whole number of up to 9 digits, falls through to the same
            // error as an empty field.
            if(etClaimAmount.getText().toString().trim().matches("\\d{1,9}") && Integer.parseInt(etClaimAmount.getText().toString().trim())>0){

              /**
               * Call api to claim amount
               */
                if(isSigned){
                  // Reached only for a whole amount above zero after signing, e.g. "250". The
                  // regex caps input at 999,999,999, which is below Integer.MAX_VALUE, so parseInt
                  // cannot overflow on the way here.
                  callClaimAmount();
                }else{
                  TastyToast.makeText(getContext(), "Please add kid sign",
                          TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }


            }else{
                // Focusing before setError lets Android show the error text next to the amount
                // field instead of only its icon.
                etClaimAmount.requestFocus();
                etClaimAmount.setError("Please enter claim amount");
            }
        } else {
            // Also reached for input made only of spaces, because the text is trimmed before the
            // isEmpty check.
            etClaimAmount.requestFocus();
            etClaimAmount.setError("Please enter claim amount");
        }

    }


    /**
     * Opens a fresh SelectKidsFragment on each call; the listener is attached right after show,
     * before the user can tap a kid.
     */
    public void selectKid() {
        /**
         * Select kid from list
         */
        SelectKidsFragment selectKidsFragment = new SelectKidsFragment(false);
        selectKidsFragment.show(getChildFragmentManager(), "Select Kid");
        selectKidsFragment.setOnClickListener(new SelectKidsFragment.OnClickListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onSingleSelect(KidsResponse.Kid kidData) {

                /**
                 * Remember the selected kid
                 */
                isKidSelected = true;
                // Only this fragment's copy changes; the active kid in preferences stays as it
                // was, so reopening the screen shows the stored kid again.
                selectedKidData = kidData;

                /**
                 * set kid data
                 */
                Tools.displayImageUser(getContext(), ivKidProfile, kidData.getKidProfile());
                // The card is refreshed from the picked kid so that it matches the id the next
                // claim will send.
                tvKidName.setText(kidData.getKidName());
                tvTotalPoints.setText(kidData.getTotalPoints());
                tvTotalEarnedPoints.setText(kidData.getTotalEarnedPoints());

                /**
                 * Dismiss kid select fragment.
                 */
                selectKidsFragment.dismiss();

            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onMultiSelect(List<KidsResponse.Kid> selectedOwnerList) {

            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onCancel(boolean flag) {

                /**
                 * Dismiss kid selection
                 */
                selectKidsFragment.dismiss();
            }
        });
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();

        /**
         * Destroy media player, playing or not.
         */
        if (mediaPlayer != null) {
            // Reset before release stops any playback in progress; setting the field to null stops
            // callClaimAmount from releasing the player a second time.
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                // A failure here is only logged, so the rest of detaching goes on.
                e.printStackTrace();
            }
        }
    }

    /**
     * The player is created before the request so it is ready when the success reply arrives. Each
     * call releases the previous player and replaces mediaPlayer with a new instance.
     */
    private void callClaimAmount() {
        // Releasing the old player first keeps repeated claims from holding one player per
        // request.
        if (mediaPlayer != null) mediaPlayer.release();

        /**
         * Init media player to play a sound in the event when claim pocket money call api
         * successfully.
         */
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.clapping_crowd);

        /**
         * show loading
         */
        tools.showLoading();

        /**
         * Request body
         */
        RequestBody actionBody = RequestBody.create("claimAmount", MediaType.parse("text/plain"));
        // Each form part is plain text. The kid id is read from selectedKidData at send time, so a
        // kid picked after the screen loaded is the one claimed.
        RequestBody kidIdBody = RequestBody.create(selectedKidData.getKidId(), MediaType.parse("text/plain"));
        RequestBody parentIdBody = RequestBody.create(preferenceManager.getParentId(), MediaType.parse("text/plain"));
        // The amount is read again and trimmed, e.g. " 250 " is sent as "250", the same text
        // btnClaim checked.
        RequestBody amountBody = RequestBody.create(etClaimAmount.getText().toString().trim(), MediaType.parse("text/plain"));


        /**
         * call claim api
         */
        CallClaimAmount.callClaimAmount(actionBody, amountBody, kidIdBody, parentIdBody);

        /**
         * get the response.
         */

        CallClaimAmount.getClaimAmountData(new CallClaimAmount.ClaimAmountData() {
            /**
             * {@inheritDoc}
             */
            @Override
            public <GenericClass> GenericClass data(Object data) {
                // Loading stops on every reply, whether successful or not. The kids list is
                // refreshed here and again on success, unless the dashboard is paused meanwhile.
                tools.stopLoading();
                if (Delegate.dashboardActivity != null) Delegate.dashboardActivity.getKids();

                // The reply is cast to ClaimAmountResponse. Status 200 takes the success path, and
                // any other status shows the server's message as an error toast.
                ClaimAmountResponse response = (ClaimAmountResponse) data;

                /**
                 * Check response code
                 */
                if (response.getStatus() == 200) {

                    /**
                     * Reset amount edit text
                     */
                    etClaimAmount.setText("");

                    /**
                     * Get kids list again
                     */
                    if (Delegate.dashboardActivity != null) Delegate.dashboardActivity.getKids();

                    /**
                     * ParticleSystem
                     */
                    viewKonfetti.build()
                            .addColors(Color.BLUE, Color.GREEN, Color.RED)
                            .setDirection(0.0, 359.0)
                            .setSpeed(5f, 5f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(1500L)
                            .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                            .addSizes(new Size(12, 5f))
                            .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
                            .streamFor(200, 1500L);


                    TastyToast.makeText(getContext(), response.getMessage(),
                            TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);

                    mediaPlayer.start();

                    /**
                     * On animation completes call onBackPressed()
                     */
                    viewKonfetti.setOnParticleSystemUpdateListener(new OnParticleSystemUpdateListener() {
                        /**
                         * {@inheritDoc}
                         */
                        @Override
                        public void onParticleSystemStarted(KonfettiView konfettiView, ParticleSystem particleSystem, int i) {

                        }

                        /**
                         * {@inheritDoc}
                         */
                        @Override
                        public void onParticleSystemEnded(KonfettiView konfettiView, ParticleSystem particleSystem, int i) {
                            // Once the stream has finished, onBackPressed closes the claim screen.
                            Delegate.dashboardActivity.onBackPressed();
                        }
                    });

                } else {
                    TastyToast.makeText(getContext(), response.getMessage(),
                            TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }


                // Nothing is passed back through the generic result; null is returned on both
                // paths.
                return null;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onError(Throwable object) {

                // Stopping the loader first leaves the screen usable after a failed request; the
                // toast shows the throwable's message.
                tools.stopLoading();
                TastyToast.makeText(getContext(), object.getMessage(),
                        TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }

    /**
     * Writes the bitmap as a JPEG into a TPC folder on external storage and returns the file's
     * absolute path.
     */
    private String storeImage(Bitmap image) {

        File pictureFile = new File(Environment.getExternalStorageDirectory() + "/TPC/");

        // mkdirs creates the folder and any missing parents on first use.
        if (!pictureFile.exists()) {
            pictureFile.mkdirs();
        }
        // Names follow IMAGE_ddMMyyyy_HHmmss.jpg, so two saves within one second share a name and
        // the later one overwrites the earlier.
        final String timestamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        final String name = "IMAGE_" + timestamp + ".jpg";
        pictureFile = new File(pictureFile.getAbsolutePath() + "/" + name);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(pictureFile);
            // Quality 100 is the highest setting in the 0 to 100 JPEG range.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (IOException e) {
            // On a write failure the stack trace is printed, and the path is still scanned and
            // returned.
            e.printStackTrace();
        }
        scanFile(pictureFile.getAbsolutePath());
        return pictureFile.getAbsolutePath();
    }

    /**
     * Asks the media scanner to index the saved file so that gallery apps list it; the callback
     * only logs completion.
     */
    private void scanFile(String path) {

        MediaScannerConnection.scanFile(getActivity(),
                new String[]{path}, null,
                (path1, uri) -> Log.d("Tag", "Scan finished. You can view the image in the gallery now."));
    }

}
