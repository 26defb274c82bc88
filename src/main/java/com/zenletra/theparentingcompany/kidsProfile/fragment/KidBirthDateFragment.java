package com.zenletra.theparentingcompany.kidsProfile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.utils.Delegate;

import java.util.Calendar;
import java.util.Locale;

/**
 * Birth-date page. dateOfBirth stays "" until a date is picked, then holds it as yyyy-MM-dd.
 * selectedDate is the date the picker starts from when its view is made (AddKidActivity sets it
 * to restore a saved date); "" starts from today.
 */
public class KidBirthDateFragment extends Fragment {

    @BindView(R.id.datePicker)
    DatePicker datePicker;
    public String dateOfBirth = "";
    public String selectedDate = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kid_birth_date, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Delegate.kidBirthDateFragment = this;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH), day = calendar.get(Calendar.DAY_OF_MONTH);
        if (!selectedDate.isEmpty()) {
            String[] date = selectedDate.split("-");
            year = Integer.parseInt(date[0]);
            month = Integer.parseInt(date[1]) - 1;
            day = Integer.parseInt(date[2]);
        }
        datePicker.init(year, month, day, (picker, y, m, d) -> {
            dateOfBirth = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d);
            selectedDate = dateOfBirth;
        });
    }
}
