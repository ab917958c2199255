/*
 * Wraps a response holding one promotion, which in turn holds a list of AppsListModel entries;
 * callers reach the apps through getPromotion() then getAppsList(), and either may return null
 * when never set.
 */
package com.selvalor.hdlaxmipujaphotoframes.model;

import java.util.List;

public class CrossResponseModel {

    // Fields
    private PromotionModel Promotion;

    // Getters and Setters
    public PromotionModel getPromotion() {
        return Promotion;
    }

    public void setPromotion(PromotionModel promotion) {
        Promotion = promotion;
    }

    @Override
    public String toString() {
        return "CrossResponseModel{" +
                "Promotion=" + Promotion +
                '}';
    }

    public static class PromotionModel {

        // Fields
        private List<AppsListModel> AppsList;

        // Getters and Setters
        public List<AppsListModel> getAppsList() {
            return AppsList;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later edits to it show through.
         */
        public void setAppsList(List<AppsListModel> appsList) {
            AppsList = appsList;
        }

        @Override
        public String toString() {
            return "PromotionModel{" +
                    "AppsList=" + AppsList +
                    '}';
        }

    }
}
