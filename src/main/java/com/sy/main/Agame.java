/*
 * Runs the game screen: it routes key and pointer input, per-tick updates and drawing by the
 * integer state. Negative states go to the front menu object befor, 1 is loading, 2 is normal
 * play, 5 also draws the controlled NPC, 8 is the movement tutorial, 202 is the pack and 301 is
 * the game menu. Script panels stacked in scriptMenuV draw over the scene and take input first.
 * run() advances the script, the tick counter loadTimes, the timed lock and any queued key through
 * KeyGame. Progress is saved to one RecordStore per slot, and purchases to a separate store that
 * the SMS payment callback updates.
 */
package com.sy.main;

import com.lx.sms.IKey2;
import com.lx.sms.PayedCallback;
import com.lx.sms.SMSSender;
import com.sy.good.Compose;
import com.sy.good.Goods;
import com.sy.good.PackData;
import com.sy.good.Suit;
import com.sy.menu.GameMenu;
import com.sy.menu.Mission;
import com.sy.menu.PausePanel;
import com.sy.menu.Rect;
import com.sy.menu.ZBuyPanel;
import com.sy.skill.Par;
import com.sy.skill.Skill;
import com.sy.sprite.Hero;
import com.sy.sprite.Sprite;
import com.sy.version1.Act;
import com.sy.version1.ColorFont;
import com.sy.version1.ComponentUI;
import com.sy.version1.DrawImage;
import com.sy.version1.Infor;
import com.sy.version1.Method;
import com.sy.version1.Point;
import com.sy.version1.Rectangle;
import com.sy.version1.Script;
import com.sy.version1.Sound;
import com.sy.version1.TouchAct;
import com.sy.version1.XlsData;
import com.sy.version1.Z1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Agame extends XCanvas implements IKey2, IState ,ITFMap, PayedCallback
{
	public static Image[] goodImg=new Image[48];		//物品图片
	public static int A=0x99;
	public static int R=0;
	public static int G=0x0;
	public static int B=0x0;
	/**
	 * Packs A, R, G and B into one ARGB int: (0x99<<24)|0|0|0 gives 0x99000000, a partly
	 * transparent black.
	 */
	public static int argb=(A << 24)|(R << 16)|(G << 8)|B;
	public static int effSufferStep;
	public static int kCode;
	public DrawImage headImg;
	public Image herImg,lvNumImg,lvImg;
	public DrawImage SkillImgNum,skillIco;
	public Z1 mainZ1;
	public Image moneyImg;
	public int Dieindex;
	public int titlX=58;
	public byte tileLen=52;
	public int[] titlY={9,18,27};	
	/**
	 * Digit drawn on each of the four skill slots when there is no touch screen, indexed by slot.
	 */
	int[] key_Num={1,3,7,9};
	/**
	 * Number of ticks left on a timed lock; run() counts it down only while isHaveTimeOfLock is
	 * true, and clears isLock when it drops below 1.
	 */
	private int isLockTime=0;
	private boolean isHaveTimeOfLock=false;
	/**
	 * Key the tutorial waits for, compared through isRight so the digit code and its alternate
	 * code both match.
	 */
	private int MovekeyCode;
	/**
	 * Floating texts now on screen; alertV2 below holds texts waiting to be shown, and drawAlert
	 * moves them across.
	 */
	private Vector wordV=new Vector();
	private Vector alertV2=new Vector();
	public int goldOfDard=0;
	/**
	 * 0 black, 1 white, 2 red; fillMapType 0 fills right after the map, 1 fills after the HUD.
	 */
	private int fillMapColor=0;
	private int fillMapType=0;
	private boolean isFillMap;
	public boolean isHavaJieMian=false;
	/**
	 * Stack of script panels: every panel is painted, but only the last one added gets keys and
	 * taps.
	 */
	private Vector scriptMenuV=new Vector();
	public GameMenu gameM;
	public Act actRect;
	public String[] NpcIDOfMap;
	private boolean isNpcShow=false;
	public boolean mapLoad;
	public int missID;
	public int loadTime=0;
	public int useDieTime;
	public boolean kPressed;
	/**
	 * Suffix added to saveName to name the purchase store, kept apart from the numbered save
	 * slots.
	 */
	private static final String smssaveName="Buy";
	
	public Image skillImg;
	public String[] mainMission;
	public boolean isLockShop=true;
	public TouchAct touchDirAct;
	int xss1=0;
	int yss2=1;
	
	/**
	 * Order matters: initXlsData fills the tables from data.z1 and the script is built on that Z1,
	 * then initDataOfGame swaps mainZ1 to main.z1 for images and creates goodData. read_Buy runs
	 * last because it reads box data into goodData. state -1 starts in the front menu.
	 */
	public Agame()
	{
		heroType=1;
		Image img7=getImage("/res/sure.png");
		menuImg4=new DrawImage(img7,15,15);
		Rect.markAct=new Act("mark");
		if(isMotoRolaPhone)
		{
			sure=1;
			back=0;
		}
		initXlsData();			
		script=new Script(mainZ1);
		script.setPhoneName(SMSSender.device, new ScriptRun());
		script.setPhoneScreen(gameW, gameH);
		script.loadFile("/propty.s", mainZ1, true);
		// Loads the 48 item icons /res/ico/0.png to /res/ico/47.png into goodImg by index.
		for(int i=0;i<goodImg.length;i++)
		{
			goodImg[i]=getImage("/res/ico/"+i+".png");
		}
		actRect=new Act("allTouch");
		// Column 1 of each row of MainMiss.xls becomes the mission text that missID indexes.
		XlsData xls=new XlsData("/MainMiss.xls", mainZ1);
		mainMission=new String[xls.totalRow];
		for (int i = 0; i < mainMission.length; i++)
		{
			mainMission[i]=xls.getStr(i, 1);
		}
		Compose.init(mainZ1);
		befor.init();
		state=-1;
		initDataOfGame();
		read_Buy();
	}
	/**
	 * Handles the key that keyPressed queued, called from run() while kPressed is set. In state 8
	 * the hero moves on every key, and only the key matching MovekeyCode returns to state 2 and
	 * resumes the script.
	 */
	private void KeyGame()
	{
		switch (state)
		{
		case 8:
			hero.keyPressed(kCode);
			if(isRight(kCode, MovekeyCode))
			{
				state=2;
				script.setRun();
			}
			
			break;

		default:
			if(state<0)
			{
				befor.keyPressed(kCode);
			}else if(state==202)
			{
				goodData.keyPressed(kCode);
			}
			else if(state==301)
			{
				gameM.keyPressed(kCode);
			}

			break;
		}
	} 
	
	/**
	 * Paints the panels in the order they were added, so the newest is on top; isHavaJieMian
	 * records whether any panel was drawn this frame.
	 */
	private void drawJieMian(Graphics g)
	{
		if(scriptMenuV.size()>0)
		{
			ComponentUI ui=null;
			for(int i=0;i<scriptMenuV.size();i++)
			{
				ui=(ComponentUI)scriptMenuV.elementAt(i);
				ui.paint(g);
			}
			isHavaJieMian=true;
		}else
		{
			isHavaJieMian=false;
		}	
	}
	public void callback(boolean isSuc) {
		// Only a paid purchase grants: "temp" holds the item ZBuyPanel sold.
		if(isSuc)
		{
			// 1 unlocks the story and sets the script value "buy", 2 sets befor.isBugHero, 3 adds
			// five to useDieTime, 4 adds 10000 to both goldOfDard and the hero's money; any other
			// value only saves.
			switch (script.getValueInt("temp"))
			{
			case 1:
				isBuyStory=true;
				script.setValue("buy", 1);
				break;
			case 2:
				befor.isBugHero=true;
				break;
			case 3:
				useDieTime+=5;
				break;
			case 4:
				goldOfDard+=10000;
				hero.money+=10000;
				break;
			}
			save_Buy();
		}
	}
	/**
	 * Fills the whole screen while isFillMap is set; a color value other than 0 to 2 fills with
	 * whatever color g already holds.
	 */
	private void fillMapColor(Graphics g)
	{
		if(isFillMap)
		{
			switch (fillMapColor)
			{
			case 0:
				g.setColor(0);
				break;
			case 1:
				g.setColor(0xffffff);
				break;
			case 2:
				g.setColor(0xff0000);
				break;
			}
			g.fillRect(0, 0, gameW, gameH);
		}
	}
	/**
	 * Widths under 480 use the "skill1" skill bar; setMission(0,false) resets the mission without
	 * showing a message.
	 */
	private void initDataOfGame()
	{
		gameM=new GameMenu();		
		mainZ1=new Z1("/main.z1");
		if(gameW<480)
			skillIcon=new Act("skill1");
		else
			skillIcon=new Act("skill");
		setMission(0, false);
		goodData = new PackData();
		Sprite.hurtImg[0]=mainZ1.getImage("/hurt1.png");
		Sprite.hurtImg[1]=mainZ1.getImage("/shan.png");
		Sprite.hurtImg[2]=mainZ1.getImage("/sj.png");
		Sprite.hurtImg[3]=mainZ1.getImage("/hurt2.png");
		herImg=mainZ1.getImage("/head1.png");
		Rect.init_Rect(mainZ1);
		headImg=new DrawImage(mainZ1.getImage("/head2.png"), 63, 5);	
		skillIco=new DrawImage(mainZ1.getImage("/skillIco.png"), 13, 13,0);		
		Image img1=mainZ1.getImage("/stoneBg.png");
		// stoneBg.png holds four frames side by side, so each frame is a quarter of its width.
		goodBk=new DrawImage(img1, img1.getWidth()/4, img1.getHeight());
		bamgImg=mainZ1.getImage("/bang.png");		
		pointImg=mainZ1.getImage("/point.png");
		moneyImg=mainZ1.getImage("/money.png");
		SkillImgNum=new DrawImage(mainZ1.getImage("/num.png"), 7, 7);		
		skillImg=mainZ1.getImage("/bgSkill.png");
		lvImg=mainZ1.getImage("/lv.png");
		lvNumImg=mainZ1.getImage("/lvNum.png");
		Act.clearActes();
	}
	/**
	 * Every table class reads from the same data.z1; startGame calls this again after loading a
	 * save.
	 */
	private void initXlsData()
	{
		mainZ1=new Z1("/data.z1");
		Mission.initXlsOfMission(mainZ1);
		Goods.initXls(mainZ1);
		Suit.initSuit(mainZ1);
		Par.initPar_Xls(mainZ1);
		Skill.initSkillXls(mainZ1);
		Sprite.initSpriteXls(mainZ1);
	}
	/**
	 * Key 6 opens the game menu, key 7 resets "temp" to 0 and opens the buy menu from /buy.s, and
	 * every other key goes to the hero.
	 */
	private void key_Normal()
	{
		switch (kCode)
		{
		case 6:
			gameM.initGameMenu();
			break;
		case 7:
			script.setValue("temp", 0);
			script.setMenuIndex(0);
			script.loadMenuFile("/buy.s", "/m2");
			break;
		default:
			hero.keyPressed(kCode);
			break;
		}
	}
	public void addScriptScreen(ComponentUI ui)
	{
		addScriptScreen(null, ui);
	}
	/**
	 * When a script is given it is paused, so the panel shows before the script goes on;
	 * removLastScriptMenu resumes it later.
	 */
	public void addScriptScreen(Script s,ComponentUI ui)
	{
		scriptMenuV.addElement(ui);
		if(s!=null)
		{
			s.setStopOfScript();
		}
	}
	/**
	 * Queues the text just above the hero's head, using the height of body 0; it shows once
	 * drawAlert takes it from alertV2.
	 */
	public void alert2(String str,int tim)
	{
		Point p=hero.getLocationOnMap();
		alertV2.addElement(new Infor(p.x,p.y-hero.getBody(0).height,str,tim));
	}
	public void backGame()
	{
		state=2;
	}
	/**
	 * Frees the map sprites and the hero and clears all panels; state is left for befor to set.
	 */
	public void back_Menu()
	{
		logic.freeAll();
		hero=null;
		befor.init();
		scriptMenuV.removeAllElements();
	}
	/**
	 * Spawns a random NPC id from NpcIDOfMap at the two ints given by the script, facing a random
	 * direction; nothing happens before setNpcOfMap has run.
	 */
	public void callNpc(Method m)
	{
		if(NpcIDOfMap!=null)
		{
			int k=getRandom(0,NpcIDOfMap.length);
			Sprite s=logic.addMapSprite(NpcIDOfMap[k],m.getInt(0),m.getInt(1));
			s.setDirction(getRandom(0, 3));
		}
	}
	/**
	 * Every third tick (loadTimes%3==0) the newest pending text moves from alertV2 into wordV, so
	 * texts queued together come out newest first, three ticks apart.
	 */
	public void drawAlert(Graphics g)
	{
		g.setClip(0, 0,gameW, gameH);
		if(loadTimes%3==0)
		{
			if(alertV2.size()>0)
			{
				Object o=alertV2.lastElement();
				wordV.addElement(o);
				alertV2.removeElement(o);
				o=null;
			}
		}
		for(int i=0;i<wordV.size();i++)
		{
			Infor inf=(Infor) wordV.elementAt(i);
			inf.paint(g);
			if(inf.isCanDelec())
			{
				// i-- keeps the loop on the element that shifted into the removed slot.
				wordV.removeElementAt(i--);
			}
		}
		
	}
	/**
	 * Draws the attacked enemy's HP as a bar up to 60 px: hp 45 of maxHp 90 gives 45*60/90 = 30
	 * px, and hp above maxHp is clamped to 60. Every 30 ticks the bar is hidden if the NPC's typeB
	 * is not 0.
	 */
	public void drawCurNpc(Graphics g)
	{
		if(isNpcShow)
		{
			if(attaNpc!=null&&attaNpc.isEnemy()&&attaNpc.hp>0)
			{
				int curHp=attaNpc.hp*60/attaNpc.maxHp;
				if(curHp>60)
				{
					curHp=60;
				}
				int y=herImg.getHeight()+fontH+2;
				g.setColor(0x858282);
				g.fillRect(0, y, 60, 6);
				g.setColor(0xff0000);
				g.fillRect(0, y, curHp, 6);
				g.setColor(0);
				String Name=attaNpc.name;
				g.setColor(0xffffff);
				drawRimString(g, Name, 2, herImg.getHeight()+2, 0xffffff, 0, 0);
				g.setColor(0x3c3a3a);
				g.drawRect(0, y, 60, 6);
				g.setColor(0xc3c1c1);
				g.drawRect(1, y+1, 58, 4);
				if(loadTimes%30==0)
				{
					if(attaNpc.typeB!=0)
					{
						isNpcShow=false;
					}
					
				}
			}
		}
		
	}
	/**
	 * In state 8 the hint blinks, changing color every three ticks (loadTimes%6<3); 0x10|0x01
	 * anchors the text at TOP|HCENTER.
	 */
	public void drawGame(Graphics g)
	{
		switch (state)
		{
		case 1:
			load.paint(g);
			break;
		case 2:
			drawNormal(g);
			g.setColor(0xffff00);
			if(isLockShop&&Touch)
			{
				touchDirAct.drawMenu(g);
			}
			break;
		case 5:
			drawNormal(g);
			logic.drawContrlNpc();
			
			break;
		case 8:
			drawNormal(g);
			int y=gameH-60;
			g.setClip(0, 0,gameW, gameH);
			g.setColor(0x1c1914);
			g.fillRect(-1, y-4,gameW+2, fontH+8);
			if(loadTimes%6<3)
			{
				g.setColor(0x2df2cf);
			}else
			{
				g.setColor(0xff0000);
			}
			if(moveInfor!=null)
			{
				g.drawString(moveInfor,gameW/2, y, 0x10|0x01);
			}
			break;
		}
	}
	/**
	 * The camera follows the controlled sprite while the hero is in control mode, otherwise the
	 * hero. The repaint flag is set only in state 8, or in state 2 while the map is not scrolling.
	 * The map name banner stays up for about 50 frames after loadMapEnd sets mapLoad.
	 */
	public void drawNormal(Graphics g)
	{
		if(hero!=null&&hero.isBContronl&&Hero.contrlSprite!=null)
		{
			map.setCenter(Hero.contrlSprite);
		}else
		{
			map.setCenter(hero);
		}	
		map.paint(g);
		if(fillMapType==0)
		{
			fillMapColor(g);
		}
		if((state==2&&map.isNoScrool())||state==8)
		{
			repaint=true;
		}else
		{
			repaint=false;
		}
		logic.paint(g);
		g.setClip(0, 0,gameW, gameH);
		drawTilte(g);
		drawCurNpc(g);
		drawSkillIco(g);
		if(mapLoad)
		{
			if(map.getMapName()!=null)
			{
				g.setColor(0);
				loadTime++;
				if(loadTime>50)
				{
					mapLoad=false;
				}
				int wd2=getStringW(map.getMapName());
				Rect.draw_Rect(g, gameW-wd2-20,0, wd2+20, fontH+6, 1);
				drawRimString(g, map.getMapName(), gameW-wd2-10, 4, 0xffffff, 0x00, 0);
			}
	
		}
		if(fillMapType==1)
		{
			fillMapColor(g);
		}
	}
	Act skillIcon;
	/**
	 * Each of the four slots sits at skill bar element (0,i) offset by 4,4. The cooldown shade
	 * covers skillDelay*20/skillTime px from the top, so 15 of 30 ticks left shades 10 of the 20
	 * px. 0x10|0x04 is TOP|LEFT.
	 */
	public void drawSkillIco(Graphics g)
	{
		//画排工具
		skillIcon.draw(g, gameW/2, gameH);
		//画工具热键
		int n=4;
		for(int i=0;i<n;i++)
		{
			int hg=0;
			Point pt=skillIcon.getLocationOfE(0, i);
			pt.translate(4, 4);
			if(hero.skillKey[i]>-1)
			{
				g.setClip(pt.x,pt.y, 20, 20);
				skillIco.draw(g, pt.x,pt.y, hero.getSkillID(i), 20, 20);
				if(hero.skillDelay[i]>0)
				{
					hg=hero.skillDelay[i]*20/hero.skillTime[i];
					g.setClip(pt.x,pt.y, 20, hg);
					g.drawImage(skillImg, pt.x, pt.y, 0x10 | 0x04);
				}
				if(!Touch)
				{
					SkillImgNum.draw(g, pt.x, pt.y, key_Num[i]);
				}				
			}
		}	
	}
	/**
	 * Each bar width is value*length/max, clamped to the length, and draw222 is given
	 * length-width. The MP bar is 7 px shorter than the HP bar and the EXP bar is 12 px shorter
	 * again, so a 63-px frame gives bars of 63, 56 and 44 px.
	 */
	public void drawTilte(Graphics g)
	{
		g.drawImage(herImg, 0, 0,0);
		 int mh=headImg.width;
		 int wd=hero.hp*mh/hero.getMaxLife();
		 if(wd>mh)
		 {
			 wd=mh;
		 }
		 headImg.draw222(g, 1, 8, 0,headImg.width-wd, 0);		//血条
		 wd=hero.mp*(mh-7)/hero.getMaxMp();
		 mh-=7;
		 if(wd>mh)
		 {
			 wd=mh;
		 }
		 headImg.draw222(g, 0, 14, 1,headImg.width-wd, 0);		//气力条
		 wd=hero.exp*(mh-12)/hero.getNextExperienceValue();
		 mh-=12;
		 if(wd>mh)
		 {
			 wd=mh;
		 }
		 headImg.draw222(g, 0, 20, 2,headImg.width-wd, 0);
		 g.drawImage(lvImg, 2, 0, 0);
		 drawNum0(g, lvNumImg, hero.level, lvImg.getWidth()+4, 0, 10);
	
	}
	/**
	 * Setting effSufferStep to 1 starts a red screen border. Its thickness goes 3, 4, 5, then 4,
	 * 3, 2, 1, 0 lines per frame, and the step then becomes -1 so it stops.
	 */
	public void effSuffer(Graphics g)
	{
		if(effSufferStep>0)
		{
			switch (effSufferStep)
			{
			case 1:
				effSufferStep=2;
				tempNum=3;
				break;
			case 2:
				tempNum++;
				if(tempNum>=5)
				{
					effSufferStep=3;
				}
				break;
			case 3:
				tempNum--;
				if(tempNum<=0)
				{
					effSufferStep=-1;
				}
				break;
			}
			g.setColor(0xff0000);
			for(int i=0;i<tempNum;i++)
			{
				g.drawLine(0, i+0, gameW, i+0);
				g.drawLine(0, gameH-i, gameW, gameH-i);
				g.drawLine(i+0, 0, i+0, gameH);
				g.drawLine(gameW-1-i, 0, gameW-1-i, gameH);
			}
		}	
	}
	/**
	 * A tap is handed to the touch pad first. If a panel is open it takes the tap, except in state
	 * -6; otherwise the tap is routed by state. In states 2 and 8, skill bar elements 0 to 3 press
	 * 49, 51, 55 and 57, element 4 presses 7 and element 5 presses 6, and pad elements 9 and 10
	 * press 6 and 7.
	 */
	public void gamePointerPressed(int x,int y)
	 {
		pointPressed.setLocation(x, y);
		if(Touch&&touchDirAct!=null)
		{
			if(touchDirAct.isVisible())
				touchDirAct.pointerPressed(x, y);
		}
		// Tap control for 240-wide screens. A tap inside a 20x80 box around the hero (70 above to
		// 10 below) sends 53. Otherwise the larger of the horizontal and vertical distances picks
		// 54/52 or 56/50. A tap that the pad holds has pressed its own key.
		if(gameW==240)
		{
			if(hero!=null&&state==2&&scriptMenuV.size()<1&&!onPad())
			{
				Point prs=map.getLocation();
				int heroX=hero.getLocation().x+prs.x;
				int heroY=hero.getLocation().y+prs.y;
				Rectangle re=new Rectangle(heroX-10, heroY-70,20, 80);
				if(re.intersects(x, y))
				{
					keyPressed(53);
				}else if(Math.abs(heroX-x)>Math.abs(heroY-y))
				{
					if(heroX<x)keyPressed(54);
					else
						if(heroX>=x)keyPressed(52);
				}else
				{
					if(heroY<y)keyPressed(56);
					else
						if(heroY>=y)keyPressed(50);
				}
			}
		}
		if(scriptMenuV.size()>0&&state!=-6)
		{
			ComponentUI ui=(ComponentUI)scriptMenuV.lastElement();
			ui.pointerPressed(x, y);
		}else
		{
			if(state<0)
			{
				befor.pointerPressed(x, y);
			}else
			if(state==202)
			{
				goodData.pointerPressed(x, y);
			}
			else
			if(state==301)
			{
				gameM.pointerPressed(x, y);
			}
			else if(state==2||state==8)
			{
				 switch (skillIcon.getPointerPressedEId(x, y,0))
				{
				case 0:
					keyPressed(49);
					break;
				case 1:
					keyPressed(51);
					break;
				case 2:
					keyPressed(55);
					break;
				case 3:
					keyPressed(57);
					break;
				case 4:
					keyPressed(7);
					break;
				case 5:
					keyPressed(6);
					break;
				default:
					break;
				}
				if(touchDirAct!=null)
				{
					int k=touchDirAct.getPointerPressedEId();
					if(k==9)
					{
						keyPressed(6);
					}else if(k==10)
					{
						keyPressed(7);
					}
				}
			}
		}
		 
	}
	/**
	 * Returns the newest text still waiting in alertV2, or null when the queue is empty, because
	 * lastElement throws on an empty Vector and the exception is swallowed.
	 */
	public Object getLastString()
	{
		Object o=null;
		try {
			o=alertV2.lastElement();
		} catch (Exception e) {
		}
		return o;
	}
	public String getMainMiss()
	{
		return mainMission[missID];
	}
	/**
	 * Adds a pause panel unless one with mode 100 is already open, or ZBuyPanel.isDelet is set;
	 * the flag is then cleared, so it skips only one hide.
	 */
	public void hideNotify()
	{
		//隐藏时弹出暂停界面
		boolean isPause=false;
		if(scriptMenuV.size()>0)
		{
			for(int i=0;i<scriptMenuV.size();i++)
			{
				ComponentUI ui=(ComponentUI)scriptMenuV.elementAt(i);
				if(ui.getMode()==100)
				{
					isPause=true;
					break;
				}
			}
		}
		if(!isPause)
		{
			if(!ZBuyPanel.isDelet)
			{
				addScriptScreen(new PausePanel());
			}
		}
		ZBuyPanel.isDelet=false;
	}
	/**
	 * On three listed device names the music is left alone. Otherwise the old Sound is stopped and
	 * replaced by /res/<name>, and it starts again only if music was playing before.
	 */
	public void initMusic(String fileName)
	{
		if(!SMSSender.device.equals("N7370")&&!SMSSender.device.equals("E680")&&!SMSSender.device.equals("E6"))
		{
			boolean ison=sound.isOpen;
			if(sound.isOpen)
			{
				sound.stop();
			}
			sound=null;
			fileName="/res/"+fileName;
			sound=new Sound(fileName);
			if(ison)
			{
				sound.start();
			}
		}
	}
	/**
	 * Opening with create set to true makes an empty store if none exists, so a missing slot
	 * reports false; any error also gives false.
	 */
	public boolean isHaveRecord(int index)
	{
		boolean ish=false;
		try
		{
			 RecordStore rs = RecordStore.openRecordStore(saveName+index, true);
			 int num=rs.getNumRecords();
			 if(num>0)
			 {
				 ish=true;
			 }
			 rs.closeRecordStore();
			 rs=null;
		} catch (Exception e)
		{
		}
		return ish;
	}
	/**
	 * For 54, 52, 50, 53 and 56 it also accepts 4, 3, 1, 5 and 2; any other key2 must match
	 * exactly.
	 */
	public boolean isRight(int key,int key2)
	{
		boolean isB=false;
		switch (key2)
		{
		case 54:
			if(key==54||key==4)
			{
				isB=true;
			}
			break;
		case 52:
			if(key==52||key==3)
			{
				isB=true;
			}
			break;
		case 50:
			if(key==50||key==1)
			{
				isB=true;
			}
			break;
		case 53:
			if(key==53||key==5)
			{
				isB=true;
			}
			break;
		case 56:
			if(key==56||key==2)
			{
				isB=true;
			}
			break;
		default:
			if(key2==key)
			{
				isB=true;
			}
			break;
		}
		return isB;
	}
	/**
	 * During the tutorial every key other than MovekeyCode is dropped. In state 2, once the script
	 * is finished or the tutorial is on and the map is not scrolling, the key is handled at once
	 * and kPressed is cleared so run() does not handle it again. In other states kPressed stays
	 * set for KeyGame. Tutorial presses are counted, and the script resumes after keyNum of them.
	 */
	public void keyPressed(int kc)
	{
		kCode=kc;
		if(isTeach&&!isRight(kCode, MovekeyCode))return;
		if(scriptMenuV.size()>0&&state!=-6)
		{
			ComponentUI ui=(ComponentUI)scriptMenuV.lastElement();
			ui.keyPressed(kc);	
		}else
		{
			if(!isLock)
			{
				kPressed=true;
				if(isTeach||(script!=null&&script.isFinsh()))
				{
					if(map.isNoScrool())
					{
						switch (state)
						{
						case 2:
							key_Normal();
							kPressed=false;
							break;
						}
					}	
				}
			}
			if(isTeach)
			{
				curkeyNum++;
				if(curkeyNum>=keyNum)
				{
					script.setRun();
				}
			}
		}
	}
	public void keyReleased(int keyCode)
	 {
		 if(hero!=null)
		 {
			 hero.keyReleased(keyCode);
		 }
		 ColorFont.realKey();
	 }
	/**
	 * Called when a map has loaded: returns to state 2, restarts the map name banner timer, ends
	 * the tutorial and resumes the script.
	 */
	public void loadMapEnd()
	{
		setShowTouchAct(true);
		state=2;
		mapLoad=true;
		moveInfor=null;
		isTeach=false;
		loadTime=0;
		hero.pointerReleased();
		script.setRun();
	}
	/**
	 * Music names of four characters or fewer after trimming are ignored; a five-character name
	 * such as 1.mid is played.
	 */
	public void loadMapMusic() {
		String name=map.getMapMusic();		
		name=name.trim();
		if(name.length()>4)
		{
			initMusic(name);
		}
	}
	/**
	 * Releases the pointer at 0,0 first so no held move goes into the new map, then frees sprites
	 * and the target, clears pending texts and shows the loading state 1.
	 */
	public void loadMapStart()
	{
		setShowTouchAct(false);
		pointerReleased(0, 0);
		hero.dropSuites=null;
		logic.freeAll();
		attaNpc=null;
		if(hero!=null)
		{
			hero.loadNewMap();			
		}
		alertV2.removeAllElements();
		state=1;
	}
	
	/**
	 * Layers from bottom to top: the state's scene, the tutorial hint, the panels (skipped in
	 * state -6), the damage border, the floating texts and the touch pad.
	 */
	public void paint(Graphics g)
	{
		g.setFont(font);
		if(state<0)
		{
			setShowTouchAct(false);
			befor.paint(g);
		}
		else
		{		
			if(state<100)//在游戏
			{
				drawGame(g);
			}else
			{
				drawNormal(g);
				if(state==301)
				{
					gameM.paint(g);
				}else if(state==202)
				{
					goodData.paint(g);
				}
			}
		}
		if(isTeach)
		{
			if(moveInfor!=null)
			{
				g.setClip(0, 0,gameW, gameH);
				g.setColor(0x1c1914);
				int y=gameH-60;
				g.fillRect(-1, y-4,gameW+2, fontH+8);
				if(loadTimes%6<3)
				{
					g.setColor(0x2df2cf);
				}else
				{
					g.setColor(0xff0000);
				}
				g.drawString(moveInfor,gameW/2, y, 0x10|0x01);
			}
		}
		if(state!=-6)
		{
			drawJieMian(g);
		}	
		effSuffer(g);
		drawAlert(g);
		if(Touch)
		{
			if(touchDirAct!=null)
			{
				if(touchDirAct.isVisible())
				touchDirAct.paint(g);
			}
		}
	}
	/**
	 * In state 2 a drag is passed to the pad as a press, so the direction follows the finger.
	 */
	public void pointerDragged(int pX, int pY) {
		if(state==2&&Touch&&touchDirAct!=null)
		{
			if(touchDirAct.isVisible())
				touchDirAct.pointerPressed(pX, pY);
		}
	}
	public void pointerPressed(int pX, int pY) {
		gamePointerPressed(pX, pY);
	}
	public void pointerReleased(int pX, int pY) {
		if(hero!=null)
		{
			hero.pointerReleased();
		}
		if(Touch&&touchDirAct!=null)
		{
			if(touchDirAct.isVisible())
				touchDirAct.pointerReleased(pX, pY);
		}
		
		if(state<0)
		{
			befor.pointerReleased(pX, pY);
		}
		else
			if(state==202)
		{
			goodData.pointerReleased(pX, pY);
		}
			else if(state==301)
			{
				gameM.pointerReleased(pX, pY);
			}
		  // -200 is passed as the released key so the hero and ColorFont see a release that is not
		  // tied to any key.
		  keyReleased(-200);
	}
	/**
	 * Reads in the order that save writes: a UTF "heroType,level" whose first character is the
	 * hero kind (so only a single digit works), then pack, hero, map and the mission byte.
	 */
	public void read(int index)
	{
		try {
			 RecordStore rs = RecordStore.openRecordStore(saveName+index, true);
			 ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(1));
			 DataInputStream dis = new DataInputStream(bais);
			 String s1=dis.readUTF();
			 char c=s1.charAt(0);
			 int heroKind=Integer.parseInt(c+"");
			 hero = new Hero(heroKind);
			 goodData.readPackData(dis);
			 hero.read_Hero(dis);
			 map.readMap(dis);
			 missID=dis.readByte();
			 setMission(missID, false);
			 rs.closeRecordStore();
			 dis.close();
			 rs=null;
			 bais=null;
			 dis=null;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Field order must match save_Buy. A missing or short record prints a message and keeps the
	 * defaults; isBuyStory always ends up false here.
	 */
	public void read_Buy()
	{
		try {
			 RecordStore rs = RecordStore.openRecordStore(saveName+smssaveName, true);
			 ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(1));
			 DataInputStream dis = new DataInputStream(bais);
			 isBuyStory=dis.readBoolean();
			 goldOfDard=dis.readInt();
			 goodData.readBoxData(dis);
			 befor.isBugHero=dis.readBoolean();
			 useDieTime=dis.readInt();
			 rs.closeRecordStore();
			 dis.close();
			 rs=null;
			 bais=null;
			 dis=null;
		} catch (Exception e)
		{	
			System.out.println("读取购买数据有问题");
		}
		isBuyStory=false;
	}
	/**
	 * Mode 0 pops the top panel, mode 1 keeps it and resets its script point, mode 2 clears them
	 * all. While panels remain, setScriptPoint is called on the panel that was on top when the
	 * call began, and that panel's script is resumed. Once no panel is left and the main script is
	 * running buy.s, it is marked finished unless mode is 2.
	 */
	public void removLastScriptMenu(int mode)
	{
		int size=scriptMenuV.size();
		if(size>0)
		{
			ComponentUI ui=(ComponentUI)scriptMenuV.lastElement();
			Script s=ui.getScript();
			if(mode==0)
			{
				if(size>0)
				{
					scriptMenuV.removeElement(ui);
				}
			}
			else
			if(mode==1)
			{
				if(size>0)
				{
					ui.setScriptPoint();
				}
			
			}else
			if(mode==2)
			{
				scriptMenuV.removeAllElements();
			}
			if(scriptMenuV.size()>0)
			{
				if(ui!=null)ui.setScriptPoint();
			}
			if(s!=null)
			{
				s.setRun();
			}
			setShowTouchAct(true);
			if(scriptMenuV.size()<1&&script.getFileName().indexOf("buy.s")>-1&&mode!=2)
			{
				script.setFinsh(1);
			}
			
		}
		
	}
		private boolean isLock=false;
		public boolean isBuyStory=false;
		public void run()
	 {
			if(script!=null)
			{
				script.run();
			}
			// Wraps the tick counter at 90,000,000 so it cannot overflow and the modulo timers
			// keep cycling.
			if(loadTimes>90000000)
			{
				loadTimes=0;
			}else
			{
				loadTimes++;
			}
			if(isHaveTimeOfLock)
			{
				isLockTime--;
				if(isLockTime<1)
				{
					isLock=false;
					isHaveTimeOfLock=false;
				}
			}
			if(kPressed)
			{
				KeyGame();
				kPressed=false;
			}
			// Only states 2, 5 and 8 advance the hero; loading, menus and the pack freeze it.
			switch (state)
			{
			case 2:
			case 5:
			case 8:
				if(hero!=null)
				{
					hero.heroRun();
				}
				break;
			}
	 }
	 /**
	  * Writes the slot record in the order read expects and saves the purchase record too; record
	  * 1 is overwritten if present, otherwise added.
	  */
	 public void save()
	{
		 try
		{
			 ByteArrayOutputStream baos = new ByteArrayOutputStream();
			 DataOutputStream dos = new DataOutputStream(baos);   
			 String ss=heroType+","+hero.level;
			 dos.writeUTF(ss);
			 goodData.savePackData(dos);
			 hero.save_Hero(dos);
			 map.saveMap(dos);
			 dos.writeByte(missID);
			 save_Buy();
			 RecordStore rs = RecordStore.openRecordStore(saveName+befor.saveIndex, true);   
			 if(rs.getNumRecords()>0)
			 {
				 rs.setRecord(1,baos.toByteArray(),0,baos.toByteArray().length);
			 }else
			 {
				rs.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
			 }
			 rs.closeRecordStore();
			 dos.close();
			 baos.close();
			 rs=null;
			 baos=null;
			 dos=null;
		 }catch (Exception e)
		 {
			System.out.println("保存有问题");
			e.printStackTrace();
		 }
		 
	 }
	
	public void save_Buy()
	{
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);   
			dos.writeBoolean(isBuyStory);
			dos.writeInt(goldOfDard);
			goodData.saveBoxOfHome(dos);
			dos.writeBoolean(befor.isBugHero);
			dos.writeInt(useDieTime);
			 RecordStore rs = RecordStore.openRecordStore(saveName+smssaveName, true);   
			 if(rs.getNumRecords()>0)
			 {
				 rs.setRecord(1,baos.toByteArray(),0,baos.toByteArray().length);
			 }else
			 {
				rs.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
			 }
			 rs.closeRecordStore();
			 dos.close();
			 baos.close();
			 rs=null;
			 baos=null;
			 dos=null;
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * A null npc clears the target but leaves isNpcShow as it is; drawCurNpc checks for null
	 * before drawing.
	 */
	public void setCurNpc(Sprite npc)
	{
		if(npc!=null)
		{
			isNpcShow=true;
		}
		attaNpc=npc;
	}
	/**
	 * time 0 holds the lock until setLock is called again; a positive time releases it after that
	 * many run() ticks.
	 */
	public void setLock(boolean lock,int time)
	{
		isLock=lock;
		isLockTime=time;
		isHaveTimeOfLock=false;
		if(time>0)
		{
			isHaveTimeOfLock=true;
		}
	}
	/**
	 * A negative color turns the fill off; otherwise the color and the layer come from the
	 * script's first two ints.
	 */
	public void setMapBackColor(Method m)
	{
		fillMapColor=m.getInt(0);
		fillMapType=m.getInt(1);
		if(fillMapColor>-1)
		{
			isFillMap=true;
		}else
		{
			isFillMap=false;
		}
	}
	public void setMission(int miss,boolean isMes)
	{
		missID=miss;
		if(isMes)
		{
			message(mainMission[missID]
					);
		}
	}
	public void setNpcOfMap(Method m)
	{
		NpcIDOfMap=m.getStres(0);
	}
	public void setShowTouchAct(boolean show)
	{
		if(Touch&&touchDirAct!=null)
		{
			touchDirAct.setVisible(show);
		}
	}
	public void setTeach(Method m)
	{
		isTeach=m.getBoolean(0);
	}
	/**
	 * Each suit name is prefixed with its index mod 10 inside angle brackets.
	 */
	public void showSuitesOfMap()
	{
		if(hero.dropSuites!=null&&hero.dropSuites.length>0)
		{
			String mes= "当前地图有几率掉落套装物品如下:"+"\n";
			Goods g=new Goods();
			for(int i=0;i<hero.dropSuites.length;i++)
			{
				mes+="<"+i%10+Goods.getNameOfSuit(hero.dropSuites[i])+">"+", ";
			}
			message(mes,true);
		}else
		{
			message("无");
		}
	}
	/**
	 * Without a record a new game starts with items 86, 87 and 41 and runs the opening script from
	 * memory.z1. With a record the save is read and 1.mid starts. The touch pad is created only
	 * here, so touchDirAct is null until a game starts.
	 */
	public void startGame(int index)
	{
		boolean isReady=isHaveRecord(index);
		script.initMissionNum(Mission.getTotallnumOfMission());
		memoryZ1 = new Z1("/memory.z1");
		if(!isReady)
		{
			skillNum=0;
			goodData.removeAllGoods();
			int[] initId={86,87,41};
			for(int i=0;i<initId.length;i++)
			{
				goodData.addAndequalGood(initId[i]);
			}
			hero=new Hero(heroType);
			script.start(memoryZ1);
		}else
		{
			read(index);
			initMusic("1.mid");
		}
		initXlsData();
		if(isBuyStory)
		{
			script.setValue("buy", 1);//已经购买过
		}
		if(Touch)
		{
			touchDirAct=new TouchAct(this);
		}
		befor.free_Menu();
	}
	/**
	 * Pauses the script until keyPressed has counted keyNum presses, then keyPressed resumes it.
	 */
	public void teachKeyNum(Script s)
	{
		s.setStopOfScript();
		Method m=s.getCurMethod();
		moveInfor=m.getStr(0);//提示语
		MovekeyCode=m.getInt(1);//需要按的键
		keyNum=m.getInt(2);
	}
	/**
	 * Enters state 8, where KeyGame waits for MovekeyCode before returning to play.
	 */
	public void teachMove()
	{
		state=8;
		script.setStopOfScript();
		Method m=script.getCurMethod();
		moveInfor=m.getStr(0);//提示语
		MovekeyCode=m.getInt(1);//需要按的键
	}
	 /**
	  * Pauses the script for 3, resets the tick counter and puts the hero into AI state 50 with
	  * the chosen skill id.
	  */
	 public void useSkill(int id)
	 {
		 script.setSleep(3);
			loadTimes=0;
			hero.setC(0);
			hero.stateOfAi=50;
			skillID=(byte) id;
	}
	
		public byte skillID;
		private String moveInfor;
		int tempNum;
		
}
