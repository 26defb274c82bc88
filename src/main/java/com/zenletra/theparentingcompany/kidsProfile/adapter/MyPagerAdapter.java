package com.zenletra.theparentingcompany.kidsProfile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenletra.theparentingcompany.kidsProfile.fragment.KidBirthDateFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidGenderFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidNameFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidProfileFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidSchoolStandardFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.RelationShipWithKidFragment;

/**
 * The six pages of the add-kid wizard, in the order AddKidActivity checks them. getItem makes a
 * new page each call; AddKidActivity only tests its type and reads the shown page through Delegate.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new KidNameFragment();
            case 1:
                return new KidGenderFragment();
            case 2:
                return new KidBirthDateFragment();
            case 3:
                return new KidProfileFragment();
            case 4:
                return new RelationShipWithKidFragment();
            default:
                return new KidSchoolStandardFragment();
        }
    }
}
