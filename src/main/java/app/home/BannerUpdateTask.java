/*
 * Runnable that rebuilds the fragment's banner slider from a JSON array. Each entry becomes a
 * SliderItem in a new SliderAdapter stored on fragment.adapter. The slider then gets that adapter,
 * its animation and colour settings, an eight-second scroll time, and a size of the full screen
 * width by one third of it.
 */
package app.home;

import android.graphics.Color;

import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.AppState;
import tw.bridanex.ui.home.Tab1Fragment;

public class BannerUpdateTask implements Runnable {

    public final Tab1Fragment fragment;
    public final JSONArray banners;

    public BannerUpdateTask(Tab1Fragment fragment, JSONArray banners) {
        this.fragment = fragment;
        this.banners = banners;
    }

    @Override
    public void run() {
        // When o() returns null the task stops before fragment.adapter is replaced, so the
        // previous banners stay.
        if(fragment.o()==null){
            return;
        }
        int screenWidth = AppState.screenWidth;

        fragment.adapter = new SliderAdapter(fragment.o());

        for (int i = 0; i < this.banners.length(); i++) {
            // Each banner has its own try, so a missing key drops only that banner and the rest
            // still show.
            try {
                JSONObject bannerObject = this.banners.getJSONObject(i);
                SliderItem sliderItem = new SliderItem();
                sliderItem.imageUrl = bannerObject.getString("Img");
                sliderItem.id = bannerObject.getString("LinkID");
                sliderItem.type = bannerObject.getString("Kind");
                sliderItem.link = bannerObject.getString("Activeurl");

                fragment.adapter.items.add(sliderItem);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            fragment.bannerSlider.setSliderAdapter(fragment.adapter);
            fragment.bannerSlider.setIndicatorAnimation(IndicatorAnimations.WORM);
            fragment.bannerSlider.setSliderTransformAnimation(SliderAnimations.CUBEINDEPTHTRANSFORMATION);
            fragment.bannerSlider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
            fragment.bannerSlider.setIndicatorSelectedColor(Color.WHITE);
            fragment.bannerSlider.setIndicatorUnselectedColor(Color.GRAY);
            fragment.bannerSlider.setScrollTimeInSec(8); // scroll delay in seconds

            // restart the auto-cycle timer
            SliderView slider = fragment.bannerSlider;
            slider.e.removeCallbacks(slider);
            slider.e.postDelayed(slider, slider.i);
            fragment.bannerSlider.getLayoutParams().width = screenWidth;
            // This keeps a 3:1 shape: an AppState.screenWidth of 1080 gives a height of 360
            // pixels.
            fragment.bannerSlider.getLayoutParams().height = screenWidth / 3;
            fragment.bannerSlider.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
