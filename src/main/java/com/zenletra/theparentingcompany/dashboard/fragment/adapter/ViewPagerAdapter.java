/*
 * Supplies the pages of an image slider. Each page inflates custom_layout, loads the slider's
 * image into its ImageView through Tools, and passes taps to a PagerClickInterface registered with
 * setUpInterface. The inflated view itself serves as the page object, which is why
 * isViewFromObject compares by identity and destroyItem removes that same view from the container.
 */
package com.zenletra.theparentingcompany.dashboard.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.responses.SliderResponse;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private static final String TAG = "ViewPagerAdapter";
    private Context context;
    private List<SliderResponse.Slider> sliders;
    /**
     * This must be set before any page is tapped, because the click handler calls it without a
     * null check.
     */
    private PagerClickInterface pagerClickInterface;

    public void setUpInterface(PagerClickInterface eventInterface) {
        pagerClickInterface = eventInterface;
    }


    public ViewPagerAdapter(Context context, List<SliderResponse.Slider> sliders) {
        this.context = context;
        this.sliders = sliders;
    }

    @Override
    public int getCount() {
        // The list is read without a null check, so the adapter needs a non-null list from
        // construction onward.
        return sliders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so it stays detached until the addView call below.
        View view = inflater.inflate(R.layout.custom_layout, null);

        ImageView imageView = view.findViewById(R.id.imageView);

        Tools.displayImageTask(context, imageView, sliders.get(position).getSliderImage());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position and slider are those fixed when this page was created, so a tap
                // reports the slide the page was built for.
                pagerClickInterface.click(position, sliders.get(position));
            }
        });

        // Adding the page here and returning it is what lets destroyItem later remove the same
        // object from the container.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    public interface PagerClickInterface {
        void click(int position, SliderResponse.Slider slider);
    }
}
