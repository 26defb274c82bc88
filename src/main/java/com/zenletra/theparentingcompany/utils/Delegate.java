/*
 * Holds public static references to the dashboard activity, the add-kid activity and several
 * fragments, so that code can reach a live screen instance without passing it along. The class has
 * no methods and sets nothing itself. Each field stays null until some code assigns it, so callers
 * must null-check before use.
 */
package com.zenletra.theparentingcompany.utils;

import com.zenletra.theparentingcompany.claimPocketMoney.ClaimMoneyFragment;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.dashboard.fragment.HomeFragment;
import com.zenletra.theparentingcompany.kidsProfile.activity.AddKidActivity;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidBirthDateFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidGenderFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidNameFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidProfileFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.KidSchoolStandardFragment;
import com.zenletra.theparentingcompany.kidsProfile.fragment.RelationShipWithKidFragment;

public class Delegate {

    public static HomeFragment homeFragment;
    public static DashboardActivity dashboardActivity;
    public static ClaimMoneyFragment claimMoneyFragment;

    //Kids Profile
    public static AddKidActivity addKidActivity;
    /**
     * These five fragments are the kid profile screens; their add-kid host is the field just
     * above.
     */
    public static KidProfileFragment kidProfileFragment;
    public static KidNameFragment kidNameFragment;
    public static RelationShipWithKidFragment relationShipWithKidFragment;
    public static KidBirthDateFragment kidBirthDateFragment;
    public static KidGenderFragment kidGenderFragment;
   public static KidSchoolStandardFragment kidSchoolStandardFragment;
}
