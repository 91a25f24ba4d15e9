package com.lx.sms;

/**
 * One purchase's state on the pay screen: how it is paid (fee messages: number, content, count,
 * unit price, title; the free message: number and content; whether it is a confirm-type
 * purchase) and how far it has got (messages sent, money paid, time the free message went).
 * SMSPackInfoReader builds it, RmsUtil keeps it between runs.
 */
public class SMSPackInfoVO {
	String feeSMSNum;
	String feeSMSContent;
	int feeSMSCnt;
	int feeSMSUnitPrice;
	String feeSMSTitle;
	String freeSMSNum;
	String freeSMSContent;
	/** Business information sent with the fee message (dual platform only). */
	String lxInfor = "";
	boolean needConfirm;
	int sendedCnt;
	int payedMoney;
	/** Time of the free message in ms, 0 while it has not been sent. */
	long lastSendFreeTime;

	public int getPayedMoney() {
		return payedMoney;
	}

	public void setPayedMoney(int payedMoney) {
		this.payedMoney = payedMoney;
	}

	public boolean isNeedConfirm() {
		return needConfirm;
	}

	public long getLastSendFreeTime() {
		return lastSendFreeTime;
	}

	public void setLastSendFreeTime(long time) {
		this.lastSendFreeTime = time;
	}

	public String getFreeSMSNum() {
		return freeSMSNum;
	}

	public void setFreeSMSNum(String num) {
		this.freeSMSNum = num;
	}

	public String getFeeSMSNum() {
		return feeSMSNum;
	}

	public void setFeeSMSNum(String num) {
		this.feeSMSNum = num;
	}

	public void setLX_Infor(String lx) {
		this.lxInfor = lx;
	}

	public int getSendedCnt() {
		return sendedCnt;
	}

	public void setSendedCnt(int cnt) {
		this.sendedCnt = cnt;
	}

	public String getFreeSMSContent() {
		return freeSMSContent;
	}

	/** The order code followed by the business information, if any. */
	public String getFeeSMSContent() {
		return feeSMSContent + lxInfor;
	}

	public int getFeeSMSCnt() {
		return feeSMSCnt;
	}

	public int getFeeSMSUnitPrice() {
		return feeSMSUnitPrice;
	}

	public String getFeeSMSTitle() {
		return feeSMSTitle;
	}
}
