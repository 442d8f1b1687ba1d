/*
 * Lists SDK kinds, each with a name string and a numeric code. The codes are sparse (0, 8, 19), so
 * they differ from the ordinal() values 0, 1 and 2.
 */
package com.plugin.e;

/**
 * 手机SDK类型
 */
public enum enSDKType{

    enSDKType_NULL("enSDKType_NULL", 0),//无效SDK
    enSDKType_Moya("enSDKType_Moya", 8),//Moya SDK
    enSDKType_Max("enSDKType_Max", 19),//最大值
    ;

    private String sdkType;
    private int index;

    private enSDKType(String sdkType, int index){
        this.sdkType = sdkType;
        this.index = index;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
