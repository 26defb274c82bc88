/*
 * Runs a six-page wizard that collects a kid's name, gender, birth date, optional photo, relation
 * to the parent and school standard, then sends them as one multipart request. Each page's value
 * is read from its fragment through static Delegate fields when fabNext (or btnSubmit on the last
 * page) is pressed, checked, and copied into one KidData object before the pager moves on. When a
 * page is selected, onPageSelected writes the saved value back into that page and recolours a
 * six-step indicator. addKid posts the data through CallKid and handles the reply in a listener.
 * The back and up actions refuse to close the screen until a stored KidsResponse exists or an add
 * has succeeded.
 */
package com.zenletra.theparentingcompany.kidsProfile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.kidsProfile.KidData;
import com.zenletra.theparentingcompany.kidsProfile.adapter.MyPagerAdapter;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidBirthDateFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidGenderFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidNameFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidProfileFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidSchoolStandardFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.RelationShipWithKidFragment;
import com.zenletra.theparentingcompany.networkManager.calls.CallKid;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.utils.CustomViewPager;
import com.zenletra.theparentingcompany.utils.Delegate;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Shows the wizard pages in a CustomViewPager and keeps the entered data and the indicator views
 * as its state; the page fragments and this activity reach each other through static fields on
 * Delegate.
 */
public class AddKidActivity extends AppCompatActivity
{
    /**
     * Holds the six wizard pages; page 0 is the name page and page 5 is the school standard page,
     * the order onPageSelected relies on.
     */
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.fabNext)
    FloatingActionButton fabNext;
    @BindView(R.id.fabPrevious)
    FloatingActionButton fabPrevious;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Step icons of the progress indicator: a step shows ic_check once it is done and
     * ic_check_grey while it is still to come.
     */
    @BindView(R.id.ivStep1)
    ImageView ivStep1;
    @BindView(R.id.ivStep2)
    ImageView ivStep2;
    @BindView(R.id.ivStep3)
    ImageView ivStep3;
    @BindView(R.id.ivStep4)
    ImageView ivStep4;
    @BindView(R.id.ivStep5)
    ImageView ivStep5;
    /**
     * Public, unlike the other step views, so code holding Delegate.addKidActivity can reach the
     * last step's icon.
     */
    @BindView(R.id.ivStep6)
    public
    ImageView ivStep6;

    /**
     * Connector line after step 1; steps 2 to 5 have two connector views each, and step 6 has one.
     */
    @BindView(R.id.viewStep1)
    View viewStep1;

    /**
     * Both connectors of step 2 are always coloured together with ivStep2, green_500 when done and
     * grey_20 otherwise.
     */
    @BindView(R.id.view1Step2)
    View view1Step2;
    @BindView(R.id.view2Step2)
    View view2Step2;

    @BindView(R.id.view1Step3)
    View view1Step3;
    @BindView(R.id.view2Step3)
    View view2Step3;

    @BindView(R.id.view1Step4)
    View view1Step4;
    @BindView(R.id.view2Step4)
    View view2Step4;

    @BindView(R.id.view1Step5)
    View view1Step5;
    @BindView(R.id.view2Step5)
    View view2Step5;

    /**
     * Public, like ivStep6, and turned green only by btnSubmit after the standard passes its
     * check.
     */
    @BindView(R.id.view1Step6)
    public
    View view1Step6;


    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.tvStep2)
    TextView tvStep2;
    @BindView(R.id.tvStep3)
    TextView tvStep3;
    @BindView(R.id.tvStep4)
    TextView tvStep4;
    @BindView(R.id.tvStep5)
    TextView tvStep5;
    @BindView(R.id.tvStep6)
    TextView tvStep6;


    /**
     * Collects the values that have passed their checks; addKid builds every form field from it,
     * and onPageSelected restores pages from it.
     */
    KidData kidData;
    /**
     * Last values read from the page fragments by fabNext and btnSubmit; only the ones that pass
     * their check are copied into kidData.
     */
    String kidName;
    String kidGender;
    String kidDOB;
    String kidProfile;
    String kidParentRelation;
    /**
     * Spinner position of the chosen relation, kept so page 4 can show it again; 0 is the
     * unselected entry and fabNext rejects it.
     */
    int relationPosition=0;
    String kidStandard;
    /**
     * Spinner position of the chosen standard, kept for page 5 the same way; 0 is rejected by
     * btnSubmit.
     */
    int standardPosition=0;

    /**
     * Typed as FragmentPagerAdapter so fabNext and btnSubmit can call getItem and test which
     * fragment class the current page holds.
     */
    FragmentPagerAdapter adapterViewPager;
    PreferenceManager preferenceManager;
    Tools tools;

    /**
     * Set to true only after a successful add, letting back and up close the screen even when no
     * KidsResponse is stored yet.
     */
    boolean isAPICall=false;
    /**
     * Binds the views, publishes this activity on Delegate, sets up the action bar and the pager,
     * and attaches the listener that redraws the page state on every page change.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_kid);
        // Must run before any bound view is touched below, or viewPager would still be null.
        ButterKnife.bind(this);
        Delegate.addKidActivity = this;


        // Starts empty; its fields fill one by one as the user passes each page.
        kidData = new KidData();

        new CallKid(this);
        preferenceManager = new PreferenceManager(this);


        // Throws at once if the theme has no action bar; the up arrow it enables is handled in
        // onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Add New Kid");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tools=new Tools(this);

        //Initialize ViewPager
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapterViewPager);
        // Turned off so that moving between pages goes through fabNext and fabPrevious, where each
        // page's input is checked before it is left.
        viewPager.setPagingEnabled(false);


        // Runs before the listener below is attached, so the page-0 branch does not run for the
        // first display; the starting buttons and indicator come from the layout.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // For page p it first restores the saved value into that page's fragment, then marks
            // steps 1 to p green and the rest grey; for example, p = 2 turns steps 1 and 2 with
            // their connectors green and leaves steps 3 to 6 grey.
            @Override
            public void onPageSelected(int position)
            {
                // Page 0 shows only fabNext, since there is no earlier page and nothing to submit
                // yet.
                if (position == 0)
                {
                    // Each restore is wrapped so that an exception, such as a Delegate fragment
                    // field not yet set, is printed and the button and indicator updates below
                    // still run.
                    try
                    {
                        if(kidData.getKidName()!=null && !kidData.getKidName().trim().isEmpty())
                        {
                            Delegate.kidNameFragment.etKidName.setText(kidData.getKidName());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    fabPrevious.setVisibility(View.GONE);
                    fabNext.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                    // Nothing is finished on page 0, so every step icon and connector is grey.
                    ivStep1.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    viewStep1.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep2.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep3.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep4.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep5.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep6.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step6.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                } else if (position == 1)
                {
                    try
                    {
                        // Restores only once a gender was saved, which fabNext does after the
                        // name, so the name is also set by then.
                        if (kidData.getKidGender() != null)
                        {
                            if (!kidData.getKidName().trim().isEmpty()) {
                                // Greets with the saved name, for example "Hi Asha," when the name
                                // is Asha.
                                Delegate.kidGenderFragment.tvGenderName.setText(String.format("Hi %s,", kidData.getKidName()));
                            }
                            if (!kidData.getKidGender().trim().isEmpty())
                            {
                                // Only "Boy" in any letter case selects boy; any other non-empty
                                // value, such as "Girl", selects girl.
                                if (kidData.getKidGender().equalsIgnoreCase("Boy"))
                                {
                                    Delegate.kidGenderFragment.setBoy();
                                } else
                                {
                                    Delegate.kidGenderFragment.setGirl();
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    fabPrevious.setVisibility(View.VISIBLE);
                    fabNext.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);

                    // Page 1 means only step 1 is done, so it alone turns green.
                    ivStep1.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    viewStep1.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep2.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep3.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep4.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep5.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep6.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step6.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                } else if (position == 2)
                {
                    try
                    {
                        if (kidData.getKidDOB() != null && !kidData.getKidDOB().trim().isEmpty())
                        {
                            // Restores into selectedDate, while fabNext reads the entered date
                            // from the fragment's dateOfBirth field.
                            Delegate.kidBirthDateFragment.selectedDate=kidData.getKidDOB();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    fabPrevious.setVisibility(View.VISIBLE);
                    fabNext.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);

                    ivStep1.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    viewStep1.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep2.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    view1Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    view2Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep3.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep4.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep5.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep6.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step6.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                } else if (position == 3)
                {
                    try
                    {
                        // The saved photo is a local path taken from the fragment's imagePath; it
                        // is shown again only when it is non-empty.
                        if (kidData.getKidProfilePhoto() != null && !kidData.getKidProfilePhoto().trim().isEmpty())
                        {
                            Tools.displayImageFromUrl(Delegate.kidProfileFragment.getContext(), Delegate.kidProfileFragment.ivKidProfile, kidData.getKidProfilePhoto());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    fabPrevious.setVisibility(View.VISIBLE);
                    fabNext.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);

                    ivStep1.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    viewStep1.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep2.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    view1Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    view2Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep3.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    view1Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    view2Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep4.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep5.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep6.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step6.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                } else if (position == 4)
                {
                    try
                    {
                        if (kidData.getKidParentRelation() != null && !kidData.getKidParentRelation().trim().isEmpty())
                        {
                            // Restores by the saved spinner position, not by the saved text.
                            Delegate.relationShipWithKidFragment.spinnerRelationship.setSelection(relationPosition);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    fabPrevious.setVisibility(View.VISIBLE);
                    fabNext.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);

                    ivStep1.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    viewStep1.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep2.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    view1Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    view2Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep3.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    view1Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    view2Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    // On page 4, steps 1 to 4 with both connectors each are green.
                    ivStep4.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    view1Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    view2Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep5.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    view2Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                    ivStep6.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step6.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                } else if (position == 5)
                {
                    try
                    {
                        if (kidData.getKidStandard() != null && !kidData.getKidStandard().trim().isEmpty())
                        {
                            // Restores the standard by its saved position, as page 4 does for the
                            // relation.
                            Delegate.kidSchoolStandardFragment.spinnerStandard.setSelection(standardPosition);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Last page: fabNext hides and btnSubmit appears, so the standard is checked
                    // by btnSubmit rather than by fabNext.
                    fabPrevious.setVisibility(View.VISIBLE);
                    fabNext.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);

                    ivStep1.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    viewStep1.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep2.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    view1Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    view2Step2.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep3.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    view1Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    view2Step3.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep4.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    view1Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    view2Step4.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    ivStep5.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check));
                    view1Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    view2Step5.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.green_500));
                    // Step 6 stays grey here even after returning to this page; btnSubmit turns it
                    // green only once the standard passes.
                    ivStep6.setImageDrawable(ContextCompat.getDrawable(AddKidActivity.this, R.drawable.ic_check_grey));
                    view1Step6.setBackgroundColor(ContextCompat.getColor(AddKidActivity.this, R.color.grey_20));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Steps back one page with no check, so values entered on the page being left are not saved;
     * page 0 is never passed below.
     */
    @OnClick(R.id.fabPrevious) void fabPrevious()
    {
        int currentItem=viewPager.getCurrentItem();
        if (currentItem>0)
        {
            viewPager.setCurrentItem(currentItem-1);
        }
    }

    /**
     * Reads the current page's input, checks it, stores it in kidData and advances only when it
     * passes; a failed check shows a warning and stays on the page.
     */
    @OnClick(R.id.fabNext) void fabNext()
    {
        int currentItem=viewPager.getCurrentItem();
        if (currentItem<6)
        {
            // The branch is chosen by the class of the fragment the adapter returns for this
            // position; there is no KidSchoolStandardFragment branch here, since btnSubmit handles
            // that page.
            Fragment fragment=adapterViewPager.getItem(currentItem);
            if (fragment instanceof KidNameFragment)
            {
                if (Delegate.kidNameFragment!=null)
                {
                    // Trimmed before storing, so "  Asha  " is saved as "Asha" and input of only
                    // spaces is rejected.
                    kidName=Delegate.kidNameFragment.etKidName.getText().toString().trim();
                    if (kidName.trim().isEmpty())
                    {
                        TastyToast.makeText(this, "Please add kid name", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                    } else
                    {
                        kidData.setKidName(kidName);
                        viewPager.setCurrentItem(currentItem + 1);
                    }
                }
            } else if (fragment instanceof KidGenderFragment)
            {
                if (Delegate.kidGenderFragment!=null)
                {
                    // The fragment's gender field is read as is; an empty string means nothing was
                    // chosen.
                    kidGender=Delegate.kidGenderFragment.gender;
                    if (kidGender.trim().isEmpty())
                    {
                        TastyToast.makeText(this, "Please select kid gender", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                    } else
                    {
                        kidData.setKidGender(kidGender);
                        viewPager.setCurrentItem(currentItem + 1);
                    }
                }
            } else if (fragment instanceof KidBirthDateFragment)
            {
                if (Delegate.kidBirthDateFragment!=null)
                {
                    // An empty dateOfBirth means no date was picked, and the wizard stays on this
                    // page.
                    kidDOB=Delegate.kidBirthDateFragment.dateOfBirth;
                    if (kidDOB.trim().isEmpty())
                    {
                        TastyToast.makeText(this, "Please select kid Birth Date", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                    } else
                    {
                        kidData.setKidDOB(kidDOB);
                        viewPager.setCurrentItem(currentItem + 1);
                    }
                }
            } else if (fragment instanceof KidProfileFragment)
            {
                if (Delegate.kidProfileFragment!=null)
                {
                    // The photo is optional. imagePath may be empty, and the wizard moves on with
                    // no check.
                    kidProfile=Delegate.kidProfileFragment.imagePath;
                    kidData.setKidProfilePhoto(kidProfile);
                    viewPager.setCurrentItem(currentItem + 1);
                }
            }
            else if (fragment instanceof RelationShipWithKidFragment)
            {
                if (Delegate.relationShipWithKidFragment!=null)
                {
                    // Text and position are both read: the text goes into kidData, and the
                    // position is kept so page 4 can be restored later.
                    kidParentRelation=Delegate.relationShipWithKidFragment.spinnerRelationship.getSelectedItem().toString();
                    relationPosition=Delegate.relationShipWithKidFragment.spinnerRelationship.getSelectedItemPosition();
                    // Position 0 is the unselected entry, so any real relation must sit at
                    // position 1 or later.
                    if (relationPosition==0)
                    {
                        TastyToast.makeText(this, "Please select relation with kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                    } else
                    {
                        kidData.setKidParentRelation(kidParentRelation);
                        viewPager.setCurrentItem(currentItem + 1);
                    }
                }
            }
        }
    }

    /**
     * Checks the standard on the last page, then marks step 6 done and starts the upload; nothing
     * is sent while position 0 is selected.
     */
    @OnClick(R.id.btnSubmit) void btnSubmit()
    {
        int currentItem=viewPager.getCurrentItem();
        Fragment fragment=adapterViewPager.getItem(currentItem);
        if (fragment instanceof KidSchoolStandardFragment)
        {
            if (Delegate.kidSchoolStandardFragment != null)
            {
                // Stores the text for the request and the position for restoring page 5, as
                // fabNext does for the relation.
                kidStandard=Delegate.kidSchoolStandardFragment.spinnerStandard.getSelectedItem().toString();
                standardPosition=Delegate.kidSchoolStandardFragment.spinnerStandard.getSelectedItemPosition();
                if (standardPosition==0)
                {
                    TastyToast.makeText(this, "Please select kid standard", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                } else
                {
                    // Step 6 turns green before the request is sent, and stays green if the
                    // request fails.
                    ivStep6.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_check));
                    view1Step6.setBackgroundColor(ContextCompat.getColor(this, R.color.green_500));
                    kidData.setKidStandard(kidStandard);
                    addKid();
                }
            }

        }
    }

    /**
     * Treats the up arrow like back: it closes the screen only when a KidsResponse is stored or an
     * add has succeeded, and otherwise warns and stays.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // The stored KidsResponse is the one getKids saves under the class name, and a null
            // from getObject means none is stored.
            KidsResponse kidsResponse = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
            if (kidsResponse==null)
            {
                if (isAPICall)
                {
                    finish();
                }
                else
                {
                    TastyToast.makeText(this, "You must have to add one kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }
            }
            else
            {
                finish();
            }
        }
        // Runs for every item, including home after finish or after the warning.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same rule as the up arrow, except that with a stored KidsResponse it uses the normal back
     * behaviour instead of calling finish.
     */
    @Override
    public void onBackPressed()
    {
        KidsResponse kidsResponse = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
        if (kidsResponse==null)
        {
            if (isAPICall)
            {
                finish();
            }
            else
            {
                TastyToast.makeText(this, "You must have to add one kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            }
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Every result, whatever request code it carries, is passed on to the profile fragment after
     * the normal handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Delegate.kidProfileFragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows the loading state, builds one text part per kidData field plus an optional compressed
     * photo, sends them through CallKid.callAddKid, and handles the reply in a CallKid.KidData
     * listener passed to getKidData.
     */
    public void addKid()
    {
        tools.showLoading();
        // The method name travels as its own text part beside the kid's fields, all with the
        // text/plain media type.
        RequestBody methodBody = RequestBody.create("addNewKid", MediaType.parse("text/plain"));
        RequestBody kidId = RequestBody.create("0", MediaType.parse("text/plain"));
        RequestBody parentId = RequestBody.create(preferenceManager.getParentId(), MediaType.parse("text/plain"));
        RequestBody kidName = RequestBody.create(kidData.getKidName(), MediaType.parse("text/plain"));
        RequestBody kidGender = RequestBody.create(kidData.getKidGender(), MediaType.parse("text/plain"));
        RequestBody kidDOB = RequestBody.create(kidData.getKidDOB(), MediaType.parse("text/plain"));
        RequestBody kidParentRelation = RequestBody.create(kidData.getKidParentRelation(), MediaType.parse("text/plain"));
        RequestBody kidStandard = RequestBody.create(kidData.getKidStandard(), MediaType.parse("text/plain"));
        RequestBody kidRemovePhoto = RequestBody.create("", MediaType.parse("text/plain"));

        MultipartBody.Part imagePart=null;
        // No file part is built when the photo path is null or blank, so callAddKid then receives
        // null for the image.
        if (kidData.getKidProfilePhoto() != null && !kidData.getKidProfilePhoto().trim().isEmpty())
        {
            // The compressed copy's path, not the original, is what gets uploaded.
            String profileImage = Tools.compressImage(this,kidData.getKidProfilePhoto());
            File imageFile = new File(profileImage);
            RequestBody requestFile = RequestBody.create(imageFile, MediaType.parse("*/*"));
             // Sent under the form field kid_profile with the compressed file's own name.
             imagePart = MultipartBody.Part.createFormData("kid_profile", imageFile.getName(), requestFile);
        }

        CallKid.callAddKid(methodBody,kidId, parentId, kidName, kidGender, kidDOB, kidParentRelation, kidStandard, kidRemovePhoto, imagePart);

        // Both callbacks hide the progress bar and stop the loading state first, so the screen is
        // never left blocked whichever way the call ends.
        CallKid.getKidData(new CallKid.KidData()
        {
            @Override
            public <GenericClass> GenericClass data(Object data)
            {
                // The reply is cast straight to CommonResponse, so this listener expects the add
                // call's reply type.
                CommonResponse commonResponse=(CommonResponse) data;
                progressBar.setVisibility(View.GONE);
                tools.stopLoading();
                // Only status 200 counts as success; any other status shows the server's message
                // as an error and keeps the user on the last page.
                if(commonResponse.getStatus()==200)
                {
                    TastyToast.makeText(AddKidActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    // Lets back and up close this screen even before a KidsResponse is stored.
                    isAPICall=true;
                    // Records under isAddEditKid that a kid was added, for code that reads this
                    // preference.
                    preferenceManager.setKeyValueBoolean("isAddEditKid",true);

                    Intent intent=new Intent(AddKidActivity.this,DashboardActivity.class);
                    // Clears the task so the dashboard becomes the only screen and back cannot
                    // return into this wizard.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    // Puts back the last-page buttons, the same ones page 5 shows, so the user can
                    // change the standard or retry the submit.
                    fabPrevious.setVisibility(View.VISIBLE);
                    fabNext.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    TastyToast.makeText(AddKidActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                return null;
            }

            @Override
            public void onError(Throwable e)
            {
                // A failed call restores the same last-page buttons and shows the exception's
                // message for longer than the status error does.
                progressBar.setVisibility(View.GONE);
                tools.stopLoading();
                fabPrevious.setVisibility(View.VISIBLE);
                fabNext.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                TastyToast.makeText(AddKidActivity.this, e.getMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        });
    }

    /**
     * Requests the parent's kid list and stores the reply, which onBackPressed and
     * onOptionsItemSelected then read to decide whether the screen may close.
     */
    public void getKids()
    {
        CallKid.callGetKids();
        CallKid.getKidData(new CallKid.KidData()
        {
            @Override
            public <GenericClass> GenericClass data(Object data)
            {
                KidsResponse kidsResponse=(KidsResponse) data;
                // A status-200 reply is saved under the KidsResponse class name; any other status
                // stores null there, so back and up stay blocked until an add succeeds.
                if(kidsResponse.getStatus()==200)
                {
                    preferenceManager.setObject(KidsResponse.class.getName(),kidsResponse);
                }
                else
                {
                    preferenceManager.setObject(KidsResponse.class.getName(), null);
                }
                return null;
            }

            @Override
            public void onError(Throwable e)
            {
            }
        });
    }
}
