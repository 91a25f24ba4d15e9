/*
 * Loads a packed binary map and draws it as a scrolling background, either cell by cell each frame
 * or through the inner wrap-around image buffer when one is enabled. loadMap parses the file into
 * header values, tile and observe arrays, sprites and script trigger rectangles. runScript lets
 * scripts drive loading, camera moves, shakes and messages through negative codes. lxMapPoint is
 * the camera offset: setCenter picks the target objX/objY, and paint steps toward it at speed_Map,
 * applies any shake, then draws. saveMap and readMap share one field order, and readMap leaves the
 * camera and hero restore to loadFinishOfMap.
 */
package com.sy.version1;

import com.sy.main.Agame;

import game.plane.mid;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Each layer of map1Data holds two bytes per cell and each layer of observer holds one byte per
 * cell. Layer 2 follows layer 1 in both arrays, so every per-cell read adds half the array length
 * for the second layer.
 */
public class Map extends Component
{

    /**
     * Returns the stored value minus one, so a stored 1 is tile 0 and a stored 0 gives -1. A layer
     * above mapLayer also gives -1, which callers treat as "no tile".
     */
    private final int getNumber(int col, int row, int layer, boolean signed)
    {
        if(layer > mapLayer)
            return -1;
        // Two bytes per cell, row-major by row then column; layer 2 starts half-way
        // through map1Data. Example: mapW_Num=10, cell (3,2), layer 1 reads bytes 46 and 47.
        int index = (mapW_Num * row + col) * 2 + (layer - 1) * map1Data.length / 2;
        // An index past the end falls back to the first cell instead of reading outside the array.
        if(index > map1Data.length - 1)
            index = 0;
        // Builds a big-endian 16-bit value, masking the low byte so it is not sign-extended.
        // Example: bytes 0x01, 0x05 give 261, so the tile is 260.
        short value = (short)(map1Data[index] << 8 | map1Data[index + 1] & 0xff);
        // With signed the sign is kept, so a stored value of 0 or below gives a negative result,
        // which isThrough and the barrier overlay treat as blocked. Otherwise the magnitude is
        // used, so blocked cells still draw their tile.
        return signed ? value - 1 : Math.abs(value) - 1;
    }

    private final int getNumber(int col, int row, int layer)
    {
        return getNumber(col, row, layer, false);
    }

    /**
     * Takes row before column, the reverse of getNumber. An out-of-range index is caught and
     * yields 0, which callers read as image 0 with transform 0.
     */
    private final byte getObserve(int row, int col, int layer)
    {
        byte value = 0;
        try
        {
            value = observer[row * mapW_Num + col + (layer - 1) * observer.length / 2];
        }
        catch(Exception e)
        {
        }
        return value;
    }

    /**
     * Pixel x of the tile inside its source image, which holds width/iconW tiles per row. Example:
     * a 96-wide image with iconW 16 holds 6 per row, so tile 7 sits in column 1 at x=16.
     */
    private int getMapX(int row, int col, int layer)
    {
        int tile = getNumber(col, row, layer);
        int image = getObserve(row, col, layer) / 10;
        return tile % (mapImg[image].getWidth() / iconW) * iconW;
    }

    /**
     * Pixel y of the tile in its source image. With 6 tiles per row, tile 7 is in row 1, so y is
     * iconH.
     */
    private int getMapY(int row, int col, int layer)
    {
        int tile = getNumber(col, row, layer);
        int image = getObserve(row, col, layer) / 10;
        return tile / (mapImg[image].getWidth() / iconW) * iconH;
    }

    /**
     * Arguments are read from method by position. Codes not listed here fall through and are
     * ignored.
     */
    public final void runScript(Method method, int code)
    {
        switch(code)
        {
        case -199: 
            loadFinishOfMap();
            return;

        case -198: 
            loadMap(method.getStr(0));
            return;

        case -106: 
            setBufferMap(method.getBoolean(0));
            return;

        case -105: 
            npcLevel[0] = method.getInt(0);
            npcLevel[1] = method.getInt(1);
            return;

        case -104: 
            screenShake(method.getInt(0), method.getInt(1), method.getInt(2));
            return;

        case -103: 
            // isBack 1 marks a return scroll, which drawScrool ends by clearing isMove. With a
            // true argument the camera is only released, and no scroll back happens.
            isBack = 1;
            if(method.getBoolean(0))
                isMove = false;
            else
                screenTo(recordX, recordY, (byte)curSpeed, 0, method.getScript());
            return;

        case -102: 
            isBack = 0;
            // Reads the target point from index 0, the speed from 1 and the record flag from 2. A
            // record flag of 1 saves the current centre for a later -103.
            screenTo(method.getIntes(0, 2), (byte)method.getInt(1), method.getByte(2), method.getScript());
            return;

        case -101: 
            Agame.message(method.getScript(), method.getStr(0), method.getBoolean(1));
            return;

        case -100: 
            // Reads a point from index 0 and a direction from 1, then places the hero there.
            moveTo(method.getIntes(0, 2), (byte)method.getInt(1));
            return;
        }
    }

    public void screenShake(int offset)
    {
        screenShake(offset, 0);
    }

    /**
     * Even with frames 0 the shake runs. paint ends it only on an even shakeTime past
     * shakeMaxTime, so counting goes 1 (odd, continue) and 2 (end), giving two frames.
     */
    public void screenShake(int offset, int frames)
    {
        screenShake(offset, frames, 0);
    }

    /**
     * offset is in pixels, frames the length of the shake and wait the frames to wait before
     * starting. A call made while a shake is running is ignored.
     */
    public void screenShake(int offset, int frames, int wait)
    {
        if(isScreenShake)
            return;
        shakeWaitTime = wait;
        if(offset < 0)
            offset = 0;
        if(frames < 0)
            frames = 0;
        shakeOffset = offset;
        isScreenShake = true;
        shakeTime = 0;
        // Reads the previous shakeMaxTime. paint resets it to 0 when a shake ends, so frames is
        // normally used as given.
        if(shakeMaxTime % 2 == 0)
            shakeMaxTime = frames;
        else
            shakeMaxTime = frames + 1;
    }

    /**
     * Only a two-element array starts a shake; any other length is ignored.
     */
    public void screenShake(int values[])
    {
        if(values.length == 2)
            screenShake(values[0], values[1]);
    }

    /**
     * A positive speed scrolls at that speed and also snaps the target to a multiple of it.
     * Otherwise the target snaps to a multiple of iconW. Example: x=100, step=16 gives 96.
     */
    public void screenTo(int x, int y, byte speed, int record, Script caller)
    {
        boolean scroll = false;
        int step = speed;
        if(speed > 0)
        {
            scroll = true;
            speed_Map = speed;
        } else
        {
            step = iconW;
        }
        // record==1 saves the world point now at screen centre. lxMapPoint is a negative offset,
        // so subtracting it gives world coordinates.
        if(record == 1)
        {
            recordX = gameW / 2 - lxMapPoint.x;
            recordY = gameH / 2 - lxMapPoint.y;
            curSpeed = speed;
        }
        isMove = true;
        // Both arrival flags are cleared so paint must see each axis reach the new target before
        // drawScrool can resume the caller.
        screenStart = false;
        screenEnd = false;
        setScrool(true);
        screenScroolScript = caller;
        // The caller is stopped here, and drawScrool calls setRun on it once both screenStart and
        // screenEnd are set.
        screenScroolScript.setStopOfScript();
        // When speed is not positive, speed_Map keeps its earlier value and scroll is false, so
        // the camera snaps to the target at once.
        setCenter(x / step * step, y / step * step, scroll);
    }

    private void screenTo(int point[], byte speed, int record, Script caller)
    {
        screenTo(point[0], point[1], speed, record, caller);
    }

    /**
     * Resets the camera to the origin and the buffer, places and turns the hero, then centres on
     * it. setCenter(Act) does nothing while isMove is set.
     */
    private void moveTo(int point[], byte dir)
    {
        if(bufferMap != null)
            bufferMap.releaseRes();
        lxMapPoint.y = lxMapPoint.x = 0;
        hero.setLocation(point);
        hero.setDirction(dir);
        setCenter(hero);
    }

    /**
     * Loads a trigger area's script only when it differs from the last one, so standing inside an
     * area does not reload it each step. Type 0 loads a file by path, type 1 parses the string
     * itself, and other types only reset the script. It returns true in every case, so a trigger
     * cell stays passable.
     */
    private boolean haveScript(int area)
    {
        if(scriptID != area)
        {
            script.resetValue();
            if(scriType[area] == 0)
                script.loadFile("/" + scriFile[area]);
            else
            if(scriType[area] == 1)
                script.explane(scriFile[area], 1);
            hero.pointerReleased();
            scriptID = area;
        }
        return true;
    }

    /**
     * While wait frames remain, this only counts them down. Once they are used up, an active shake
     * moves lxMapPoint.y by +shakeOffset on even shakeTime and by -shakeOffset on odd.
     */
    private void screenShake()
    {
        if(shakeWaitTime == 0)
        {
            if(isScreenShake)
                if(shakeTime % 2 == 0)
                    lxMapPoint.y += shakeOffset;
                else
                    lxMapPoint.y -= shakeOffset;
        } else
        {
            shakeWaitTime--;
            if(shakeWaitTime < 0)
                shakeWaitTime = 0;
        }
    }

    /**
     * Called through code -199 once a map's scripts have loaded. The saved-game restore runs
     * before the door restore, so a door position wins when both are pending.
     */
    private void loadFinishOfMap()
    {
        hero.loadEndOfMap();
        // Exposes the current mapID to scripts as the variable "m".
        script.setValue("m", mapID);
        if(isLoadMap)
        {
            lxMapPoint = mapXy;
            hero.setLocation(heroMeXY);
            if(bufferMap != null)
                bufferMap.releaseRes();
            isLoadMap = false;
        }
        if(isDoor)
        {
            recodeDoor(1);
            isDoor = false;
        }
        // A hero still at (0,0) after loading is placed at the screen centre.
        if(hero.mePoint.x == 0 && hero.mePoint.y == 0)
            hero.setLocation(gameW / 2, gameH / 2);
        isLoadFinish = true;
        script.setStopOfScript();
    }

    private void loadMap(String name)
    {
        Z1 z1;
        // An unknown name leaves the current map in place.
        if(!script.getZ1().isHave(name))
        {
            System.gc();
            return;
        }
        curMapName = name;
        isLoadFinish = false;
        game_2.loadMapStart();
        lxMapPoint = new Point();
        map1Data = null;
        z1 = script.getZ1();
        if(hero != null)
            hero.addHeroImage();
        byte data[] = z1.getByte(name);
        // The id is the text between the first character and the first dot, so "m12.map" gives 12.
        // The parse runs outside the try, so a name without a dot or digits throws before any data
        // is read.
        mapID = Integer.parseInt(name.substring(1, name.indexOf(".")));
        try
        {
            // Reads, all big-endian: a skipped short, name, music, save flag, two npcLevel values,
            // image names, grid size, tile size, layer count, tile bytes, observe bytes, init
            // script, sprites, trigger areas, then a closing script.
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            dis.readShort();
            map_Name = dis.readUTF();
            map_Music = dis.readUTF();
            game_2.loadMapMusic();
            map_IsSave = dis.readBoolean();
            npcLevel[0] = dis.readShort();
            if(npcLevel[0] < 1)
                npcLevel[0] = 1;
            npcLevel[1] = dis.readShort();
            if(npcLevel[1] < 2)
                npcLevel[1] = 2;//min is 2
            byte imageCount = dis.readByte();
            mapImg = new Image[imageCount];
            for(int i = 0; i < imageCount; i++)
                mapImg[i] = z1.getImage("/" + dis.readUTF());

            mapW_Num = dis.readInt();
            mapH_Num = dis.readInt();
            iconW = dis.readInt();
            iconH = dis.readInt();
            mapLayer = dis.readByte();
            // Sizes match the indexing of getNumber (two bytes per cell per layer) and getObserve
            // (one byte per cell per layer).
            map1Data = new byte[mapW_Num * mapH_Num * mapLayer * 2];
            observer = new byte[mapW_Num * mapH_Num  * mapLayer ];
            dis.read(map1Data);
            dis.read(observer);
            String initScript = dis.readUTF();
            // The init script runs only when longer than two characters. hitRate is read after it,
            // so a value the script sets is picked up.
            if(initScript.length() > 2)
            {
                script.explane(initScript, 1);
                script.run();
            }
            hitRate = script.getValueInt("hitRate");
            // number of map sprites
            short spriteCount = dis.readShort();
            // Load progress: totalLine grows by the sprite count plus 20, and curLine advances
            // once per sprite. A repaint is requested on mid.abc after each sprite when it is set.
            script.totalLine += spriteCount + 20;
            for(int i = 0; i < spriteCount; i++)
            {
                script.curLine++;
                short x = dis.readShort();
                short y = dis.readShort();
                String sprite = dis.readUTF();
                logic.addMapSprite(sprite, x, y);
                if(mid.abc != null)
                    mid.abc.repaint();
            }
            short areaCount = dis.readShort();
            hitRate = script.getValueInt("hitRate");
            // Parallel arrays indexed by area number; isThrough scans the rectangles and
            // haveScript loads scriFile for the matching index.
            scriType = new short[areaCount];
            scriptX = new short[areaCount];
            scriptY = new short[areaCount];
            scriptW = new short[areaCount];
            scriptH = new short[areaCount];
            scriFile = new String[areaCount];
            for(int i = 0; i < areaCount; i++)
            {
                scriType[i] = dis.readShort();
                scriptX[i] = dis.readShort();
                scriptY[i] = dis.readShort();
                scriptW[i] = dis.readShort();
                scriptH[i] = dis.readShort();
                scriFile[i] = dis.readUTF();
            }

            // Visible cells are the screen size in tiles plus two, covering partial tiles at both
            // edges. Example: gameW 240 with iconW 16 gives 15+2=17.
            showCellW = (byte)(gameW / iconW + 2);
            showCellH = (byte)(gameH / iconH + 2);
            // init must run before setMap, since setMap draws into the image that init creates
            // from the new tile and map sizes.
            if(bufferMap != null)
            {
                bufferMap.init();
                bufferMap.setMap();
            }
            script.explane(dis.readUTF(), 1);
            // Resetting scriptID makes the first trigger area entered on this map load its script.
            scriptID = -1;
            dis.close();
        }
        catch(Exception e)
        {
            // A parse error is only printed, so fields keep whatever was read before it.
            e.printStackTrace();
        }
        System.gc();
    }

	/**
	 * Clamped to at least 1 and 2 when read from a map file, but set as given by code -105.
	 * getLevel returns this array itself, so callers' writes change it.
	 */
	private int[] npcLevel = new int[2];
    public int[] getLevel()
    {
        return npcLevel;
    }

    public boolean isLoadFinish()
    {
        return isLoadFinish;
    }

    private void setBufferMap(boolean on)
    {
        // Turning the buffer on only creates it; loadMap calls init and setMap on the next map
        // load.
        if(on && bufferMap == null)
            bufferMap = new CarmackMapBuffer();
        else
            bufferMap = null;
    }

    /**
     * Camera target offset from setCenter, as the negated top-left world pixel of the view.
     */
    private int objX;
    private int objY;
    private int speed_Map;
    private int iconW;
    private int iconH;
    private int mapW_Num;
    private int mapH_Num;
    /**
     * Current camera offset, added to world pixels to get screen pixels. paint's direct path
     * clamps it to 0 or below.
     */
    private Point lxMapPoint;
    private Point heroMeXY;
    private boolean isLoadMap;
    boolean isLoadFinish;
    private int mapID;
    private int scriptID;
    private byte mapLayer;
    private Image mapImg[];
    private String map_Name;
    private String map_Music;
    private boolean map_IsSave;
    private byte map1Data[];
    private CarmackMapBuffer bufferMap;
    private byte observer[];
    private int showCellW;
    private int showCellH;
    private boolean isScreenShake;
    private int shakeOffset;
    /**
     * Shake length in frames; paint resets it to 0 when a shake ends, and the scroll step runs
     * only while it is 0.
     */
    private int shakeMaxTime;
    private int shakeTime;
    private int shakeWaitTime;
    /**
     * Set by setThrow; while false, isThrough reports every cell as blocked.
     */
    private boolean isLoadFile;
    private short scriType[];
    private short scriptX[];
    private short scriptY[];
    private short scriptW[];
    private short scriptH[];
    private String scriFile[];
    private boolean isMove;
    private boolean screenStart;
    private boolean screenEnd;
    /**
     * World point that was at the screen centre when a recording scroll began, used by code -103
     * to scroll back.
     */
    int recordX;
    int recordY;
    int curSpeed;
    /**
     * 1 while the camera is scrolling back to the recorded point.
     */
    private byte isBack;
    private Script screenScroolScript;
    private int hitRate;
    /**
     * Door return data: written by recodeDoor(0) and readMap, and applied by recodeDoor(1) after
     * loadDoor.
     */
    private Point heroPoint;
    private byte heroDir;
    private String doorMap;
    private String doorZ1;
    private boolean isDoor;
    private String curMapName;
    private boolean isScroolOfMap;
    private String noThrought;
    private boolean isCanThrouth;
    private boolean isShowBarrier;

    public Map()
    {
        mapXy = new Point();
        heroMeXY = new Point();
        // -1 matches no area index, so the first trigger area entered always loads its script.
        scriptID = -1;
        isScreenShake = false;
        isLoadFinish = false;
        screenStart = false;
        screenEnd = false;
        isLoadFile = true;
        isBack = 0;
        doorMap = "";
        doorZ1 = "";
        lxMapPoint = new Point();
        heroPoint = new Point();
        isScroolOfMap = false;
        noThrought = "";
        isCanThrouth = true;
        isShowBarrier = false;
    }

    private void setScrool(boolean scrolling)
    {
        isScroolOfMap = scrolling;
    }

    public boolean isNoScrool()
    {
        return !isScroolOfMap;
    }

    /**
     * Runs from paint while a scroll is active. Once both axes have arrived, it calls setSleep(1)
     * on the waiting script if the camera is still held, ends a return scroll, resumes the script
     * and clears the scrolling flag.
     */
    public void drawScrool()
    {
        if(screenStart && screenEnd)
        {
            if(isMove)
                screenScroolScript.setSleep(1);
            if(isBack == 1)
                isMove = false;
            screenScroolScript.setRun();
            setScrool(false);
        }
        return;
    }

    protected void freeMemory()
    {
        map1Data = null;
        mapImg = null;
        scriFile = null;
        scriptX = null;
        scriptY = null;
        scriptW = null;
        scriptH = null;
        System.gc();
    }

    private Point mapXy;

    public String getMapName()
    {
        return map_Name;
    }

    public int getMapWidth()
    {
        return mapW_Num * iconW;
    }

    public int getMapHeight()
    {
        return mapH_Num * iconH;
    }

    public String getMapMusic()
    {
        return map_Music;
    }

    public boolean isSave()
    {
        return map_IsSave;
    }

    /**
     * Clamps and overwrites the stored rate: above 100 becomes 100, and a negative value becomes
     * 10.
     */
    public byte getHitRate()
    {
        if(hitRate > 100)
            hitRate = 100;
        else
        if(hitRate < 0)
            hitRate = 10;
        return (byte)hitRate;
    }

    public void paint(Graphics g)
    {
        // Nothing is drawn until a map has set a positive iconW.
        if(iconW < 1)
            return;
        if(!isScreenShake)
        {
            // The scroll step runs only with no shake active or pending and a positive speed.
            // Positions are compared in whole steps, so it stops within one step. Example: speed
            // 4, x -10, target -20: -10/4=-2 > -20/4=-5, so x becomes -14.
            if(shakeMaxTime == 0 && speed_Map > 0)
            {
                if(lxMapPoint.x != objX)
                    if(lxMapPoint.x / speed_Map < objX / speed_Map)
                        lxMapPoint.x += speed_Map;
                    else
                    if(lxMapPoint.x / speed_Map > objX / speed_Map)
                        lxMapPoint.x -= speed_Map;
                if(lxMapPoint.y != objY)
                    if(lxMapPoint.y / speed_Map < objY / speed_Map)
                        lxMapPoint.y += speed_Map;
                    else
                    if(lxMapPoint.y / speed_Map > objY / speed_Map)
                        lxMapPoint.y -= speed_Map;
            }
        }
        else
        if(shakeWaitTime == 0)
        {
            // Shake frames count only after the wait has elapsed. The shake ends on the first even
            // count past shakeMaxTime, which clears every shake field.
            shakeTime++;
            if(shakeTime > shakeMaxTime)
                if(shakeTime % 2 == 0)
                {
                    shakeOffset = 0;
                    isScreenShake = false;
                    shakeTime = 0;
                    shakeMaxTime = 0;
                }
        }
        if(speed_Map > 0)
        {
            // An axis counts as arrived once it is within the same step as the target, matching
            // the scroll step's test.
            if(objX / speed_Map == lxMapPoint.x / speed_Map)
                screenStart = true;
            if(objY / speed_Map == lxMapPoint.y / speed_Map)
                screenEnd = true;
        }
        if(speed_Map == 0)
        {
            // With speed 0 the camera jumps straight to the target and both axes count as arrived.
            lxMapPoint.x = objX;
            lxMapPoint.y = objY;
            screenStart = true;
            screenEnd = true;
        }
        if(bufferMap != null)
        {
            screenShake();
            // The buffer takes the view's world offset, the negated camera, and clamps it itself.
            bufferMap.updateBuffer(-lxMapPoint.x, -lxMapPoint.y);
            bufferMap.darwMap(g, 0, -0);
        }
        else
        {
            screenShake();
            // A positive offset is clamped to 0, so startCol and startRow count from the map's
            // top-left edge.
            if(lxMapPoint.x > 0)
                lxMapPoint.x = 0;
            if(lxMapPoint.y > 0)
                lxMapPoint.y = 0;
            int startCol = Math.abs(lxMapPoint.x) / iconW;
            int startRow = Math.abs(lxMapPoint.y) / iconH;
            for(int row = startRow; row < showCellH + startRow; row++)
            {
                for(int col = startCol; col < showCellW + startCol; col++)
                {
                    // Cells outside the grid are skipped, so a view past the map edge leaves that
                    // area undrawn.
                    if(row >= mapH_Num || row < 0 || col < 0 || col >= mapW_Num)
                        continue;
                    int tile = getNumber(col, row, 1);
                    byte observe = getObserve(row, col, 1);
                    int image = observe / 10;
                    int transform = observe % 10;
                    int image_w = mapImg[image].getWidth();
                    Act.drawRegion(g, mapImg[image], iconW * (tile % (image_w / iconW)), (tile / (image_w / iconW)) * iconH, iconW, iconH, transform, lxMapPoint.x + col * iconW, lxMapPoint.y + row * iconH);
                    // Layer 2 draws over layer 1 only where its tile is positive, so stored values
                    // of magnitude below 2 leave it empty.
                    if(mapLayer == 2)
                    {
                        tile = getNumber(col, row, 2);
                        if(tile > 0)
                        {
                            observe = getObserve(row, col, 2);
                            image = observe / 10;
                            transform = observe % 10;
                            image_w = mapImg[image].getWidth();
                            Act.drawRegion(g, mapImg[image], iconW * (tile % (image_w / iconW)), (tile / (image_w / iconW)) * iconH, iconW, iconH, transform, lxMapPoint.x + col * iconW, lxMapPoint.y + row * iconH);
                        }
                    }
                    // The barrier overlay outlines in red each layer 1 cell that isThrough treats
                    // as blocked, and prints its value.
                    if(isShowBarrier)
                    {
                        int barr = getNumber(col, row, 1, true);
                        if(barr < 0)
                        {
                            g.setColor(0xff0000);
                            g.drawRect(col * iconW + lxMapPoint.x, row * iconH + lxMapPoint.y, iconW, iconH);
                            g.setColor(0);
                            g.drawString(barr + "", col * iconW + lxMapPoint.x, row * iconH + lxMapPoint.y, 0);
                        }
                    }
                }

            }

        }
        // The clip is reset to the full screen after tile drawing, and red is left set for later
        // drawing.
        g.setClip(0, 0, gameW, gameH);
        g.setColor(0xff0000);
        if(!isNoScrool())
            drawScrool();
    }

    /**
     * Reads in the order saveMap writes. isLoadMap is set even after an IOException, so
     * loadFinishOfMap still applies the copies taken here.
     */
    public void readMap(DataInputStream dis)
    {
        try
        {
            lxMapPoint.x = dis.readInt();
            lxMapPoint.y = dis.readInt();
            heroPoint.x = dis.readInt();
            heroPoint.y = dis.readInt();
            heroDir = dis.readByte();
            doorMap = dis.readUTF();
            doorZ1 = dis.readUTF();
            // Copies the hero's current location and the just-read camera so that loading the map,
            // which replaces lxMapPoint, does not lose them.
            heroMeXY = hero.getLocation().clone();
            mapXy = lxMapPoint.clone();
        }
        catch(IOException e) { }
        isLoadMap = true;
        script.readScript(dis);
    }

    /**
     * Mode 0 saves the hero's spot and the current map and file names, mode 1 puts the hero back,
     * and any other mode does nothing.
     */
    public void recodeDoor(int mode)
    {
        switch(mode)
        {
        case 0:
            heroPoint = hero.getLocation();
            heroDir = hero.getSpriteCurDir();
            doorMap = curMapName;
            doorZ1 = script.getZ1().getName();
            break;

        case 1:
            hero.setLocation(heroPoint);
            hero.setDirction(heroDir);
            break;
        }
    }

    /**
     * Writes the camera, door data and then the script state; any exception is swallowed, leaving
     * a partial stream.
     */
    public void saveMap(DataOutputStream dos)
    {
        try
        {
            dos.writeInt(lxMapPoint.x);
            dos.writeInt(lxMapPoint.y);
            dos.writeInt(heroPoint.x);
            dos.writeInt(heroPoint.y);
            dos.writeByte(heroDir);
            dos.writeUTF(doorMap);
            dos.writeUTF(doorZ1);
            script.saveScript(dos);
        }
        catch(Exception e) { }
    }

    public Point getLocation()
    {
        return lxMapPoint;
    }

    /**
     * isDoor makes loadFinishOfMap call recodeDoor(1) once the door map has loaded.
     */
    public void loadDoor()
    {
        isDoor = true;
        script.resetValue();
        script.loadFile(doorMap, doorZ1);
    }

    public boolean isThrough(Point point, Act act)
    {
        return point != null ? isThrough(point.x, point.y, act) : false;
    }

    public boolean isThrough(int x, int y, Act act)
    {
        // Points left of or below the map, past its right or bottom edge, or with y below 20 are
        // blocked.
        if(x < 0 || y < 20 || x >= getMapWidth() || y > getMapHeight() - 1)
            return false;
        // A cell is open when its layer 1 signed value is 0 or more, meaning the stored value is
        // positive.
        if(getNumber(x / iconW, y / iconH, 1, true) > -1)
        {
            if(isLoadFile)
            {
                if(act == hero && script.isFinsh())
                {
                    // Uses strict bounds, so an area at x=32 with w=16 matches x from 33 to 47.
                    // The first matching area wins, and if none match the cell stays open.
                    for(int i = 0; i < scriptX.length; i++)
                        if(x > scriptX[i] && x < scriptX[i] + scriptW[i] && y > scriptY[i] && y < scriptY[i] + scriptH[i])
                            return haveScript(i);
                }  else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    public void setThrow(boolean through)
    {
        isLoadFile = through;
    }

    public void setCenter(Act act)
    {
        // Ignored while a scripted camera move holds the view, or for a null act.
        if(isMove || act == null)
        {
        }
        else
        {
            Point point = act.getCenterXy();
            setCenter(point.x, point.y, false);
        }
    }

    public void setCenter(int x, int y)
    {
        setCenter(x, y, false);
    }

    /**
     * Turns a world point into the camera offset that centres it, clamped to the map. The far-edge
     * clamp runs last, so a map smaller than the screen gives a positive offset. Example: gameW
     * 240, map 640, x=600 gives objX=-400.
     */
    private void setCenter(int x, int y, boolean scroll)
    {
        int left = x - gameW / 2;
        int top = y - gameH / 2;
        if(left < 0)
            left = 0;
        if(top < 0)
            top = 0;
        if(gameW / 2 + x >= getMapWidth() - 1)
            left = getMapWidth() - gameW;
        if(gameH / 2 + y >= getMapHeight())
            top = getMapHeight() - gameH;
        objX = -left;
        objY = -top;
        // scroll false snaps at once; true leaves paint to scroll there step by step.
        if(!scroll)
        {
            lxMapPoint.x = objX;
            lxMapPoint.y = objY;
        }
    }

    public void setCenter(int x, int y, int speed)
    {
        // speed_Map is set after the target, so a speed of 0 makes the next paint snap there.
        setCenter(x, y, true);
        speed_Map = speed;
    }

    public void setShowBarrier(boolean show)
    {
        isShowBarrier = show;
    }

    /**
     * Caches the map in a wrap-around image slightly larger than the screen. carx and cary are the
     * map pixel at the buffer's logical origin, and when the view moves only the newly exposed
     * tile column or row is redrawn, at its position modulo the buffer size.
     */
    private class CarmackMapBuffer
    {

        private void drawRegion(Graphics g, Image image, int x, int y, int w, int h, int tranform,
                int x_dest, int y_dest)
        {
            // Empty or negative regions are skipped and sizes are capped to the screen, so darwMap
            // can pass widths that would be negative for a view that does not wrap.
            if(w > 0 && h > 0)
                Act.drawRegion(g, image, x, y, w > gameW ? gameW : w,
                        h > gameH ? gameH : h, tranform, x_dest, y_dest);
        }

        /**
         * Redraws map column x from map row y into buffer column ix. The first u cells go downward
         * from iy, and the rest wrap to the buffer top.
         */
        private void copyBufferX(int x, int y, int u, int ix, int iy)
        {
            for(int row = 0; row < u; row++)
            {
                int srcX = getMapX(y + row, x, 1);
                int srcY = getMapY(y + row, x, 1);
                byte observe = getObserve(y + row, x, 1);
                int transform = observe % 10;
                int image = observe / 10;
                int destY = iy + row * iconH;
                drawRegion(carGp, mapImg[image], srcX, srcY, iconH, iconH,
                        transform, ix, destY);
                if(getNumber(x, y + row, 2) > 0)
                {
                    srcX = getMapX(y + row, x, 2);
                    srcY = getMapY(y + row, x, 2);
                    observe = getObserve(y + row, x, 2);
                    transform = observe % 10;
                    destY = iy + row * iconH;
                    image = observe / 10;
                    drawRegion(carGp, mapImg[image], srcX, srcY, iconH, iconH,
                            transform, ix, destY);
                }
            }

            for(int row = u; row < carTitleHeightNum; row++)
            {
                int srcX = getMapX(y + row, x, 1);
                int srcY = getMapY(y + row, x, 1);
                byte observe = getObserve(y + row, x, 1);
                int transform = observe % 10;
                int image = observe / 10;
                int destY = (row - u) * iconH;
                drawRegion(carGp, mapImg[image], srcX, srcY, iconH, iconH,
                        transform, ix, destY);
                if(getNumber(x, y + row, 2) > 0)
                {
                    srcX = getMapX(y + row, x, 2);
                    srcY = getMapY(y + row, x, 2);
                    observe = getObserve(y + row, x, 2);
                    destY = (row - u) * iconH;
                    image = observe / 10;
                    transform = observe % 10;
                    drawRegion(carGp, mapImg[image], srcX, srcY, iconH, iconH,
                            transform, ix, destY);
                }
            }

        }

        /**
         * Same as copyBufferX for map row y: the first u cells go from buffer x=ix rightward, and
         * the rest wrap to x=0.
         */
        private void copyBufferY(int x, int y, int u, int ix, int iy)
        {
            for(int col = 0; col < u; col++)
            {
                int srcX = getMapX(y, x + col, 1);
                int srcY = getMapY(y, x + col, 1);
				int image, transform;
                image = getObserve(y, x + col, 1) / 10; // /10 gives the image index, %10 the transform
                transform = getObserve(y, x + col, 1) % 10;
                int destX = ix + col * iconH;
                drawRegion(carGp, mapImg[image], srcX, srcY, iconH, iconH, transform, destX, iy);
                if(getNumber(x + col, y, 2) > 0)
                {
                    srcX = getMapX(y, x + col, 2);
                    srcY = getMapY(y, x + col, 2);
                    transform = getObserve(y, x + col, 2) % 10;
                    image = getObserve(y, x + col, 2) / 10;
                    destX = ix + col * iconH;
                    drawRegion(carGp, mapImg[image], srcX, srcY, iconH, iconH, transform, destX, iy);
                }
            }

            for(int col = u; col < carTitleWidthNum /*Titel width*/; col++)
            {
                int srcX = getMapX(y, x + col, 1);
                int srcY = getMapY(y, x + col, 1);
                byte observe = getObserve(y, x + col, 1);
                int transform = observe % 10;
                int image = observe / 10;
                int destX = (col - u) * iconH;
                drawRegion(carGp, mapImg[image], srcX, srcY, iconH, iconH, transform, destX, iy);
                if(getNumber(x + col, y, 2) > 0)
                {
                    srcX = getMapX(y, x + col, 2);
                    srcY = getMapY(y, x + col, 2);
                    observe = getObserve(y, x + col, 2);
                    destX = (col - u) * iconH;
                    image = observe / 10;
                    transform = observe % 10;
                    drawRegion(carGp, mapImg[image], srcX, srcY, iconH, iconH, transform, destX, iy);
                }
            }

        }

        private void updateBuffer(int par_x, int par_y)
        {
            if(par_y < 0)
                par_y = 0;
            if(par_x < 0)
                par_x = 0;
            if(par_y > getMapHeight() - gameH)
            {
                par_y = getMapHeight() - gameH;
            }
            if(par_x >= getMapWidth() - gameW)
            {
                par_x = getMapWidth() - gameW;
            }
            mapOffx = par_x;
            mapOffy = par_y;

            // Moving right, each step redraws the column just past the buffer's right edge into
            // the slot the leftmost column used, then advances carx by one tile.
            while(par_x > carx + buffSize)
            {
                int lastX = getIndexBuffLastX();
                if(lastX <= mapW_Num)
                {
                    copyBufferX(lastX, getIndexCarY(), getTitleHeight(), getBufferCarX(),
                            getBufferCarY());
                    carx += iconW;
                }
            }

            // Moving left, carx steps back first, so the column redrawn is the new leftmost one.
            while(par_x < carx)
            {    
                carx -= iconW;
                copyBufferX(getIndexCarX(), getIndexCarY(), getTitleHeight(), getBufferCarX(),
                        getBufferCarY());
            }
            // Vertical counterpart: rows entering at the bottom overwrite the top slot, and moving
            // up steps cary back before redrawing.
            while(par_y > cary + buffSize)
            {
                int lastY = getIndexBuffLastY();
                if(lastY <= mapH_Num)
                {
                    copyBufferY(getIndexCarX(), lastY, getTitelWidth(), getBufferCarX(), getBufferCarY());
                    cary += iconH;
                }
            }
            while(par_y < cary)
            {
                cary -= iconH;
                copyBufferY(getIndexCarX(), getIndexCarY(), getTitelWidth(), getBufferCarX(), getBufferCarY());
            }
        }

        private int getTitleHeight()
        {
            // Tiles from the buffer's current row down to its bottom edge before wrapping.
            // Example: bufHeight 352, cary 48, iconH 16 gives (352-48)/16=19.
            return (bufHeight - cary % bufHeight) / iconH;
        }

        private int getIndexBuffLastY()
        {
            // Map row just below the buffer's bottom edge, the one to draw next when scrolling
            // down.
            return (cary + bufHeight) / iconH;
        }

        private int getTitelWidth()
        {
            return (bufWidth - carx % bufWidth) / iconH;
        }

        private int getIndexBuffLastX()
        {
            return (carx + bufWidth) / iconW;
        }

        private int getBufferCarY()
        {
            // Buffer y where map row cary sits after wrapping.
            return cary % bufHeight;
        }

        private int getBufferCarX()
        {
            return carx % bufWidth;
        }

        private int getIndexCarY()
        {
            return cary / iconH;
        }

        private int getIndexCarX()
        {
            return carx / iconH;
        }

        /**
         * The view can straddle the buffer's wrap point, so it is drawn as four pieces. Example:
         * bufWidth 272, mapOffx 300 gives offX=28 and 244 columns in the first piece; the other
         * width is negative and skipped.
         */
        private void darwMap(Graphics g, int x, int y)
        {
            int offX = mapOffx % bufWidth;
            int offY = mapOffy % bufHeight;
            int firstW = bufWidth - offX;
            int firstH = bufHeight - offY;
            drawRegion(g, carBuffer, offX, offY, firstW, firstH, 0, x, y);
            drawRegion(g, carBuffer, 0, offY, gameW - firstW, firstH, 0, x + firstW, y);
            drawRegion(g, carBuffer, offX, 0, firstW, gameH - firstH, 0, x, y + firstH);
            drawRegion(g, carBuffer, 0, 0, gameW - firstW, gameH - firstH, 0, x + firstW, y + firstH);
        }

        private void releaseRes()
        {
            // Returns the buffer to the map origin and redraws it whole.
            mapOffy = mapOffx = 0;
            cary = carx = 0;
            initBuffer();
        }

        public void setMap() {
            initBuffer();
        }

        public void init()
        {
            // buffSize is a two-tile margin. Width is the screen rounded up to whole tiles plus
            // the margin, capped at the map width. Example: gameW 240, iconH 16 gives 240+32=272.
            buffSize = iconH * 2;
            bufWidth = buffSize;
            int size;
            for(size = 0; size < gameW; size += iconH);
            bufWidth += size;
            if(bufWidth >= getMapWidth())
            {
                bufWidth = getMapWidth();
            }
            bufHeight = buffSize;
            for(size = 0; size < gameH; size += iconH);
            bufHeight += size;
            if(bufHeight > getMapHeight())
            {
                bufHeight = getMapHeight();
            }
            // Tile counts are taken before the screen-size floor below, so they follow the capped
            // sizes.
            carTitleWidthNum = bufWidth / iconH;
            carTitleHeightNum = bufHeight / iconH;
            if(bufWidth < gameW)
                bufWidth = gameW;
            if(bufHeight < gameH)
                bufHeight = gameH;
            carBuffer = Image.createImage(bufWidth, bufHeight);
            carGp = carBuffer.getGraphics();
        }

        private void initBuffer()
        {
            // Fills the buffer from map cell (0,0), matching carx=cary=0 after releaseRes.
            for(int row = 0; row < carTitleHeightNum; row++)
            {
                for(int col = 0; col < carTitleWidthNum; col++)
                {
                    int srcX = getMapX(row, col, 1);
                    int srcY = getMapY(row, col, 1);
                    int image;
                    int transform;
                    transform = getObserve(row, col, 1) % 10;
					image = getObserve(row, col, 1) / 10;
                    int destX = col * iconH;
                    int destY = row * iconH;
                    drawRegion(carGp, mapImg[image], srcX, srcY, iconH, iconH, transform, destX, destY);
                    if(getNumber(col, row, 2) > 0)
                    {
                        srcX = getMapX(row, col, 2);
                        srcY = getMapY(row, col, 2);
                        transform = getObserve(row, col, 2) % 10;
                        image = getObserve(row, col, 2) / 10;
                        destX = col * iconH;
                        destY = row * iconH;
                        drawRegion(carGp, mapImg[image], srcX, srcY, iconH, iconH, transform, destX, destY);
                    }
                }

            }

        }

        /**
         * World offset of the view from the last updateBuffer, which darwMap wraps by the buffer
         * size.
         */
        private int mapOffx;
        private int mapOffy;
        private int carx;
        private int cary;
        private int bufWidth;
        private int bufHeight;
        private int buffSize;
        private Image carBuffer;
        private Graphics carGp;
        private int carTitleWidthNum;
        private int carTitleHeightNum;

    }

}
