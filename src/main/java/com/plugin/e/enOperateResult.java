/*
 * Lists the four outcomes an operation can report. Each has its name as a string and a numeric
 * code. The codes run 1 to 4, so each is one higher than ordinal().
 */
package com.plugin.e;

/**
 * 执行结果
 */
public enum enOperateResult{
    enOperateResult_OK("enOperateResult_OK", 1),//符合出现的情况
    enOperateResult_Fail("enOperateResult_Fail", 2),//不符合出现的情况，例如：回调函数找不到
    enOperateResult_OtherStatus("enOperateResult_OtherStatus", 3),//其它状态
    enOperateResult_OtherExc("enOperateResult_OtherExc", 4),//其它异常导致的失败
    ;


    private String operateResult;
    private int index;

    private enOperateResult(String operateResult, int index){
        this.operateResult = operateResult;
        this.index = index;
    }

    public String getOperateResult() {
        return operateResult;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the value seen by every
     * user of the constant.
     */
    public void setOperateResult(String operateResult) {
        this.operateResult = operateResult;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
