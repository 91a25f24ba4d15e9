/*
 * Shows a full-screen SMS purchase screen, sends the payment text messages on a background thread,
 * and then returns to the game canvas. The constructor works out a device code and calls
 * loadPayInfo, which takes a saved record from RmsUtil or fetches a new one from
 * SMSPackInfoReader, then builds the prompt text. Key and pointer input goes through keyPressed to
 * the doCommand methods. The text of leftCommand and rigthCommand decides what each soft key does
 * next, and an empty label turns that key off. On leaving, PayedCallback is told whether
 * payedMoney reached fee.
 */
package com.lx.sms;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Calendar;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SMSPayCanvas extends Canvas implements Runnable,IKey2,IKey1{
	/**
	 * The last touch point is stored statically so that pointRect can test it against the soft-key
	 * corners.
	 */
	public static int keyPointX= 0;
	public static int keyPointY=0;
	public static Font font=Font.getFont(Font.FACE_SYSTEM,0,Font.SIZE_SMALL);
	public static int fontH=font.getHeight();
	public static int fontW=font.charWidth('宽');
	/**
	 * These defaults are replaced by the real canvas size in the constructor; the fields are
	 * static, so every instance shares them.
	 */
	private static int gameW=240;
	private static int gameH=320;
	private SMSPackInfoVO smsPackInfo;
	private String stringItem=null;
	private MIDlet midlet=null;
	/**
	 * topIndex is the scroll offset passed to TextAjust; bootomIndex is what TextAjust returns,
	 * and a positive value allows scrolling down.
	 */
	private int topIndex=0;
	private int bootomIndex=0;
	private String leftCommand="点播";
	private String rigthCommand="返回";
	private String cpId="547";
	private String gameId="001";
	private String actionId="01";
	private String eqpId="101";
	private int fee=6;
	private String product =null;
	private String cpMemo=null;
	private String title="订购";
	//支付结果回调
	private PayedCallback payedCallback=null;
	private String cpTel="010-12345678";
	/**
	 * machine and msm are parallel arrays of 26 entries each; the index matched in machine selects
	 * the code in msm.
	 */
	private final String[] machine = { "N7610", "N7260", "N6101", "N6230i", 
			"N7370", "N73", "E62", "N5500", "N5800", "V600", "E680",    
			"E398", "L7", "L6", "E2", "K1", "E6","K700C", 
			"K506", "S700", "K300C", "W958C","D508","D608","E258","X800"};
	
	private final int[] msm = { 102,104,105,106,107,108,109,110,111,202,204,206, 
			208, 209,210,211,212,301,302,303,306,307,403,405,407,507
    };//手机型号代码
	
	private int PlatformType;	//运营商
	private Canvas gameDisplayable;	//返回的游戏画面
	public SMSPayCanvas(MIDlet midlet,Canvas gameDisplayable,String gameId,String actionId,int fee, String product,String cpMemo,int PlatformType){
		this.setFullScreenMode(true);

		int k=0;
		this.PlatformType = PlatformType;
		
		// A device name is matched with endsWith, and k stays 0 when nothing matches. For example,
		// device "N73" gives k=5, which becomes eqpId "108" when PlatformType is 1 and "05"
		// otherwise.
		for (int n = 0; n < machine.length; n++) {
			if (machine[n].endsWith(SMSSender.device)) {
				k = n;
				break;
			}
		}
		// PlatformType 1 uses the msm code; other platforms use the index zero-padded to two
		// digits.
		if(PlatformType==1)
			eqpId = "" + msm[k];
		else {
			eqpId = "" + k;
			if(k<10)
				eqpId = "0" + k;
		}
		
		try {
			this.midlet=midlet;
			this.gameDisplayable=gameDisplayable;
			this.gameId=gameId;
			// The parameter is normalised before it is stored, so an empty actionId or one longer
			// than two characters becomes "00".
			if(actionId==null||actionId.length()==0||actionId.length()>2)
				actionId="00";
			if(eqpId==null||eqpId.length()==0)
				eqpId="000";
			this.actionId=actionId;
			this.fee=fee;
			this.product=product;
			this.cpMemo=cpMemo;
			gameW=this.getWidth();
			gameH=this.getHeight();
			leftCommand="点播";
			rigthCommand="返回";
			// Must run last, because it uses the fields set above as the record key.
			loadPayInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void callback(){
		if(payedCallback!=null)
			payedCallback.callback(smsPackInfo.getPayedMoney()>=fee);
	}
	
	/**
	 * Sorts the SMS service centre number into class 0, 1 or 2 by its prefix; a missing property
	 * gives 2. sendSMS adds '+' to the address for classes 1 and 2.
	 */
	private int getPhoneNetworkType(){
		String smsc=System.getProperty("wireless.messaging.sms.smsc");
		if(smsc!=null){
			if(smsc.startsWith("138")||smsc.startsWith("+138")||smsc.startsWith("+86138"))
				return 0;
			if(smsc.startsWith("+86130")||smsc.startsWith("0086130")||smsc.startsWith("130")||smsc.startsWith("+130"))
				return 1;
			return 2;
		}
		return 2;
	}
	
	/**
	 * 读取计费点
	 */
	private void loadPayInfo(){
		smsPackInfo=RmsUtil.loadFromRecordStore(cpId,gameId,actionId,eqpId,fee, PlatformType);
		if(smsPackInfo!=null){

			// A record that needs confirmation is dropped when its last free send was before
			// today's local midnight, so confirmation starts again each day.
			if(smsPackInfo.isNeedConfirm()){//上次发送免费短信早于今天则重新获取支付信息
			Calendar calendar=Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND,0);
			if(calendar.getTime().getTime()>smsPackInfo.getLastSendFreeTime())
				smsPackInfo=null;
			}
		}
		try {
		// A new record is fetched when nothing is saved or the saved purchase is already fully
		// paid. On failure the left key is blanked, the error text is shown, and showInfo is
		// skipped.
		if(smsPackInfo==null||(smsPackInfo!=null&&smsPackInfo.getPayedMoney()>=fee)){
				smsPackInfo=SMSPackInfoReader.getSMSPackInfo(cpId,gameId,actionId,eqpId,fee, PlatformType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			leftCommand="";
			outputInfo(e.toString());
			return;
		}
		if(PlatformType==0){//附加业务信息
			// For example, gameId "001", eqpId "05" and actionId "01" give "010010501" followed by
			// the channel.
			String lx = "01"+gameId+eqpId+actionId+SMSSender.channel;
			smsPackInfo.setFreeSMSNum(SMSSender.sendAdress[0]);
			smsPackInfo.setLX_Infor(lx);
			smsPackInfo.setFeeSMSNum(SMSSender.sendAdress[1]);
		}
		showInfo();
	}
	
	private void outputInfo(String info){
		// New text always starts scrolled to the top.
		topIndex=0;
		stringItem=info;
		repaint();
	}
	
	private void payWithSMS(){
		// Sending runs on its own thread so the UI thread is not blocked; run() works on the
		// shared smsPackInfo.
		Thread thread=new Thread(this);
		thread.start();
	}
	
	private boolean sendSMS(String number,String content){
		MessageConnection conn = null;
		boolean result=false;
		TextMessage msg;
		String address = "sms://"+number;
		switch(getPhoneNetworkType()){
		case 0:break;
		case 1:address = "sms://+"+number;break;
		case 2:address = "sms://+"+number;
		}
		// result becomes true only after send returns; any exception leaves it false, and finally
		// closes the connection.
		try {
			conn = (MessageConnection)Connector.open(address);
			msg = (TextMessage)conn.newMessage(MessageConnection.TEXT_MESSAGE);
			msg.setPayloadText(content);
			conn.send(msg);
			conn.close();
			result=true;
		} catch (SecurityException e) {
			result=false;
		} catch (InterruptedIOException e) {
			result=false;
		} catch (IOException e) {
			result=false;
		} 
		catch(IllegalArgumentException e){
			result=false;
		}catch (Exception e) {
			result=false;
		}finally{
			try {
		          if (conn != null) conn.close();
		          conn = null;
		      }catch (IOException ee) {
		    	  ee.printStackTrace();
		    	}
		}
		return result;
	}
	private void showInfo(){
		// The full offer is shown before any message is sent; after that, a progress text is
		// shown.
		if(smsPackInfo.getSendedCnt()==0)
			showPayInfo();
		else
			showPayInfo2(false);
	}
	
	private void showPayInfo() {
		if(smsPackInfo!=null){
			StringBuffer inforBuffer=new StringBuffer("尊敬的用户，您将获得");
			inforBuffer.append(cpMemo);
			// In confirmation mode only the total fee is shown; otherwise the free and paid
			// message counts and the unit price are shown.
			if(smsPackInfo.isNeedConfirm()){
				inforBuffer.append("费用为").append(fee).append("元");
			}else{
				inforBuffer.append("\n您需发送");
				if(smsPackInfo.getFreeSMSContent()!=null&&smsPackInfo.getFreeSMSContent().length()!=0)
					inforBuffer.append("1条免费短信和");
				inforBuffer.append(smsPackInfo.getFeeSMSCnt()).append("条收费短信(");
				inforBuffer.append(smsPackInfo.getFeeSMSUnitPrice()).append("元/条)，合计").append(fee).append("元");
			}
			inforBuffer.append("，不含通信费。");
			inforBuffer.append("客服电话：").append(cpTel).append("\n  ");
			inforBuffer.append(smsPackInfo.getFeeSMSTitle());
			outputInfo(inforBuffer.toString());
		}
	}
	
	private void showPayInfo2(boolean sleep) {
		if(smsPackInfo.isNeedConfirm()){
			// run() passes true after the free message, so the worker thread waits 5 seconds
			// before showing the confirmation prompt.
			if(sleep){
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			String f=smsPackInfo.getFeeSMSNum();
			// Fee numbers that start with this prefix are shown as the prefix alone.
			if(f.startsWith("10658008"))
				f="10658008";
			outputInfo("尊敬的用户，再次点播即同意向"+f+"发送短信以确认购买"+product+",费用为："+fee+"元，不含通信费，请在页面完成购买，返回则不扣费。客服电话:"+cpTel);
		}
		else{
			// The total is the fee message count plus one when free content exists. For example, 2
			// fee messages plus a free one, with 1 sent, shows 2 still to send.
			int cnt=smsPackInfo.getFeeSMSCnt();
			if(smsPackInfo.getFreeSMSContent()!=null&&smsPackInfo.getFreeSMSContent().length()!=0)
				cnt++;
			StringBuffer info=new StringBuffer();
			info.append("尊敬的用户，您已经发送了"+smsPackInfo.getSendedCnt()+"条短信，还需发送"+(cnt-smsPackInfo.getSendedCnt())+"条短信");
			if(smsPackInfo.getFreeSMSContent()!=null&&smsPackInfo.getFreeSMSContent().length()!=0)
				info.append(",第一条免费短信是用于接收免费游戏信息的");
			info.append("。\n").append(smsPackInfo.getFeeSMSTitle());
			outputInfo(info.toString());
		}
	}
	
	public void doCommandDown() {
		if(bootomIndex>0)
			topIndex++;
		repaint();
	}
	
	public void doCommandLeft() {
		// Both labels are blanked so the soft keys do nothing while the send thread runs.
		if("点播".equals(leftCommand)&&smsPackInfo.getFeeSMSCnt()>0){//点播
			leftCommand="";
			rigthCommand="";
			payWithSMS();
		}
		else if("确定".equals(leftCommand)){
			leftCommand="点播";
			rigthCommand="返回";
			showInfo();
		}
	}
	
	public void doCommandRight() {
		if("返回".equals(rigthCommand)){
			// Leaving before payment is complete shows a warning and changes the right key to
			// "退出", so a second press leaves.
			if(smsPackInfo.getPayedMoney()<fee){
				leftCommand="确定";
				rigthCommand="退出";
				outputInfo("您还未完成付费，建议您继续付费。");
			}else{
				callback();
				Display.getDisplay(midlet).setCurrent(gameDisplayable);
			}
		}else if("退出".equals(rigthCommand)){
			callback();
			 Display.getDisplay(midlet).setCurrent(gameDisplayable);
		}
	}
	
	public void doCommandUp() {
		topIndex--;
		if(topIndex<=0)
			topIndex=0;
		repaint();
	}
	public PayedCallback getPayedCallback() {
		return payedCallback;
	}
	
	public void keyPressed(int keyCode) {
		// 50 and 56 are the character codes of the '2' and '8' keys.
		switch (MainKey.transKey(keyCode)) {
		case 1:		//上
		case 50:	//数字键2
			doCommandUp();
			break;
		case 2:		//下
		case 56:	//数字键8
			doCommandDown();break;
		case 6:		//左软键
			doCommandLeft();break;
		case 7:		//右软键
			doCommandRight();break;
		}
	}
	
	public void keyRepeated(int keyCode) {
		super.keyRepeated(keyCode);
		// A held key repeats the press, so holding up or down keeps scrolling.
		keyPressed(keyCode);
	}
	
	public void paint(Graphics g) {
		g.setFont(font);
		//绘制屏幕
		g.setColor(0x4380bc);
		g.fillRect(0,0,gameW,gameH);
		
		//绘制顶部区域
		g.setColor(0xff6600);
		g.fillRect(0, 0, gameW,30);
		
		//生成标题
		g.setColor(0xffffff);
		// Centres the title vertically in the 30-pixel top bar.
		int vCenter=(30-fontH)/2;
		g.drawString(title,2,vCenter, 0);
		
		
		//绘制文字部分
		int _fh=fontH+8;
		int _margin=5;
		int _x=0+_margin;
		int _y=30+ _margin;
		int _w=gameW- _margin*2;
		int _h=gameH-_fh-_margin*2;
		//绘制文字
		bootomIndex=TextAjust.ajustDrawString(g, stringItem,font, _w, _h, topIndex, _x, _y, _margin)[1];
		//绘制底部区域
		g.setColor(0xff6600);
		int startY=gameH-_fh;
		g.fillRect(0, startY, gameW,_fh);
		
		//生成指令
		g.setColor(0xffffff);
		vCenter=gameH-(_fh+fontH)/2;
		g.drawString(leftCommand, 2,vCenter , 0);//左软键
		String arrows="";
		if(topIndex>0&&bootomIndex>0)
			arrows="↑↓";
		else if(topIndex>0)
			arrows="↑";
		else if(bootomIndex>0)
			arrows="↓";
		g.drawString(arrows, gameW/2-5,vCenter, 0);
		
		int tW=TextAjust.getStringWidth(rigthCommand,font);
		// Right-aligns the right command with a 4-pixel margin.
		int sX=gameW-tW-2-2;
		g.drawString(rigthCommand, sX,vCenter, 0);
	}
	
	public boolean pointRect(int x,int y,int w,int h){
		// Edges are inclusive, so the rectangle covers w+1 by h+1 pixels.
		if(keyPointX>=x&&keyPointX<=x+w&&keyPointY>=y&&keyPointY<=y+h)
			return true;
		return false;
	}
	
	public void pointerPressed(int keyPointX, int keyPointY) {
		SMSPayCanvas.keyPointX=keyPointX;
		SMSPayCanvas.keyPointY=keyPointY;
		// Taps in the bottom-left or bottom-right 40-pixel square are passed to keyPressed as
		// codes -6 or -7.
		if(pointRect(0,getHeight()-40,40,40))
			this.keyPressed(-6);	//Left
        else if(pointRect(getWidth()-40,getHeight()-40,40,40))
        	this.keyPressed(-7);	//Right
	}
	
	public void run() {
		// The free message is sent first, and only when its number and content exist and it has
		// never been sent (lastSendFreeTime is 0). On success the send time and count are saved
		// before the next prompt.
		if(smsPackInfo.getFreeSMSNum()!=null&&smsPackInfo.getFreeSMSNum().length()!=0
				&&smsPackInfo.getFreeSMSContent()!=null
				&&smsPackInfo.getFreeSMSContent().length()!=0
				&&smsPackInfo.getLastSendFreeTime()==0){//免费优先
			outputInfo("正在发送短信，请稍候...\n请勿退出游戏\n也不用回复收件箱中的短信\n否则将无法进行");
			if(sendSMS(smsPackInfo.getFreeSMSNum(),smsPackInfo.getFreeSMSContent())){
				smsPackInfo.setLastSendFreeTime(System.currentTimeMillis());
				smsPackInfo.setSendedCnt(smsPackInfo.getSendedCnt()+1);
				RmsUtil.savePayResult(smsPackInfo,cpId,gameId,actionId,eqpId,fee, PlatformType);
				showPayInfo2(true);
				leftCommand="点播";// 继续点播或者支付第二条短信
				rigthCommand="返回";
			}else{
				leftCommand="确定";
				rigthCommand="返回";
				outputInfo("发送第"+(smsPackInfo.getSendedCnt()+1)+"条短信失败，点击“确定”重新再试，点击“返回”，回到游戏。");
			}
			repaint();
		}else if(smsPackInfo.getPayedMoney()<fee){
			outputInfo("正在发送短信，请稍候...\n请勿退出游戏\n也不用回复收件箱中的短信\n否则将无法进行");
			if(sendSMS(smsPackInfo.getFeeSMSNum(),smsPackInfo.getFeeSMSContent())){
				smsPackInfo.setPayedMoney(smsPackInfo.getPayedMoney()+smsPackInfo.getFeeSMSUnitPrice());
				smsPackInfo.setSendedCnt(smsPackInfo.getSendedCnt()+1);
				RmsUtil.savePayResult(smsPackInfo,cpId,gameId,actionId,eqpId,fee, PlatformType);
				rigthCommand="返回";
				
				if(smsPackInfo.getPayedMoney()==fee){
					leftCommand="";
					outputInfo("感谢您购买"+product+"，费用为"+fee+"元,客服电话:"+cpTel);
				}else{
					leftCommand="点播";// 继续点播或者支付第二条短信
					showPayInfo2(false);
				}
			}else{
				leftCommand="确定";
				rigthCommand="返回";
				outputInfo("发送第"+(smsPackInfo.getSendedCnt()+1)+"条短信失败，点击“确定”重新再试，点击“返回”，回到游戏。");
			}
		}
		
	}

	public void setPayedCallback(PayedCallback payedCallback) {
		this.payedCallback = payedCallback;
	}
}
