/*
 * Runs the in-game menu: a frame whose tab strip comes from menuAct (the frame is chosen by
 * gameMenuIndex) and one body per tab. The bodies are hero stats, the pack, skills, mission text,
 * and a 2x7 grid of goods bought with goods type 8. keyPressed sends each key to one handler
 * picked by state_menu, and pointerPressed turns touch regions of menuAct into tab changes or key
 * codes. initGameMenu must run before paint or input, since it loads the images, menuAct and
 * skillMenu. MissionStr is shared: the mission tab and the goods grid each reset its text every
 * frame.
 */
package com.sy.menu;

import com.sy.good.GoodInfor;
import com.sy.good.Goods;
import com.sy.main.Agame;
import com.sy.main.IState;
import com.sy.main.XCanvas;
import com.sy.version1.Act;
import com.sy.version1.ColorFont;
import com.sy.version1.DrawImage;
import com.sy.version1.Z1;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * In-game menu with five tabs (gameMenuIndex 0..4). state_menu decides which handler gets keys and
 * pointer events; STATE_TABS is the tab strip itself.
 */
public class GameMenu extends XCanvas implements IState {

	private static final byte STATE_Good = 4;
	private static final byte STATE_TABS = 0;
	private static final byte STATE_MISSION = 3;
	public ColorFont MissionStr = new ColorFont();
	private static final byte STATE_SKILL = 5;
	private static final byte STATE_SUIT = 6;
	private static final byte STATE_SUITNext =7;
	private byte state_menu;
	public Act menuAct;
	public int gameMenuIndex;
	/**
	 * Centres a 176x208 panel on the screen; for example, a gameW of 240 gives x = 32.
	 */
	private int x = (gameW - 176) / 2;
	private int y = (gameH - 208) / 2;
	private DrawImage sysMenu;
	public Image headImg,lineImg;
	private DrawImage heroPro, heroPro1;
	public Image num2,num3,num4,num5;
	private Mission curMiss=new Mission();//当前任务
	private int missIndex;//选择的任务编号
	public SkillMenu skillMenu;
	public boolean isMiss=false;
	/**
	 * Vertical offset of the tab bodies below the tab strip, 23 pixels.
	 */
	private int addy = 16 + 7;
 
	public GameMenu() {
		vMiss = new Vector();
		// Goods.drawImg counts stacks with these digits, also on screens opened before this menu.
		num3 = new Z1("/menu.z1").getImage("/num3.png");
	}

	private void draw_Mission(Graphics g, int x, int y) {
		Rect.draw_Rect(g, x + 4, y + addy, 169, 165, 1);
		MissionStr.setScroll(false, 150, 160);
		// Title and mission text appear only after tab 3 is entered; while the tab is only
		// highlighted, the fixed help text is shown instead.
		MissionStr.setString(state_menu == STATE_MISSION ? "<4" + title + ">\n" + missProStr : inforOfHelp, 150);
		MissionStr.draw(g, x + 10, y + addy + 2);
	}
public GoodInfor suitPlane=new GoodInfor(170,150,this);
int suitIndex;
/**
 * Draws 14 cells in two rows of seven, so goods past index 13 are never drawn; cell i*7+j shows
 * goods element i*7+j. The hand cursor is drawn in a second pass so that it sits on top of every
 * cell.
 */
private void draw_Suit(Graphics g,int x,int y){	 
	Vector v=goodData.getHeightGoods();
	Rect.draw_Rect(g, x, y, 169, 54, 1);
	Rect.draw_Rect(g, x, y+56, 169, 109, 1);
	Goods clothesBar=null;
	for(int i=0;i<2;i++){
		for(int j=0;j<7;j++){
			int xx=x+8+(Rect.rectImg[4].getWidth()+2)*j;
			int yy=y+6+Rect.rectImg[4].getHeight()*i;
			g.drawImage(Rect.rectImg[4], xx, yy, 0);
			if(j+i*7<v.size()){
				Goods clothes=(Goods)v.elementAt(i*7+j);
				 clothes.drawImg(g, xx+3, yy+2);
				 if(state_menu==STATE_SUIT&&j+i*7==suitIndex){
					 clothesBar=clothes;
				 }
			}
		}
	}
	for(int i=0;i<2;i++){
		for(int j=0;j<7;j++){
			int xx=x+8+(Rect.rectImg[4].getWidth()+2)*j;
			int yy=y+6+Rect.rectImg[4].getHeight()*i;
			if (state_menu == STATE_SUIT) {
				if (j+i*7==suitIndex)
					Rect.handAct.draw(g, xx + 4, yy+8);
				}
		}
	}
	if(clothesBar!=null){
		String name=clothesBar.getName();
		String inforOfGoods=clothesBar.getInforOfGoods(0);
		int num=clothesBar.getPirceOfBase();
		// The price is a count of goods type 8, the same currency that keyPressedSuit checks and
		// removes.
		String numStr="需:"+num+"个"+Goods.getNameSingle(8 );
		// The price first: the rest of the text is cut at the bottom of the panel.
		MissionStr.setString("<4"+name+">\n<2"+numStr+">\n" +
				"<7"+inforOfGoods+">", 160);
		MissionStr.setScroll(false, 160, 104);
		MissionStr.draw(g, x+4, y + 60);
	}
}
private Vector vMiss;

/**
 * Rebuilds vMiss from scratch, keeping only missions whose Mstate is 1 or 2, in mission-number
 * order.
 */
private void get_MissAll(){
	vMiss.removeAllElements();
	int num=Mission.getTotallnumOfMission();
	for(int i=0;i<num;i++){
		Mission miss=new Mission();
		miss.initMission(i);
		if(miss.Mstate>0&&miss.Mstate<3)//接受和没有完成
		vMiss.addElement(miss) ;
	}
}


	/**
	 * Left and right wrap the tab index within 0..4. Confirm opens a sub-state for tabs 1 to 4;
	 * tab 0 stays in STATE_TABS.
	 */
	private void key_Main(int key) {
		switch (key) {
		case 4:
		case 54:
			// Wraps the tab index, so 4 moves to 0 and 0 moves back to 4.
			if (++gameMenuIndex > 4)
				gameMenuIndex = 0;
			break;
		case 3:
		case 52:
			if (--gameMenuIndex < 0)
				gameMenuIndex = 4;
			break;
		case 2:
		case 5:
		case 6:
		case 56:
		case 53:
			switch (gameMenuIndex) {
			case 1:
				state_menu = STATE_Good;
				goodData.toPackState();
				break;

			case 4:
				state_menu = STATE_SUIT;
				suitIndex = 0;
				break;
			case 2:
				state_menu = STATE_SKILL;
				skillMenu.Skillsing();
				break;
			case 3:
				state_menu = STATE_MISSION;
				missIndex = 0;
				missProStr = "";
				missPro();
				break;
			}
			break;
		case 7:
			// Setting state to 2 also stops paint drawing the tab hand, which needs state 301.
			state = 2;
			break;
		}
	}
 
	private void key_Miss(int key) {
		switch (key) {
		case 7:
		case 50:
		case 1:
			state_menu = STATE_TABS;
			break;
		case 2:
		case 56:
			// Scrolls the mission text; the mission selection itself changes only with the left
			// and right keys.
			ColorFont.down();
			break;
		case 3:
		case 52:
			missIndex--;
			if (missIndex < 0)
				missIndex = 0;
			missPro();
			break;
		case 4:
		case 54:
			missIndex++;
			// The selection is clamped to 0..6 whatever the size of vMiss; indexes with no mission
			// come out blank in missPro.
			if (missIndex >6)
				missIndex = 6;
			missPro();
			break;
			
		}
	}
String missProStr;
	/**
	 * Resets game_2 to state 301 and returns to the tab strip, so the tab hand is drawn again.
	 */
	public void backMenu() {
		game_2.state = 301;
		state_menu = STATE_TABS;
	}
public void drawSuitNext(Graphics g,int x,int y){
	suitPlane.paint(g);
}
	/**
	 * Counts decimal digits for values 0 to 999999, e.g. 250 gives 3; negatives and values of a
	 * million or more give 1.
	 */
	public int getNum(int num) {
		int size = 1;
		if (num > 9 && num < 100)
			size = 2;
		else if (num > 99 && num < 1000) {
			size = 3;
		} else if (num > 999 && num < 10000) {
			size = 4;
		} else if (num > 9999 && num < 100000) {
			size = 5;
		} else if (num > 99999 && num < 1000000) {
			size = 6;
		}
		return size;
	}

	/**
	 * Loads every image from one archive. sysMenu slices word.png into five rows, one per tab
	 * label, heroPro into four rows and heroPro1 into six rows of stat labels.
	 */
	public void initGameMenu() {

		Z1 z1 = new Z1("/menu.z1");
		menuAct = new Act("menu", z1, 0);
		Image img = z1.getImage("/word.png");
		sysMenu = new DrawImage(img, img.getWidth(), img.getHeight() / 5);
		Image img1 = z1.getImage("/choiceRect.png");
		img1 = z1.getImage("/level.png");
		heroPro = new DrawImage(img1, img1.getWidth(), img1.getHeight() / 4);
		Image img2 = z1.getImage("/pro.png");
		heroPro1 = new DrawImage(img2, img2.getWidth(), img2.getHeight() / 6);
		num2=z1.getImage("/num2.png");
		num3 = z1.getImage("/num3.png");
		num4 = z1.getImage("/num4.png");
		num5 = z1.getImage("/num5.png");
		lineImg = z1.getImage("/line.png");
		headImg = z1.getImage("/head" + heroType + ".png");
		goodData.initGoodImage(z1);
		skillMenu = new SkillMenu(x, y + addy);
		gameMenuIndex = 0;
		get_MissAll();
		// State 301 together with STATE_TABS is the pair that paint needs before it draws the tab
		// hand.
		state = 301;
		state_menu = STATE_TABS;
		state_menu = STATE_TABS;
		MissionStr.setScrollSpeed(5);
		MissionStr.update();
	}

	public void keyPressed(int key) {
		switch (state_menu) {
		case STATE_TABS:
			key_Main(key);
			break;
		case STATE_Good:
			goodData.keyPressed(key);
			break;
		case STATE_SKILL:
			skillMenu.keyPressed(key);
			break;
		case STATE_MISSION:
			key_Miss(key);
			break;
			 
		case STATE_SUIT:
			keyPressedSuit(key);
			break;
		case STATE_SUITNext:
			keyPressedSuitNext(key);
			break;
		 
			
		}
	}
	public void keyPressedSuit(int key){
		Vector v = goodData.getHeightGoods();
		switch (key) {
		case 2:
		case 56:
			// Down moves one row of seven; past the end it stops at the last goods index instead
			// of wrapping.
			suitIndex += 7;
			if (suitIndex > v.size() - 1)
				suitIndex = v.size() - 1;
			break;
		case 5:
		case 6:
		case 53:
			Goods clothesBar = (Goods) v.elementAt(suitIndex);
			int num = clothesBar.getPirceOfBase();
			// Buys only when the count of goods type 8 covers the base price and the pack has
			// room. It then removes one unit per price unit, e.g. a price of 3 makes three
			// removeGoods(8) calls.
			if (num <= goodData.getGoodsCount(8)) {
				if (goodData.isCanAddOfPack(clothesBar, 0) ) {
					goodData.addGoodsOfPack(clothesBar);
					// Shows a message after the item is added.
					message("XYZ、阿木破解出品\n详情请关注葫芦侠3楼\nWWW.HULUXIA.COM");
					for (int i = 0; i < num; i++) {
						goodData.removeGoods(8);
					}
				} else {
					message("背包已满");
				}
 
			} else {
				message("包里的暗黑神石数量不足");
			}
			break;
		case 52:
		case 3:
			suitIndex--;
			if (suitIndex < 0){
				// Moving left from the first cell leaves the grid and resets the selection to 0.
				state_menu = STATE_TABS;
				suitIndex = 0;
			}
			break;
		case 50:
		case 1:
			suitIndex -= 7;
			
			// Moving up from the top row returns to the tabs but leaves suitIndex negative;
			// key_Main resets it to 0 when the tab is entered again.
			if (suitIndex < 0){
				state_menu = STATE_TABS;
			}
			break;
		case 4:
		case 54:
			suitIndex++;
			if (suitIndex > v.size() - 1)
				suitIndex = v.size() - 1;
			break;
		case 7:
			state_menu = STATE_TABS;
			break;

		}
	}
	public void keyPressedSuitNext(int key){
		// Every key reaches suitPlane first; key 7 then also returns control to the goods grid.
		suitPlane.keyPressed(key);
		switch (key) {
		case 7:
			state_menu=STATE_SUIT;
			break;

		default:
			break;
		}
	}
	/**
	 * Index 0 is the main mission. When game_2.missID is 0, the first entry of vMiss is used as
	 * the main mission, so list index n reads vMiss[n]; otherwise it reads vMiss[n-1]. Example:
	 * with missID 0, three entries and missIndex 3, the first check passes but 3 < 3 fails,
	 * curMiss becomes null and the text is blank.
	 */
	public void missPro() {

		if (missIndex == 0) {
			title="主线任务";
			if (game_2.missID == 0) {
				if(vMiss.size()>0){
					curMiss = (Mission) vMiss.elementAt(missIndex);
				   missProStr = curMiss.getInforOfMission();
				}
			} else {
				missProStr=game_2.getMainMiss();
			}
		} else {
			
			if (missIndex-1 < vMiss.size()) {
				if(game_2.missID==0)
				{
					if(missIndex<vMiss.size())
						curMiss=(Mission)vMiss.elementAt(missIndex);
					else curMiss=null;
				} else
				curMiss = (Mission) vMiss.elementAt(missIndex - 1);
				isMiss=true;
				// A mission with IdOfMission 0 counts as empty, like null, and clears isMiss.
				if (curMiss == null||curMiss.IdOfMission==0) {
					isMiss=false;
					title="";
					missProStr="";
				} else {
					title=curMiss.getNameOfMission();
					missProStr =curMiss.getInforOfMission();
				}
			}else {
				title="";
				missProStr="";
			}
		}
		// Refreshes MissionStr so that the newly chosen text is shown.
		MissionStr.update();
	}

	public void paint(Graphics g) {
		Rect.draw_Rect(g, x, y, 176, 204, 2);
		menuAct.setB(gameMenuIndex);
		menuAct.draw(g, gameW / 2, gameH / 2);
		switch (gameMenuIndex) {
		case 0:
			Rect.draw_Rect(g, x + 4, y + addy, 169, 75, 1);
			Rect.draw_Rect(g, x + 4, y + addy + 75, 169, 95, 1);
			// All four values are drawn, but only hp and mp (the first two) get a maximum after a
			// divider.
			int[] ns = { hero.hp, hero.mp, hero.getAttack(), hero.getDefend() };
			int[] maxns={hero.getMaxLife(),hero.getMaxMp()};
			g.drawImage(headImg, x + 8, y + 28, 0);
			for (int i = 0; i < 4; i++) {
				heroPro.draw(g, x + 68, y + 28 + (heroPro.height + 3) * i, i);
				drawNum0(g, num5, ns[i], x + 105, y + 31 + (heroPro.height + 3)
						* i, 10);
				int size = getNum(ns[i]);
				// Each digit is taken as 7 pixels plus a 2-pixel gap; an hp of 250 gives 23, so
				// the divider sits at x+128 and the maximum at x+135.
				int addx=size*7 + 2;//当前值数字所占宽度
				int ix=x + 105+ addx ;
				if(i<2){
				g.drawImage(lineImg, ix, y + 31 + (heroPro.height + 3) * i, 0);
				drawNum0(g, num5, maxns[i], ix + 7, y + 31 + (heroPro.height + 3)
						* i, 10);
				}
			}
			int[] ns1 = { hero.getDodge(), hero.getDoubleAttck(),hero.getKangHuo(),hero.getKangBing(),
					hero.getKangDu() ,hero .getKangDian()};
			// Draws the six secondary stats as three rows of pairs: row i/2 holds label frame i on
			// the left and frame i+1 on the right.
			for (int i = 0; i < 6; i = i + 2) {
				heroPro1.draw(g, x + 20, y + 115 + (i / 2) * (heroPro1.height + 10), i);
				drawNum0(g, num5, ns1[i], x + 50, y + 115 + (i / 2) * (heroPro1.height + 10) + 4,
						10);
				heroPro1.draw(g, x + 90, y + 115 + (i / 2) * (heroPro1.height + 10), i+1);
				drawNum0(g, num5, ns1[i+1], x + 120, y + 115 + (i / 2) * (heroPro1.height + 10) + 4,
						10);
			}
			menuImg4.draw(g, x + 176 - menuImg4.width, y + 204 - 2
					- menuImg4.height, back);
			break;
		case 1:
			goodData.drawGoodsOfPackAndBody(g, x, y);
			goodData.paint(g);
			break;
		case 2:
 			skillMenu.paint(g);
			break;
		case 3:
			draw_Mission(g, x,y);
			menuImg4.draw(g, x + 176 - menuImg4.width, y + 204 - 2
					- menuImg4.height, back);
			break;
		 
		case 4:
		 
			draw_Suit(g,x+4,y+addy);
			menuImg4.draw(g, x, y + 204 - 2 - menuImg4.height, sure);
			menuImg4.draw(g, x + 176 - menuImg4.width, y + 204 - 2
					- menuImg4.height, back);
			break;
		 
			
		}
		// The hand is centred over the tab label, with label slots sysMenu.width+4 pixels apart
		// starting at x+8.
		if (state == 301 && state_menu == STATE_TABS)
			Rect.handAct.draw(g, x + 8 + (sysMenu.width + 4) * gameMenuIndex
					+ sysMenu.width / 2, y + 7 + 2);
	}

	String title;

	private final String inforOfHelp = "<2祭坛><7:非常强大的辅助攻击,分别有增加攻击，防御,速度,经验,反抗,技能，火,冰,闪电,爆炸攻击>\n";

	/**
	 * Fills a dark box and draws missProStr in it. Nothing is drawn while missProStr is null,
	 * which it is until missPro or tab 3 sets it.
	 */
	public void paint(Graphics g, int x, int y, int width, int height) {

		g.setColor(0x27241b);
		g.fillRect(x + width, y + width, width - 10, height - width * 2);
		MissionStr.setScroll(false, width - 10, height - 10);
		if (missProStr != null) {
			MissionStr.setString(missProStr, width - Agame.fontW - 10);
			MissionStr.draw(g, x + 5 , y + 5);

		}
	}

 
 
	public void singleState() {
		state_menu=STATE_TABS;


	}

	/**
	 * On the goods grid, menuAct region group 0 handles tab switching (ids 0..4) and back/confirm
	 * (ids 5 and 6, sent as keys 7 and 6). Region group 4 handles cells: tapping the cell already
	 * selected buys it through key 53, and any other valid cell only moves the selection.
	 */
	public void pointerPressed(int px,int py){
		
		 
		if(state_menu==STATE_SUIT){
			int index = menuAct.getPointerPressedId(px, py, 0);
			if(index>-1&&index<5){
				gameMenuIndex =index;
				state_menu=STATE_TABS;
			}else if(index==6){
				keyPressed(6);
			}else if(index==5){
				keyPressed(7);
			}
			index = menuAct.getPointerPressedId(px, py, 4);
			if (index == suitIndex) {
				keyPressed(53);
			} else if (index > -1 && index < goodData.getHeightGoods().size()) {
				suitIndex = index;
			}
		}else if (state_menu == STATE_Good) {
				goodData.pointerPressed(px, py);
			}else if(state_menu==STATE_SKILL)
				skillMenu.pointerPressed(px, py);
		else if(menuAct!=null){
		int index = menuAct.getPointerPressedId(px, py, 0);
		if(index>-1&&index<5){
			gameMenuIndex =index;
			state_menu=STATE_TABS;
		}else if(index==5){
			keyPressed(7);
		}else if(index==6){
			keyPressed(6);
		}else if(index==7){
			// Id 7 acts as confirm. If that opens the goods grid, the same tap is tested against
			// the cells; otherwise it is passed to both skillMenu and goodData.
			keyPressed(53);
		if(state_menu==STATE_SUIT){
			 index = menuAct.getPointerPressedId(px, py, 4);
			if (index == suitIndex) {
				keyPressed(53);
			} else if (index > -1 && index < goodData.getHeightGoods().size()) {
				suitIndex = index;
			}
		}else{
				skillMenu.pointerPressed(px, py);
				goodData.pointerPressed(px, py);
		}
		}
		}
	}
}
