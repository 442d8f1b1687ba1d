/*
 * Lists the operation kinds from Start through End, each with a name string and a numeric code.
 * iHandle.GetMessage takes one of these to pick the callback event type.
 */
package com.plugin.e;

/**
 * 操作的类型
 */
public enum enOperateType {

    enOperateType_AG_Start("enOperateType_AG_Start", 0),//开始操作
    enOperateType_AG_Init("enOperateType_AG_Init", 1),//初始化操作
    enOperateType_AG_Login("enOperateType_AG_Login", 2),//登录操作
    enOperateType_AG_UserInfo("enOperateType_AG_UserInfo", 3),//获取用户信息操作
    enOperateType_AG_SwitchAccount("enOperateType_AG_SwitchAccount", 4),//切换账号操作
    enOperateType_AG_ShowLogin("enOperateType_AG_ShowLogin", 5),//显示登录界面操作
    enOperateType_AG_Recharge("enOperateType_AG_Recharge", 6),//计费支付操作
    enOperateType_AG_ExitGame("enOperateType_AG_ExitGame", 7),//退出游戏操作
    enOperateType_AG_CountEvent("enOperateType_AG_CountEvent", 8),//自定义事件
    enOperateType_AG_FaceBookShare("enOperateType_AG_FaceBookShare", 9),//FaceBook分享
    enOperateType_AG_CommonProblem("enOperateType_AG_CommonProblem", 10),//常见问题
    enOperateType_AG_ContactService("enOperateType_AG_ContactService", 11),//联系客服
    enOperateType_AG_PriceList("enOperateType_AG_PriceList", 12),//价格列表
    enOperateType_AG_SpecialRecharge("enOperateType_AG_SpecialRecharge", 13),//特价充值
    enOperateType_AG_HWQuickAFReport("enOperateType_AG_HWQuickAFReport", 14),//HWQuickAF数据上传
    enOperateType_AG_BehaviorReport("enOperateType_AG_BehaviorReport", 15),//行为数据上传
    enOperateType_AG_End("enOperateType_AG_End", 16),//结束操作
    ;
    /**
     * Set to the constant's own identifier, so getOperateType() equals name() until setOperateType
     * replaces it.
     */
    private String operateType;
    /**
     * Codes run 0 to 16 in declaration order, so each equals ordinal(). Inserting a constant
     * mid-list means renumbering the ones after it to keep that match.
     */
    private int index;

    private enOperateType(String operateType, int index){
        this.operateType = operateType;
        this.index = index;
    }

    public String getOperateType() {
        return operateType;
    }

    /**
     * Changes the shared enum constant itself, so every holder of it sees the new value.
     */
    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
