/*
 * Gson model for slider entries: a slider array mapped onto the inner Slider class by snake_case
 * keys, with shared status fields from CommonResponse. Each Slider holds an image, a URL, a video
 * URL, a mobile field, a description and a creation date, all as raw strings that are null when
 * the server omits them.
 */
package com.zenletra.theparentingcompany.networkManager.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SliderResponse extends CommonResponse implements Serializable {

    @SerializedName("slider")
    @Expose
    private List<Slider> slider = null;

    public List<Slider> getSlider() {
        return slider;
    }

    public void setSlider(List<Slider> slider) {
        this.slider = slider;
    }

    /**
     * As a non-static inner class, a Java-serialized Slider carries its enclosing SliderResponse
     * with it.
     */
    public class Slider implements Serializable {
        @SerializedName("slider_id")
        @Expose
        private String sliderId;
        @SerializedName("slider_image")
        @Expose
        private String sliderImage;
        /**
         * The field sliderURL is mapped from slider_url by the annotation, so renaming the field
         * leaves the JSON mapping unchanged.
         */
        @SerializedName("slider_url")
        @Expose
        private String sliderURL;
        @SerializedName("slider_mobile")
        @Expose
        private String sliderMobile;
        @SerializedName("created_date")
        @Expose
        private String createdDate;
        @SerializedName("slider_description")
        @Expose
        private String sliderDescription;

        public String getSliderId() {
            return sliderId;
        }

        public void setSliderId(String sliderId) {
            this.sliderId = sliderId;
        }

        /**
         * Declared between methods; Gson maps by annotation, not by position, so this field
         * deserializes like the others.
         */
        @SerializedName("slider_video_url")
        @Expose
        private String sliderVideoUrl;
        public String getSliderImage() {
            return sliderImage;
        }

        public void setSliderImage(String sliderImage) {
            this.sliderImage = sliderImage;
        }

        public String getSliderURL() {
            return sliderURL;
        }

        public void setSliderURL(String sliderURL) {
            this.sliderURL = sliderURL;
        }

        public String getSliderMobile() {
            return sliderMobile;
        }

        public void setSliderMobile(String sliderMobile) {
            this.sliderMobile = sliderMobile;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getSliderDescription() {
            return sliderDescription;
        }

        public void setSliderDescription(String sliderDescription) {
            this.sliderDescription = sliderDescription;
        }

        public String getSliderVideoUrl() {
            return sliderVideoUrl;
        }

        public void setSliderVideoUrl(String sliderVideoUrl) {
            this.sliderVideoUrl = sliderVideoUrl;
        }
    }
}
