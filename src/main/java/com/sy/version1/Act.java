package com.sy.version1;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Act extends Component implements IWay{

	public int		xSpeed,
			ySpeed;
	public boolean	isCollideOfFoot			= false,
			isCollideOfBody		= false;

	public int		typeA					= 0,
			typeB					= 0,
	//攻击方式   默认为1遭遇性攻击  0 为主动攻击
	defend					= 1,
			meZ,
			/**对象人物实际动作坐标*/
			meXOld,meYOld;

	/***在地图上的坐标*/
	public Point	mePoint					= new Point();

	public int		hp						= 10;

	public String	name					= "";

	/**当前提供的属性ID   0为无攻击属性*/
	private int		propertyID				= 0;
	/**属性时间*/
	private int		propertyTime			= 0;
	/**属性数值*/
	private int		propertyValue			= 0;
	/**属性触发几率*/
	private int	propertyChance			= 0;

	/**地图坐标*/
	private Point	mapPoint				= new Point();

	/**脚所在的位置*/
	private Rectangle		footAngle				= new Rectangle();
	/**脚的高度  默认为3*/
	private int		footHeight				= 3;
	//闪烁时间
	private int		glintTime				= 0;

	//当前设置动作数据
	private ActD	curActD;
	//是否显示主体碰撞框
	private boolean	isShowBody				= false,
	//是否显示攻击碰撞框
	isShowAttack			= false,
	//是否显示脚碰撞框
	isShowFoot				= false,
	//是否显示点击区域
	isSowTouch				= false;
	// 为true时不调用drawRegion绘图
	private static boolean	nokiaAPI			= false;
	//循环帧数 {循环的第1帧，循环的最后一帧，循环次数}
	private int[]	loopFrames				= new int[] { -1, -1, -1 };
	//	骨骼
	private ActData	dataAct;
	//闪烁间隔
	private byte	taktTime;
	//是否左右翻转
	private boolean	isMirror				= false;
	//当前动作号
	private int		indexA					= -1,
	//当前部分号
	indexC,
	//当前动作帧
	indexD;
	//当前动作节点
	private byte	indexB					= -1;
	//var get act's angle
	private int		actAngle				= 0,
			tempFrame				= 0,
			/**帧播放附加时间*/
			actPlaySpeed			= 0;

	public final static void setNokiaAPI(boolean b) {
		nokiaAPI = b;
	}

	private int		actScreenLength			= 80;
	private boolean	isCanAttack				= true,
	isBCanAttack			= true;

	//动作A帧
	private ActA	curActA;

	//动作B帧
	private ActB	curActB;

	public void setVisible(boolean b){
		// Any explicit visibility change stops a running glint.
		super.setVisible(b);
		setGlint(0, 0);
	}

	private void setVisible2(boolean b){
		super.setVisible(b);

	}

	private boolean	isAttackWithSingle		= false,
			//是否为最后一动作
			isActlastFrame			= false,
			isActUpDate				= true;

	/**不更新的循环时间*/
	private short	upDateWaitTime			= 0;

	/**是否在等待更新*/
	private boolean	isUpDateWiat			= false;

	/**帧时间显示*/
	private byte	actUpdateTime			= 0;

	// 一秒接触的攻击次数
	private int		attackTimeOfSecond		= 0,
	// 攻击相隔的时间
	tempAttackofSecond		= 0;

	private Point	meXY					= new Point();

	private final static byte[]	obserN			= new byte[] { 0, 5, 3, 6,
		2, 7, 1, 4 };

	/**
	 * These values equal the transform constants of javax.microedition.lcdui.game.Sprite, so they
	 * can be passed straight to Graphics.drawRegion.
	 */
	private final static byte	TRANS_NONE				= 0;
	/**逆时针旋转180度。*/
	private final static byte	TRANS_ROT180			= 3;
	/**竖直翻转*/
	private final static byte	TRANS_MIRROR_ROT180		= 1;
	/**水平翻转*/
	private final static byte	TRANS_MIRROR			= 2;
	/**逆时针旋转90°，并且竖直翻转。*/
	private final static byte	TRANS_MIRROR_ROT90		= 7;
	/**逆时针旋转270°。*/
	private final static byte	TRANS_ROT270			= 6;
	/**逆时针旋转270度，并且竖直翻转。*/
	private final static byte	TRANS_MIRROR_ROT270		= 4;
	/**逆时针旋转90度。*/
	private final static byte	TRANS_ROT90				= 5;

	private static boolean		isPrint					= false;

	private static int		act_MaxNum				= 0;

	static {
		obserN[1] = TRANS_ROT90;
		obserN[2] = TRANS_ROT180;
		obserN[3] = TRANS_ROT270;
		obserN[4] = TRANS_MIRROR;
		obserN[5] = TRANS_MIRROR_ROT90;
		obserN[6] = TRANS_MIRROR_ROT180;
		obserN[7] = TRANS_MIRROR_ROT270;
	}

	/**旋转90度。*/
	private static final short	UI_RATATE_90			= 90;
	/**旋转180度。*/
	private static final short	UI_RATATE_180			= 180;
	/**旋转270度。*/
	private static final short	UI_RATATE_270			= 270;
	/**上下翻转*/
	private static final short	UI_FLIP_VERTICAL		= 16384;
	/**左右翻转*/
	private static final short	UI_FLIP_HORIZONTAL		= 8192;

	/**
	 * Only the attack box of this Act's current D frame is tested, and only when that frame is
	 * marked as attacking.
	 */
	private final boolean intersectsRect(Act other, int rectID){
		if (other == null || other.curActD == null || curActD == null
				|| !curActD.isAttack)
			return false;

		// The rectangles are cloned so that translating them to map coordinates does not shift the
		// stored frame rectangles.
		Rectangle rect1 = curActD.atkRect.clone();
		rect1.translate(mePoint);
		Rectangle rect2 = other.curActD.bodyRect.clone();
		// The foot strip is already in mePoint coordinates, so it is not translated again.
		if (rectID == 1)
			rect2 = other.getFoots();
		else rect2.translate(other.mePoint);// 对方人物的真实地址

		return rect1.intersects(rect2);
	}

	private final static Image loadActImg(String pic_File, Z1 zzPColl,
			int canDeleteAfterLoad){
		Image imgTem;
		// Images are looked up first in the shared cache, then in the Z1 pack, then as a resource
		// under /res. A failed load returns null.
		if (imgsHashTable.containsKey(pic_File)) {
			imgTem = imgsHashTable.get(pic_File).getimag();
		} else {
			imgTem = null;
			if (zzPColl != null) {
				imgTem = zzPColl.getImage(pic_File);
			}
			if (imgTem == null) {
				try {
					imgTem = getImage(carTonPath + pic_File);
				} catch (Exception e) {
					if (isPrint) {
						System.out.println(pic_File + "有问题");
						e.printStackTrace();
					}
				}
			}
			// Only a flag of 1 adds the image to the shared cache; with any other value, every
			// later call loads it again.
			if (canDeleteAfterLoad == 1) {
				ZImage imagC = new ZImage(pic_File, imgTem);
				imgsHashTable.put(pic_File, imagC);
			}
		}
		return imgTem;
	}

	/**File path*/
	private String						actFileName,
			actCurName;

	private static Hashtable<String, ZImage>	imgsHashTable			= new Hashtable<String, ZImage>();

	private static Hashtable<String, ActData>	actsHashTable			= new Hashtable<String, ActData>();

	private boolean			isCanDelete				= false;

	private final static String	carTonPath				= "/res";

	private final static String	atFile					= ".a";

	public IScriptAct		scriptAct;

	public byte				layer;

	public static final void drawRegion(Graphics g, Image src, int x_src,
			int y_src, int width, int height, int transform, int x_dest,
			int y_dest){
		// A region reaching outside the source image is skipped without drawing or throwing.
		if (src == null || x_src + width > src.getWidth()
				|| y_src + height > src.getHeight() || x_src > src.getWidth()
				|| y_src > src.getHeight() || x_src < 0 || y_src < 0)
			return;
		// With nokiaAPI set, nothing is drawn, but the clip is still reset.
		if (nokiaAPI == false)
			g.drawRegion(src, x_src, y_src, width, height, transform, x_dest,
					y_dest, 0);
		// The clip is reset to a fixed large area after every region.
		g.setClip(0, 0, 2000, 2000);
	}

	/**
	 * 缺省构造函数
	 */
	public Act(){

	}

	/**
	 * 另一种构造函数  普通式 不论是否显示1帧
	 * @param actFileName 骨骼外部文档
	 */
	public Act(String actFileName){
		dataAct = loadAct(actFileName, null, 0);
	}

	/**
	 * 另一种构造函数  普通式 不论是否显示1帧
	 * @param actFileName 骨骼外部文档
	 */
	public Act(String actFileName, int deleteAfterInit){
		dataAct = loadAct(actFileName, null, deleteAfterInit);
	}

	/**
	 * 另一种构造函数  压缩式 显示初始1帧
	 * @param actFileName    String 文件
	 * @param zzPColl        Z1 需要加载数据的集合
	 * @param canDeleteAfterLoad 1 时缓存加载的数据  其他值不缓存
	 */
	public Act(String actFileName, Z1 zzPColl, int canDeleteAfterLoad){
		dataAct = loadAct(actFileName, zzPColl, canDeleteAfterLoad);
	}

	/**
	 * 另一种构造函数  压缩式 显示初始1帧
	 * @param actFileName    String 文件
	 * @param zzPColl        Z1 需要加载数据的集合
	 */
	public Act(String actFileName, Z1 zzPColl){
		dataAct = loadAct(actFileName, zzPColl, 0);
		setA(0);
	}

	private final ActData loadAct(String actFileName, Z1 zzPColl,
			int canDeleteAfterLoad){
		try {
			// Every load takes a new idMemory from the static counter, even on a cache hit.
			act_MaxNum++;
			idMemory = act_MaxNum;

			this.actFileName = actFileName;
			// dataAct is assigned here, not only through the return value, because setA(0) below
			// reads the field.
			if (actsHashTable.containsKey(this.actFileName)) {
				dataAct = actsHashTable.get(this.actFileName);
			} else {
				// With carTonPath prefixed, the resource path becomes /res/<name>.a.
				dataAct = new ActData("/" + this.actFileName + atFile,
						zzPColl, canDeleteAfterLoad);
				// Only a complete load with flag 1 is shared; otherwise each instance keeps its
				// own ActData.
				if (dataAct.isOK_ActLoad && canDeleteAfterLoad == 1) {
					actsHashTable.put(this.actFileName, dataAct);
				}
			}
		} catch (Exception e) {
			System.out.println(actFileName + "--里的数据有问题");
			e.printStackTrace();
		}

		// setA(0) returns early on the current action, so the new file's action 0 is selected anew.
		indexA = -1;
		setA(0);
		// meXY starts at the screen centre until the first draw sets it.
		meXY.setLocation(gameW / 2, gameH / 2);

		return dataAct;
	}

	/**
	 * 清理资源
	 */
	public final static void clearActes(){
		actsHashTable.clear();
		imgsHashTable.clear();
		// The counter restarts at 5, so ids handed out afterwards begin at 6.
		act_MaxNum = 5;
		System.gc();
	}

	/**
	 * 绘制图片上的某个切块
	 * @param pic 图片号
	 * @param Part 切块号
	 * @param dir 翻转方式
	 * @param sX 绘制x
	 * @param sY 绘制y
	 */
	private void drawRectPic(Graphics g, int pic, int Part, int dir, int sX,
			int sY){
		Rectangle tempAr = dataAct.rectAngles[pic][Part];
		try {
			if(dataAct.imageActes[pic]!=null)
			drawRegion(g, dataAct.imageActes[pic].getimag(), tempAr.x, tempAr.y,
					tempAr.width, tempAr.height, dir, sX, sY);
		} catch (Exception e) {
			System.out.println(this.name+"="+idXls+"--"+e);
		}
	}

	public void addHeroImage(){
		if(hero!=null){
			ZImage[] zz=hero.getZImage();
			for (int i = 0; i < zz.length; i++) {
				imgsHashTable.put(zz[i].getName(), zz[i]) ;
			}
		}else{
			return;
		}

	}

	/**
	 * 加速节点运动
	 * @param number
	 */
	public final void addPlayTime(int number){
		actPlaySpeed = number;
	}

	/**
	 * 是否可以触碰对象
	 * @param obj 要进行碰撞的对象
	 * @return
	 */
	public boolean bCollision(Act obj){
		//重写
		return true;
	}

	public final void clearMe(){
		hp = 0;
		isCanDelete = true;
	}

	/**
	 * 身体是否相互碰撞
	 */
	public final boolean collBody(Act other){
		if (other == null || other.curActD == null) return false;

		Rectangle rect1 = curActD.bodyRect.clone();
		rect1.translate(mePoint);

		Rectangle rect2 = other.curActD.bodyRect.clone();
		rect2.translate(other.mePoint);// 对方人物的真实地址

		return rect1.intersects(rect2);
	}

	/**
	 * 人物脚缘碰撞
	 * @param point Point 点
	 * @return
	 */
	public final boolean collFoot(Point point){
		// With body collision on, the point is tested against the body box instead of the foot
		// strip.
		if (isCollideOfBody) return intersectsFoot(point);
		return footAngle.contains(point);
	}

	/**
	 * 绘图
	 * @param g Graphics
	 * @param x int x point
	 * @param y int y point
	 */
	public void draw(Graphics g, int x, int y){
		// tempFrame keeps the frame index as it was before this draw advances it.
		if (tempFrame != indexC) tempFrame = indexC;
		meXY.setLocation(x, y);
		if (curActB != null && getCNum() > 0 && isVisible()) {
			// indexC can sit one past the end after the last frame advanced, or after switching to
			// a shorter B clip.
			if (indexC > lastFrame) indexC = 0;

			drawD(g, curActB.dataC[indexC] / 100, x, y);

			mapPoint = map.getLocation();

			// The foot strip is as wide as the body and footHeight tall, centred on mePoint.x with
			// its bottom on mePoint.y. A body 20 wide at (100, 200) with height 3 gives x 90, y
			// 197, 20 by 3. It is refreshed only here, so it goes stale while hidden or when the
			// clip has no frames.
			Rectangle rect = getBody();
			footAngle.setLocation(mePoint.x - rect.width / 2, mePoint.y
					- footHeight);
			footAngle.setSize(rect.width, footHeight);

			if (isShowFoot) { //是否显示脚碰撞线
				footAngle.paint(g, mapPoint.x, mapPoint.y, 65280, "");
				g.setColor(0xff0000);
				g.drawRect(x, y, 1, 1);
			}

			if (isActUpDate) {
				isActlastFrame = false;
				// Each dataC entry packs two values: /100 is the D frame to draw, and %10 is how
				// many ticks it is held. For example, 1203 draws D frame 12 for 3 ticks, plus
				// actPlaySpeed.
				if (actUpdateTime >= (curActB.dataC[indexC] % 10 + actPlaySpeed)) {
					actUpdateTime = 0;
					// loopFrames is {first, last, count}. On reaching the last frame, playback
					// jumps back to the first. The range is cleared once the count drops below 2,
					// so {2, 5, 3} plays frames 2 to 5 three times in all, and a count of 1 or 2
					// both give one replay.
					if (loopFrames[2] > 0
							&& loopFrames[1] > -1
							&& indexC == loopFrames[1]) {
						if (loopFrames[0] < 0) {
							loopFrames[0] = 0;
						}
						// This is set one below the target because the indexC++ below moves it
						// onto the first loop frame.
						indexC = loopFrames[0] - 1;
						loopFrames[2]--;// 减循环次数
						if (loopFrames[2] < 2) {//把循环缓存清空
							loopFrames[0] = -1;
							loopFrames[1] = -1;
						}
					}
					// isActlastFrame is true only during the tick that leaves the last frame,
					// since it is cleared at the start of every updating tick.
					if (indexC == lastFrame) {
						isActlastFrame = true;
						// 设置不能碰撞
						setSingleAttackOfActB(false);
					}
					// After the last frame, indexC becomes lastFrame + 1, and the check at the top
					// of the next draw wraps it to 0.
					indexC++;
				}

				actUpdateTime++;
			}
			// The pause counts down once per draw; when it reaches 0, frame advance resumes.
			if (isUpDateWiat) {

				upDateWaitTime--;
				if (upDateWaitTime == 0) {
					isActUpDate = true;
					isUpDateWiat = false;
				}
			}
		}
		// The attack cooldown counts down once per draw call, not once per second.
		if (tempAttackofSecond > 0) {
			tempAttackofSecond--;
		}

		if (glintTime > 0) runGlint();
	}

	public void draw(Graphics g, Point aimPoint){
		draw(g, aimPoint.x, aimPoint.y);
	}

	/**
	 * 不记录接下来出现的帧顺序 用于绘制一些背景的变画面
	 * @param g  subg
	 * @param A  action
	 * @param B  int
	 * @param C  int
	 * @param x 点
	 * @param y 点
	 */
	public final void drawC(Graphics g, int A, int B, int C, int x, int y){
		int dI = dataAct.actAes[A].dataB[B].dataC[C] / 100;

		drawD(g, dI, x, y);
	}

	public final void drawD(Graphics g, int d, int x, int y){
		drawD(g, d, x, y, isMirror);
	}

	public final void drawD(Graphics g, int d, int x, int y, boolean isMir){
		// Mirrored frames ignore actAngle; the mirrored D is built from the rectangle table.
		if (isMir) this.curActD = dataAct.getActD(d).getActDLR(
				dataAct.rectAngles);
		else this.curActD = dataAct.getActD(d, actAngle);
		indexD = d;
		if (indexD == 0) // 画的位置不正确时动作停止攻击
		setSingleAttackOfActB(false);

		if (curActD != null) {
			for (short i = 0; i < curActD.PngID.length; i++) {
				drawRectPic(g, curActD.PngID[i], curActD.rectID[i],
						curActD.observer[i], x + curActD.rectStartX[i], y
								+ curActD.rectStartY[i]);
			}
			if (isShowBody) curActD.paint(g, x, y, 0);
			if (isShowAttack) curActD.paint(g, x, y, 1);
			if (isSowTouch) curActD.paint(g, x, y, 2);

		}
	}

	/**
	 * 以地图位置为偏移绘图
	 * @param g Graphics
	 * @param x int x point
	 * @param y int y point
	 */
	public void drawOnMap(Graphics g, int x, int y){
		mapPoint = map.getLocation();
		draw(g, mapPoint.x + x, mapPoint.y + y);
	}

	public void drawOnMap(Graphics g, Point aimPoint){
		drawOnMap(g, aimPoint.x, aimPoint.y);
	}

	/**
	 * 取到动作号
	 * @return 标号
	 */
	public int getAIndex(){
		return indexA;
	}

	/**
	 * 动作节点
	 * @return
	 */
	public int getANum(){
		return dataAct.getActAes();
	}

	public final Rectangle getAttackRect(){
		return curActD.atkRect;
	}

	public byte getBIndex(){
		return indexB;
	}

	/**
	 * 动作节点
	 * @return
	 */
	public int getBNum(){
		return curActA != null ? curActA.getBNum() : 0;
	}

	public int getBTime(){
		return curActB.getTimes();
	}

	/**
	 * 精灵encase
	 * @return
	 */
	public final Rectangle getBody(){
		return curActD.bodyRect;
	}

	/**
	 * 取得碰撞所用
	 * @param flag   0为当前坐标  1为在地图上的坐标
	 * @return
	 */
	public Rectangle getBody(int flag){//用于其它物体的碰撞
		Rectangle r = dataAct.getActD(0, 0).bodyRect.clone();
		r.translate(mePoint);
		if (flag == 1) r.translate(mapPoint);
		return r;
	}

	/**
	 * 精灵身体高度
	 * @return
	 */
	public final int getBodyH(){
		return curActD.getBodyH();
	}

	/**
	 * 精灵身体高度
	 * @param d  boly sub image id
	 * @return
	 */
	public final int getBodyH(int d){
		return dataAct.actDes[d] != null ? dataAct.actDes[d].getBodyH() : 0;
	}

	/**
	 * 精灵身体宽度
	 * @param d  boly sub image id
	 * @return
	 */
	public final int getBodyW(int d){
		return dataAct.actDes[d] != null ? dataAct.actDes[d].getBodyW() : 0;
	}

	/**
	 * 帧
	 * @return 帧标号
	 */
	public int getCIndex(){
		// draw advances indexC past the frame it drew, so the displayed frame is one less.
		return indexC - 1;
	}

	/**
	 * 帧节点
	 * @return
	 */
	public int getCNum(){
		return curActB != null ? curActB.getCNum() : 0;
	}

	public int getCTime(){
		return actUpdateTime;
	}

	/**
	 * get indexC vauel
	 * @return
	 */
	public int getCValue(){
		if (indexC > ( (getCNum() - 1))) indexC = (getCNum() - 1);
		// This reads the entry before indexC, which is the frame last drawn; frame 0 while indexC is
		// 0.
		return curActB.dataC[indexC > 0 ? indexC - 1 : 0] / 100;
	}

	public Point getCenterXy(){
		return new Point(mePoint.x, mePoint.y + meZ);
	}

	/**
	 * 获得动作D中的某个点
	 * @param d int 动作D帧
	 * @param e int needPointID
	 * @return int[]{x,y}
	 */
	public final int[] getDExy(int d, int e){
		ActD temp = dataAct.actDes[d];
		// Both results are cut to short.
		return new int[] {
				(short) (temp.rectStartX[e] + mePoint.x),
				(short) (temp.rectStartY[e] + mePoint.y) };
	}

	public int getDIndex(){
		return indexD;
	}

	public Rectangle getDistance(Act aimObj){
		Rectangle dis = new Rectangle();
		Point aimPo = aimObj.getLocation();
		dis.setSize(mePoint.absX(aimPo), mePoint.absY(aimPo));
		return dis;
	}

	/**
	 * 文档名
	 * @return String fiileName
	 */
	public String getFileName(){
		return actFileName;
	}

	/**
	 * get the rectangle of the foot
	 * @return
	 */
	public Rectangle getFoots(){
		return footAngle;
	}

	/**真正的坐标*/
	public Point getLocation(){
		return mePoint;
	}

	/**
	 * 某个节点上的位置
	 * @param dLevel int 动作D帧
	 * @param needPointID int 点序号
	 * @return Point {x,y}
	 */
	public Point getLocationOfE(int dLevel, int needPointID){
		Point XY = dataAct.getActD(dLevel).getLocationOfE(needPointID);
		XY.translate(meXY.x, meXY.y);
		return XY;
	}

	/**
	 * 得到地图上碰撞坐标位置
	 * @return {Point x,y}
	 */
	public Point getLocationOnMap(){//用于其它物体的碰撞
		return mapPoint != null ? mePoint.translateToPoint(mapPoint.x,
				mapPoint.y) : mePoint;
	}

	public String getName(){
		return name;
	}

	/**
	 * get the touch id of E
	 * @param x int
	 * @param y int
	 * @param D int
	 * @return int id  -1 do not collide
	 */
	public int getPointerPressedEId(int x, int y, int D){
		return dataAct.getActD(D)
				.getTouchIndexOfE(x - meXY.x, y - meXY.y, dataAct.rectAngles);
	}

	/**
	 * @param  x int
	 * @param  y int
	 * @param D int
	 * @return the id of Framework rectId == -1 No action
	 */
	public int getPointerPressedId(int x, int y, int D){
		ActD temp = dataAct.getActD(D);
		return temp != null ? temp.getTouchIndex(x - meXY.x, y - meXY.y) : -1;
	}

	/**
	 * 得到当前属性  （属性ID，属性时间，属性数值）
	 * @return
	 */
	public int[] getProperty(){
		int serchData = getRandom(0, 100);

		int[] datac = { propertyID, propertyTime, propertyValue };

		// propertyChance is a percentage, and a roll above it reports property ID 0. With a chance
		// of 30, rolls of 31 or more give nothing.
		if (propertyChance < serchData) {
			datac[0] = 0;// 当取不到属性时 为0无属性
		}
		return datac;
	}

	/**
	 * 查找脚本里的值
	 * @param type  查找目标
	 * @param value  脚本的名字
	 * @return  找出的值
	 */
	public int getValueOfScript(char type, String value){
		int index = 0;
		switch (type) {
		default:
			break;
		}
		return index;

	}

	/**
	 * 查找脚本里的值  'h' 为主角
	 * @param type  查找目标
	 * @param value  脚本的名字
	 * @return  找出的值
	 */
	int getValueOther(char type, String value){
		int index;
		switch (type) {
		case 'h':
			index = hero.scriptAct.getValueInt(value);
			break;
		default:
			index = getValueOfScript(type, value);
			break;
		}
		return index;
	}

	/**
	 * 得到图片
	 * @return
	 */
	public ZImage[] getZImage(){
		return dataAct.imageActes;
	}

	/**
	 * initialization charaElement
	 * @param actFileName String file
	 */
	public final void initAct(String actFileName){
		dataAct = loadAct(actFileName, null, 0);
	}

	/**
	 * initialization charaElement
	 * @param actFileName String file
	 * @param canDelate int 1 时缓存加载的数据  其它不缓存
	 */
	public final void initAct(String actFileName, int canDelate){
		dataAct = loadAct(actFileName, null, canDelate);
	}

	/**
	 * 身体是否碰撞
	 * @param e
	 * @return
	 */
	public final boolean intersectsBody(Act e){
		return intersectsRect(e, 0);
	}

	/**
	 * 是脚是否碰撞
	 * @param e
	 * @return
	 */
	public final boolean intersectsFoot(Act e){
		return intersectsRect(e, 1);
	}

	public final boolean intersectsFoot(Point wz){
		Rectangle rect1 = curActD.bodyRect.clone();
		rect1.translate(mePoint);
		return rect1.contains(wz);
	}

	public final boolean isAtScreen(){
		Point center = getCenterXy();
		mapPoint = map.getLocation();
		int right = center.x + dataAct.actDes[0].bodyRect.width + actScreenLength;
		int bottom = center.y + dataAct.actDes[0].bodyRect.height + actScreenLength;
		// The magnitude of the map offset is used as the scroll position, with actScreenLength
		// added as a margin on every side. The body size comes from D frame 0.
		int screenRight = Math.abs(mapPoint.x) + gameW + actScreenLength;
		int screenBottom = Math.abs(mapPoint.y) + gameH + actScreenLength;
		return right > Math.abs(mapPoint.x) && bottom > Math.abs(mapPoint.y)
				&& center.x < screenRight && center.y < screenBottom;
	}

	/**
	 * 取当前得是否可攻击 默认为true
	 */
	public final boolean isBCanAttack(){
		return isBCanAttack;
	}

	public final boolean isCFinish(){
		return isActlastFrame;
	}

	/**
	 * 取当前动画是否可以攻击
	 */
	public final boolean isCanAttack(){
		// Attacks are blocked while the cooldown loaded by resetOfAttackofSecond is still running.
		return isCanAttack && tempAttackofSecond < 1;
	}

	/**
	 * 当前D是否能可以攻击
	 * @return
	 */
	public final boolean isCanAttackOfCurActD(){
		// actUpdateTime is 1 only on the first draw after a frame change, so an attacking frame
		// can hit once rather than once per tick it is held.
		return isCanAttack() && curActD.isAttack && actUpdateTime == 1
				&& isActUpDate && !this.isAttackWithSingle;
	}

	public boolean isCanBdrag(){
		return false;
	}

	public final boolean isDie(){
		return isCanDelete;
	}

	public boolean isGlint(){
		return glintTime > 0;
	}

	public final boolean isLoadSucceed(){
		// This also returns false when dataAct itself is null.
		boolean is = false;
		try {
			is = dataAct.isOK_ActLoad;
		} catch (Exception ex) {
		}
		return is;
	}

	public final boolean isMirror(){
		return isMirror;
	}

	public final boolean isUpdate(){
		return isActUpDate;
	}

	/**
	 * move me
	 * @param xSpeed
	 * @param ySpeed
	 */
	public void move(int xSpeed, int ySpeed){
		mePoint.translate(xSpeed, ySpeed);
	}

	/**
	 * 定义自动绘图
	 */
	public void paint(Graphics g){
	}

	/**
	 * 点击屏幕判断
	 * @param presspoint 被按的位置
	 * @return 按中的ID
	 */
	public int pointerPressed(Point presspoint, int D){
		return presspoint != null ? getPointerPressedId(presspoint.x,
				presspoint.y, D) : -1;
	}

	public void resetOfAttackofSecond(){
		tempAttackofSecond = attackTimeOfSecond;
	}

	/**
	 * 设定精灵节
	 * @param aIndex int
	 */
	public final void setA(int aIndex){
		if (dataAct == null || dataAct.actAes == null) return;

		// Selecting the current action again does nothing, so the frame position and loop settings
		// survive.
		if (indexA == aIndex) {
			return;
		}
		// Out-of-range indices clamp to the first or last action.
		if (aIndex > ( (dataAct.getActAes() - 1))) aIndex = dataAct.getActAes() - 1;
		indexA = aIndex < 0 ? 0 : aIndex;
		// A new action drops any loop set for the previous one.
		setLoopFrames(new int[] { -1, -1, -1 });
		this.curActA = dataAct.getActA(indexA);
		// The current B index is reapplied so it is clamped to the new action's B count.
		setB(indexB, true);
		// curActD points at D frame 0 until the next draw selects the frame to show.
		this.curActD = dataAct.actDes[0];
	}

	/**
	 * active
	 * @param aIndex int
	 * @param bIndex int
	 */
	public final void setAB(int aIndex, int bIndex){
		setA(aIndex);
		setB(bIndex, true);
	}

	public final void setAB(int[] data){
		if (data.length == 2) {
			setAB(data[0], data[1]);
		}
	}

	/**
	 * 设定新的Head Image file
	 * @param imagID int
	 * @param newFile String
	 */
	public final void setActImage(int imagID, String newFile){
		dataAct.imageActes[imagID].setImage(loadActImg(newFile, null,
				1));
	}

	/**
	 * 设定新的Head Image
	 * @param imagID int
	 * @param pic Image
	 */
	public final void setActImage(int imagID, Image pic){
		dataAct.imageActes[imagID].setImage(pic);

	}

	public void setActTurn(int dir){
		int[] turnNum = { 0, 2, 3, 1 };
		// dir 0 to 3 maps to angle index 0, 2, 3, 1; larger values leave the angle unchanged.
		if (dir < turnNum.length) actAngle = turnNum[dir];
	}

	/**设定当前动画能攻击*/
	public final void setAttack(boolean b){
		isCanAttack = b;
	}

	/**
	 * active
	 * @param bIndex int
	 */
	public final void setB(int bIndex){
		if (isLoadSucceed()) setB(bIndex, false);
	}

	/**设定当前动画Ｂ值能攻击*/
	public void setBCanAttack(boolean b){
		isBCanAttack = b;
	}

	/**
	 * 设定精灵节
	 * @param bIndex int
	 * @param isMirror boolean
	 */
	public final void setBMirror(int bIndex, boolean isMirror){
		setB(bIndex);
		setMirror(isMirror);
	}

	/**
	 * 强制设定当前帧
	 * @param index int
	 */
	public final void setC(int index){
		indexC = index;
		// An out-of-range frame restarts at 0 instead of being clamped.
		if (indexC > ( (getCNum() - 1)) || indexC < 0) indexC = 0;
		if (indexC == 0) isActlastFrame = false;
	}

	/**
	 * 可碰撞身体
	 * @param b Boolean
	 */
	public void setCollectWidthBody(boolean b){
		isCollideOfBody = b;
	}

	/**
	 * 是否被其它精灵攻击
	 * @param sao Act 攻击对象
	 */
	public void setEffectOfAttack(Act sao){

	}

	/**
	 * @param method Method 脚本方法
	 */
	public void setEffectValueOfScript(Method method){
	}

	/**
	 * set the foot high
	 * @param height int
	 */
	public void setFootHeight(int height){
		footHeight = height;
	}

	/**
	 * 创立闪动 默认为0不闪
	 * @param time int 次数
	 * @param delayTime int 延长时间
	 */
	public void setGlint(int time, int delayTime){
		taktTime = (byte) delayTime;
		// A taktTime of 0 always makes glintTime 0, so runGlint never divides by zero. setGlint(3,
		// 4) gives 12 ticks.
		glintTime = taktTime * time;
	}

	/**
	 * 设定站立座标点,默认是自身在地图的位置
	 * @param xPosition int
	 * @param yPosition int
	 */
	public void setLocation(int xPosition, int yPosition){
		mePoint.setLocation(xPosition, yPosition);
		// The old coordinates follow every direct placement, so right after setLocation they equal
		// the position.
		meXOld = xPosition;
		meYOld = yPosition;
	}

	/**
	 * 设定站立座标点,默认是自身在地图的位置
	 * @param aimPo Point
	 */
	public void setLocation(Point aimPo){
		if (aimPo != null) setLocation(aimPo.x, aimPo.y);
	}

	public void setLocation(int[] point){
		if (point.length == 2) setLocation(point[0], point[1]);
	}

	/** loop actimages
	 * @param loop int[{循环的第1帧，循环的最后一帧，循环次数}]
	 */
	public void setLoopFrames(int[] loop){
		if (loop != null && loop.length == 3) {
			// The array is kept rather than copied, and draw decrements its count in place.
			loopFrames = loop;
		}
	}

	/**
	 * is mirror
	 * @param isMirror boolean
	 */
	public final void setMirror(boolean isMirror){
		this.isMirror = isMirror;
	}

	public void setName(String name){
		this.name = name;
	}

	/**
	 * 设定脚本里的值
	 * @param type  作用目标类型
	 * @param name   名字
	 * @param value   数值
	 */
	public void setObjValueOfScript(char type, String name, int value){
	}

	/**
	 * 设定对象属性
	 * @param name    名字
	 * @param value   数值
	 */
	public void setObjValueOfSkill(String name, int value){

	}

	/**
	 * 设置当前对象属性
	 * @param value int[] {属性ID,属性时间,属性数值,触发几率}
	 */
	public void setProperty(int[] value){
		if (value == null || value.length != 4) return;
		propertyID = value[0];
		propertyTime = value[1];
		propertyValue = value[2];
		propertyChance = value[3];
		// A chance of 0 is stored as 100, so the property always applies.
		if (propertyChance == 0) propertyChance = 100;
	}

	/**
	 * set the length which can effect the screen
	 * @param boderLength 可打开的可规定距离
	 */
	public final void setScreenLenght(int boderLength){
		actScreenLength = boderLength;
	}

	/**
	 * 是否让其画出show框框
	 */
	public void setShowAttackRectangle(boolean isShow){
		isShowAttack = isShow;
	}

	/**
	 * 是否让其画出show框框
	 */
	public void setShowBodyRectangle(boolean isShow){
		isShowBody = isShow;
	}

	/**
	 * 是否让其画出show框框
	 */
	public void setShowFootRectangle(boolean isShow){
		isShowFoot = isShow;
	}

	/**是否让其画出show框框*/
	public void setShowTouchRectangle(boolean isShow){
		isSowTouch = isShow;
	}

	/**
	 * 设当前节块ACT只攻击一次
	 * @param isAtMostOnce 是否只攻击一次
	 */
	public void setSingleAttackOfActB(boolean isAtMostOnce){
		this.isAttackWithSingle = isAtMostOnce;
	}

	public void setSpeed(int[] speed){
		if (speed == null || speed.length < 2) return;
		xSpeed = speed[0];
		ySpeed = speed[1];
	}

	/**
	 * set the state of script of type
	 * @param type  作用目标类型
	 */
	public void setStateOfScript(int type){
	}

	/**
	 * 设定一秒攻击的次数
	 * @param number
	 */
	public void setTimeOfAttackofSecond(int number){
		attackTimeOfSecond = number;
		tempAttackofSecond = 0;
	}

	public void setTimeOfSecondAttack(Method method){
	}

	/**暂停更新若干帧*/
	public final void setUpDateWaitTime(int actBeatTime){
		// A new pause is ignored while one is already running, and its length is cut to short.
		if (actBeatTime > 0 && upDateWaitTime == 0) {
			this.isUpDateWiat = true;
			setUptate(false);
			upDateWaitTime = (short) actBeatTime;
		}
	}

	/**
	 * set is update
	 * @param isUpDate Boolean
	 */
	public final void setUptate(boolean isUpDate){
		this.isActUpDate = isUpDate;
	}

	/**
	 * 设定脚本里的值
	 * @param value  脚本变量
	 * @param iType   数值
	 */
	public void setValueOfScript(ScptInt value, int iType){
	}

	/**
	 * 设定脚本里的值  'f' 为技能  'h' 为主角
	 * @param type  作用目标类型
	 * @param name   名字
	 * @param value   数值
	 */
	void setValueOther(char type, String name, int value){
		switch (type) {
		case 'f':
			if (typeA == 1) {
				setObjValueOfSkill(name, value);
			}
			break;
		case 'h':
			hero.scriptAct.setValue(name, value);
			break;
		default:
			setObjValueOfScript(type, name, value);
			break;
		}
	}

	public String toString(){
		return name	+ getFileName() + ":" + getLocationOnMap() + ":"
				+ isAtScreen() + ":" + isLoadSucceed();
	}

	/**
	 * 有坐标得到所在地的坐标
	 * @param x int
	 * @param y int
	 * @return
	 */
	public Point translateToPoint(int x, int y){
		return mePoint.translateToPoint(x, y);
	}

	public int	idXls					= 0,							//CONDITION
	idScript				= 0,
	idMemory,
	attack;

	private int lastFrame;

	class ActData{

		public Rectangle[][]	rectAngles;

		public ActA[]			actAes;

		public ActD[]			actDes;

		public boolean			isOK_ActLoad;

		private ZImage[]			imageActes;

		/**
		 * Data is read from the Z1 pack when it holds the file; otherwise it comes from the
		 * resource under /res.
		 */
		public ActData(String file_Content, Z1 zzPColl, int isAfterLoad){
			try {
				actCurName = file_Content;
				if (zzPColl != null && zzPColl.isHave(actCurName)) {
					byte[] bys = zzPColl.getByte(actCurName);
					ByteArrayInputStream bais = new ByteArrayInputStream(bys);
					DataInputStream in = new DataInputStream(bais);
					init_Data(in, zzPColl, isAfterLoad);
					in.close();
					bais.close();
				} else {
					initCalss(file_Content, isAfterLoad);
				}
			} catch (Exception e) {
				isOK_ActLoad = false;
				if (isPrint) {
					System.out.println(actCurName + "有问题");
					e.printStackTrace();
				}
			}
		}

		private ActA getActA(int aID){
			return actAes[aID];
		}

		private int getActAes(){
			return actAes.length;
		}

		private ActD getActD(int dID){
			ActD atem = getActD(dID, 0);
			return atem;
		}

		private ActD getActD(int dID, int suface){
			ActD atem = actDes[dID].getAngle(suface, rectAngles);
			return atem;
		}

		private final void initCalss(String file_Content, int isAfterLoad){
			try {
				InputStream is = null;
				DataInputStream in = null;
				is = getResourceAsStream(carTonPath+ file_Content);
				if (is != null) {
					int loaddataLeng = is.available();
					// 可读长度不可靠时逐字节统计长度后重新读取
					if (loaddataLeng < 5) {
						byte[] b = new byte[loaddataLeng];
						while (is.read() != -1)
							loaddataLeng++;
						b = new byte[loaddataLeng];
						is.close();
						is = getResourceAsStream(carTonPath + file_Content);
						is.read(b);
						is.close();
						ByteArrayInputStream bais = new ByteArrayInputStream(b);
						in = new DataInputStream(bais);
						init_Data(in, null, isAfterLoad);
						in.close();
						return;
					}
					in = new DataInputStream(is);
					init_Data(in, null, isAfterLoad);
					in.close();
				}
			} catch (Exception e) {
				isOK_ActLoad = false;
				if (isPrint) {
					System.out.println(actCurName + "有问题");
					e.printStackTrace();
				}
			}
		}

		private final void init_Data(DataInputStream in, Z1 zzPColl,
				int isAfterLoad){
			try {
				// Fields must be read in file order: version byte, image count byte, image names,
				// action count and ActA records, per-image rectangle count and rectangles, then D
				// count with each D's id and record.
				byte fileVerSionID = in.readByte();

				byte numberOfPng = in.readByte();

				//开辟图片数据图集
				if (imageActes == null) {
					imageActes = zzPColl != null ? new ZImage[numberOfPng]
							: new ZImage[numberOfPng];
				}
				//fileName
				for (int i = 0; i < numberOfPng; i++) {
					String fName = in.readUTF();
					// Images already present are kept; their names are still read so the stream
					// stays aligned.
					if (imageActes[i] == null) {
						Image	csdj =loadActImg("/" + fName, zzPColl, isAfterLoad);
						imageActes[i] = new ZImage("/" + fName, csdj);
					}

				}

				//action 节点 构成
				short anumberOfAact = in.readShort();
				this.actAes = new ActA[anumberOfAact];
				for (int i = 0; i < actAes.length; i++) {
					this.actAes[i] = new ActA(in);
				}
				//开辟容量
				short[] numberOfE = new short[numberOfPng];

				rectAngles = new Rectangle[numberOfPng][];

				for (int i = 0; i < numberOfPng; i++) {
					numberOfE[i] = in.readShort();
					rectAngles[i] = new Rectangle[numberOfE[i]];
					for (int j = 0; j < numberOfE[i]; j++) {
						rectAngles[i][j] = new Rectangle();
						rectAngles[i][j].read(in);
					}
				}

				short actDlength = in.readShort();
				this.actDes = new ActD[actDlength];

				for (int i = 0; i < actDlength; i++) {
					short tem = in.readShort();
					this.actDes[i] = new ActD(tem);
					// The version byte is passed on so ActD can read records that differ by
					// version.
					this.actDes[i].read(in, fileVerSionID);
				}
				// This is set only after every section was read. Any exception leaves it false
				// with partly filled arrays.
				isOK_ActLoad = true;
			} catch (Exception e) {
				isOK_ActLoad = false;
				if (isPrint) {
					System.out.println(actCurName + "有问题");
					e.printStackTrace();
				}
			}
		}
	}

	public final static void printLoadFileName(){
		isPrint = true;
	}

	private void runGlint(){
		glintTime--;
		// The Act is visible only on ticks where the remaining count is a multiple of taktTime.
		// With taktTime 4, counting down from 12 it shows at 8, 4 and 0. setVisible2 is used here
		// because setVisible would cancel the glint.
		if (glintTime % taktTime == 0) {
			setVisible2(true);
		} else {
			setVisible2(false);
		}
		if (glintTime < 1) { //当闪动为0后，此项必须要有  不然返回当前画可能是false
			setVisible(true);
		}
	}

	private void setB(int bIndex, boolean isUptads){
		// The same B index is skipped unless forced; setA always forces.
		if (!(indexB == bIndex) || isUptads == true) {
			// indexB is a byte, so B indices above 127 do not fit.
			if (bIndex > ( (curActA.getBNum() - 1))) bIndex = curActA.getBNum() - 1;
			indexB = (byte) (bIndex < 0 ? 0 : bIndex);
			// A B with no frames is not selected, and the previous curActB stays current. indexC
			// is kept if it fits the new clip; otherwise playback restarts at 0.
			if (curActA.dataB[indexB].getCNum() > 0) {
				curActB = curActA.getIndex(indexB);
				if (indexC > ( (curActB.dataC.length - 1)) || indexC < 0) indexC = 0;
			}
			if (curActB != null && getCNum() > 0) lastFrame = getCNum() - 1;
		}
	}

}
