package com.dorribex.daikuanwang.bean;

/**
 * The data of the backend's single-value answers: login, getApi, getab, status, city and addRecord.
 */
public class LoginBean {
    private String token;
    private String apiType;
    private int ab;
    private int status;
    private boolean checkCurrentCityRes;
    private String url;

    public String getToken() {
        return token;
    }

    public String getApiType() {
        return apiType;
    }

    public int getAb() {
        return ab;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCheckCurrentCityRes() {
        return checkCurrentCityRes;
    }

    public String getUrl() {
        return url;
    }
}
