package com.lx.sms;

public class SMSPackInfoVO {
    public int getPayedMoney() {
        // TODO(#7)
        return 0;
    }
    public void setPayedMoney(int a0) {
        // TODO(#7)
    }
    public boolean isNeedConfirm() {
        // TODO(#7)
        return false;
    }
    public long getLastSendFreeTime() {
        // TODO(#7)
        return 0;
    }
    public void setLastSendFreeTime(long a0) {
        // TODO(#7)
    }
    public String getFreeSMSNum() {
        // TODO(#7)
        return null;
    }
    public void setFreeSMSNum(String a0) {
        // TODO(#7)
    }
    public String getFeeSMSNum() {
        // TODO(#7)
        return null;
    }
    public void setFeeSMSNum(String a0) {
        // TODO(#7)
    }
    public void setLX_Infor(String a0) {
        // TODO(#7)
    }
    public int getSendedCnt() {
        // TODO(#7)
        return 0;
    }
    public void setSendedCnt(int a0) {
        // TODO(#7)
    }
    public String getFreeSMSContent() {
        // TODO(#7)
        return null;
    }
    public String getFeeSMSContent() {
        // TODO(#7)
        return null;
    }
    public int getFeeSMSCnt() {
        // TODO(#7)
        return 0;
    }
    public int getFeeSMSUnitPrice() {
        // TODO(#7)
        return 0;
    }
    public String getFeeSMSTitle() {
        // TODO(#7)
        return null;
    }
}
