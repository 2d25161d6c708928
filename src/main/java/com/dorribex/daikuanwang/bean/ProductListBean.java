/*
 * Gson target for the data of the list answers that HttpPost parses with its PRODUCTS type. Gson
 * fills the private fields by reflection from JSON keys of the same name, so the field names are
 * the wire format. An absent key leaves an int at 0 and the list null.
 */
package com.dorribex.daikuanwang.bean;

import java.util.List;

/**
 * A product list from the backend, with how its rows and its banner open a product.
 */
public class ProductListBean {
    /**
     * Null when the answer carries no productList; MultiTypeItemAdapter.addAll ignores a null
     * list.
     */
    private List<ProductListDTO> productList;
    /**
     * These int codes arrive as sent and are not checked here.
     */
    private int listSkipType;
    private int bannerSkipType;
    private int count;

    public List<ProductListDTO> getProductList() {
        return productList;
    }

    public int getListSkipType() {
        return listSkipType;
    }

    public int getBannerSkipType() {
        return bannerSkipType;
    }

    public int getCount() {
        return count;
    }

    /**
     * One product row, filled only by Gson. There are no setters, so rows are read-only to the
     * app.
     */
    public static class ProductListDTO {
        private int productId;
        private String name;
        private String imgUrl;
        private String logoImgUrl;
        /**
         * Amounts and day limits are whole numbers; a missing value reads as 0.
         */
        private int moneyMax;
        private int dayMin;
        private int dayMax;
        /** Kept as the server wrote it, e.g. 0.03. */
        private String rateMin;
        private int loanNum;
        private String createTime;
        /**
         * An int flag kept under its wire name isLiandeng; Gson needs the name to match the JSON
         * key.
         */
        private int isLiandeng;

        public int getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLogoImgUrl() {
            return logoImgUrl;
        }

        public int getMoneyMax() {
            return moneyMax;
        }

        public int getDayMin() {
            return dayMin;
        }

        public int getDayMax() {
            return dayMax;
        }

        public String getRateMin() {
            return rateMin;
        }

        public int getLoanNum() {
            return loanNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsLiandeng() {
            return isLiandeng;
        }
    }
}
