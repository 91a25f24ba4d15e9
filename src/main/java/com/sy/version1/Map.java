package com.sy.version1;

import com.sy.main.Agame;

import game.plane.mid;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Map extends Component
{

    private final int getNumber(int i, int j, int k, boolean flag)
    {
        if(k > mapLayer)
            return -1;
        // Two bytes per cell, row-major by j (row) then i (column); layer 2 starts half-way
        // through map1Data. Example: mapW_Num=10, cell (3,2), layer 1 reads bytes 46 and 47.
        int l = (mapW_Num * j + i) * 2 + (k - 1) * map1Data.length / 2;
        // An index past the end falls back to cell 0 rather than throwing.
        if(l > map1Data.length - 1)
            l = 0;
        // Big-endian signed short: the sign is part of the stored value.
        short word0 = (short)(map1Data[l] << 8 | map1Data[l + 1] & 0xff);
        // With flag the sign is kept, so a stored value of 0 or below gives a negative result,
        // which isThrough and the barrier overlay treat as blocked. Without flag the magnitude is
        // used, so blocked cells still draw their tile.
        return flag ? word0 - 1 : Math.abs(word0) - 1;
    }

    private final int getNumber(int i, int j, int k)
    {
        return getNumber(i, j, k, false);
    }

    /**
     * Argument order is (row, column, layer), the reverse of getNumber. Any bad index yields 0,
     * which means image 0 with transform 0.
     */
    private final byte getObserve(int i, int j, int k)
    {
        byte byte0 = 0;
        try
        {
            // One byte per cell; layer 2 starts half-way through observer, as in getNumber.
            byte0 = observer[i * mapW_Num + j + (k - 1) * observer.length / 2];
        }
        catch(Exception exception)
        {
        }
        return byte0;
    }

    /**
     * Arguments are (row, column, layer). Columns in the sheet = image width / iconW. Example: a
     * 160-wide sheet with iconW 16 has 10 columns, so tile 23 sits at x=48 and row 2.
     */
    private int getMapX(int i, int j, int k)
    {
        int l = getNumber(j, i, k);
        int i1 = getObserve(i, j, k) / 10;
        return l % (mapImg[i1].getWidth() / iconW) * iconW;
    }

    private int getMapY(int i, int j, int k)
    {
        int l = getNumber(j, i, k);
        int i1 = getObserve(i, j, k) / 10;
        return l / (mapImg[i1].getWidth() / iconW) * iconH;
    }

    /**
     * Negative codes are map commands dispatched from scripts; unknown codes are ignored.
     */
    public final void runScript(Method method, int i)
    {
        switch(i)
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
            // isBack=1 marks a return scroll, so drawScrool clears isMove once it arrives.
            isBack = 1;
            boolean flag = method.getBoolean(0);
            if(flag)
                isMove = false;
            else
                screenTo(recordX, recordY, (byte)curSpeed, 0, method.getScript());
            return;

        case -102: 
            isBack = 0;
            screenTo(method.getIntes(0, 2), (byte)method.getInt(1), method.getByte(2), method.getScript());
            return;

        case -101: 
            Agame.message(method.getScript(), method.getStr(0), method.getBoolean(1));
            return;

        case -100: 
            moveTo(method.getIntes(0, 2), (byte)method.getInt(1));
            return;
        }
    }

    public void screenShake(int i)
    {
        screenShake(i, 0);
    }

    public void screenShake(int i, int j)
    {
        screenShake(i, j, 0);
    }

    /**
     * i is the pixel offset, j the number of frames and k the frames to wait before starting. A
     * call made while a shake is running is ignored.
     */
    public void screenShake(int i, int j, int k)
    {
        if(isScreenShake)
            return;
        shakeWaitTime = k;
        if(i < 0)
            i = 0;
        if(j < 0)
            j = 0;
        shakeOffset = i;
        isScreenShake = true;
        shakeTime = 0;
        // Reads the previous shakeMaxTime. paint resets it to 0 when a shake ends, so j is
        // normally used as given.
        if(shakeMaxTime % 2 == 0)
            shakeMaxTime = j;
        else
            shakeMaxTime = j + 1;
    }

    public void screenShake(int ai[])
    {
        if(ai.length == 2)
            screenShake(ai[0], ai[1]);
    }

    /**
     * A positive byte0 scrolls at that speed and also snaps the target to a multiple of it.
     * Otherwise the target snaps to a multiple of iconW. Example: i=100, l=16 gives 96.
     */
    public void screenTo(int i, int j, byte byte0, int k, Script script1)
    {
        boolean flag = false;
        int l = byte0;
        if(byte0 > 0)
        {
            flag = true;
            speed_Map = byte0;
        } else
        {
            l = iconW;
        }
        // k==1 saves the world point now at screen centre. lxMapPoint is a negative offset, so
        // subtracting it gives world coordinates.
        if(k == 1)
        {
            recordX = gameW / 2 - lxMapPoint.x;
            recordY = gameH / 2 - lxMapPoint.y;
            curSpeed = byte0;
        }
        isMove = true;
        screenStart = false;
        screenEnd = false;
        setScrool(true);
        screenScroolScript = script1;
        // The calling script stays stopped until drawScrool sees both axes arrive and resumes it.
        screenScroolScript.setStopOfScript();
        setCenter(i / l * l, j / l * l, flag);
    }

    private void screenTo(int ai[], byte byte0, int i, Script script1)
    {
        screenTo(ai[0], ai[1], byte0, i, script1);
    }

    private void moveTo(int ai[], byte byte0)
    {
        if(bufferMap != null)
            bufferMap.releaseRes();
        // Clears the offset before setCenter so the camera is recomputed from the hero alone.
        lxMapPoint.y = lxMapPoint.x = 0;
        hero.setLocation(ai);
        hero.setDirction(byte0);
        setCenter(hero);
    }

    private boolean haveScript(int i)
    {
        // The area's script is loaded only when a different area index than the last one is hit.
        // loadMap resets scriptID to -1.
        if(scriptID != i)
        {
            script.resetValue();
            if(scriType[i] == 0)
                script.loadFile("/" + scriFile[i]);
            else
            if(scriType[i] == 1)
                script.explane(scriFile[i], 1);
            hero.pointerReleased();
            scriptID = i;
        }
        return true;
    }

    /**
     * Called once per frame. Odd and even values of shakeTime push the view down and up in turn.
     * While shakeWaitTime > 0 it only counts down.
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

    private void loadFinishOfMap()
    {
        hero.loadEndOfMap();
        script.setValue("m", mapID);
        if(isLoadMap)
        {
            // Restores the offset and hero position captured by readMap, after the map data has
            // been loaded.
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
        // A hero still at the origin is taken as never placed and is put at the screen centre.
        if(hero.mePoint.x == 0 && hero.mePoint.y == 0)
            hero.setLocation(gameW / 2, gameH / 2);
        isLoadFinish = true;
        script.setStopOfScript();
    }

    /**
     * The byte layout read below must keep this exact order. A name missing from the archive
     * leaves every field unchanged.
     */
    private void loadMap(String s)
    {
        Z1 z1;
        if(!script.getZ1().isHave(s))
        {
            System.gc();
            return;
        }
        curMapName = s;
        isLoadFinish = false;
        game_2.loadMapStart();
        lxMapPoint = new Point();
        map1Data = null;
        z1 = script.getZ1();
        if(hero != null)
            hero.addHeroImage();
        byte abyte0[] = z1.getByte(s);
        // Map id is the text between the first character and the first dot. Example: "m12.bin"
        // gives 12.
        mapID = Integer.parseInt(s.substring(1, s.indexOf(".")));
        try
        {
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            datainputstream.readShort();
            map_Name = datainputstream.readUTF();
            map_Music = datainputstream.readUTF();
            game_2.loadMapMusic();
            map_IsSave = datainputstream.readBoolean();
            npcLevel[0] = datainputstream.readShort();
            if(npcLevel[0] < 1)
                npcLevel[0] = 1;
            npcLevel[1] = datainputstream.readShort();
            if(npcLevel[1] < 2)
                npcLevel[1] = 2;//min is 2
            byte byte0 = datainputstream.readByte();
            mapImg = new Image[byte0];
            for(int l = 0; l < byte0; l++)
            {
                String s1 = "/" + datainputstream.readUTF();
                mapImg[l] = z1.getImage(s1);
            }

            mapW_Num = datainputstream.readInt();
            mapH_Num = datainputstream.readInt();
            iconW = datainputstream.readInt();
            iconH = datainputstream.readInt();
            mapLayer = datainputstream.readByte();
            map1Data = new byte[mapW_Num * mapH_Num * mapLayer * 2];
            observer = new byte[mapW_Num * mapH_Num  * mapLayer ];
            // Tile data is W*H*layers*2 bytes, followed by one observer byte per cell and layer.
            datainputstream.read(map1Data);
            datainputstream.read(observer);
            String s2 = datainputstream.readUTF();
            // Strings of two characters or fewer are taken as no init script.
            if(s2.length() > 2)
            {
                script.explane(s2, 1);
                script.run();
            }
            hitRate = script.getValueInt("hitRate");
            // number of map sprites
            short word0 = datainputstream.readShort();
            // Reserves one progress step per sprite plus 20 more; curLine advances once per
            // sprite.
            script.totalLine += word0 + 20;
            for(int j = 0; j < word0; j++)
            {
                script.curLine++;
                short word1 = datainputstream.readShort();
                short word2 = datainputstream.readShort();
                String s3 = datainputstream.readUTF();
                logic.addMapSprite(s3, word1, word2);
                if(mid.abc != null)
                    mid.abc.repaint();
            }
            short word3 = datainputstream.readShort();
            hitRate = script.getValueInt("hitRate");
            scriType = new short[word3];
            scriptX = new short[word3];
            scriptY = new short[word3];
            scriptW = new short[word3];
            scriptH = new short[word3];
            scriFile = new String[word3];
            for(int k = 0; k < word3; k++)
            {
                scriType[k] = datainputstream.readShort();
                scriptX[k] = datainputstream.readShort();
                scriptY[k] = datainputstream.readShort();
                scriptW[k] = datainputstream.readShort();
                scriptH[k] = datainputstream.readShort();
                scriFile[k] = datainputstream.readUTF();
            }

            // Two extra cells cover the partly visible tiles at each edge. Example: gameW 240,
            // iconW 16 gives 17.
            showCellW = (byte)(gameW / iconW + 2);
            showCellH = (byte)(gameH / iconH + 2);
            if(bufferMap != null)
            {
                bufferMap.init();
                bufferMap.setMap();
            }
            s2 = datainputstream.readUTF();
            script.explane(s2, 1);
            scriptID = -1;
            datainputstream.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        System.gc();
    }

	private int[] npcLevel = new int[2];
    public int[] getLevel()
    {
        return npcLevel;
    }

    public boolean isLoadFinish()
    {
        return isLoadFinish;
    }

    /**
     * True creates a buffer only when none exists. Any other case drops the buffer, including true
     * with a buffer already present.
     */
    private void setBufferMap(boolean flag)
    {
        if(flag && bufferMap == null)
            bufferMap = new CarmackMapBuffer();
        else
            bufferMap = null;
    }

    private int objX;
    private int objY;
    private int speed_Map;
    private int iconW;
    private int iconH;
    private int mapW_Num;
    private int mapH_Num;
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
    private int shakeMaxTime;
    private int shakeTime;
    private int shakeWaitTime;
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
    int recordX;
    int recordY;
    int curSpeed;
    private byte isBack;
    private Script screenScroolScript;
    private int hitRate;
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

    private void setScrool(boolean flag)
    {
        isScroolOfMap = flag;
    }

    public boolean isNoScrool()
    {
        return !isScroolOfMap;
    }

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

    public byte getHitRate()
    {
        // Negative rates become 10, not 0.
        if(hitRate > 100)
            hitRate = 100;
        else
        if(hitRate < 0)
            hitRate = 10;
        return (byte)hitRate;
    }

    public void paint(Graphics g)
    {
        if(iconW < 1)
            return;
        // Scrolling toward objX/objY pauses while a shake runs or its frame count is still set.
        if(!isScreenShake)
        {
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
            shakeTime++;
            // A shake ends only on an even shakeTime past shakeMaxTime.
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
            if(objX / speed_Map == lxMapPoint.x / speed_Map)
                screenStart = true;
            if(objY / speed_Map == lxMapPoint.y / speed_Map)
                screenEnd = true;
        }
        // Zero speed jumps straight to the target and counts as arrived.
        if(speed_Map == 0)
        {
            lxMapPoint.x = objX;
            lxMapPoint.y = objY;
            screenStart = true;
            screenEnd = true;
        }
        if(bufferMap != null)
        {
            screenShake();
            bufferMap.updateBuffer(-lxMapPoint.x, -lxMapPoint.y);
            bufferMap.darwMap(g, 0, -0);
        }
        else
        {
            screenShake();
            // lxMapPoint is the map's draw offset, so it is never positive. Example: x=-40, iconW
            // 16 starts drawing at column 2.
            if(lxMapPoint.x > 0)
                lxMapPoint.x = 0;
            if(lxMapPoint.y > 0)
                lxMapPoint.y = 0;
            int i = Math.abs(lxMapPoint.x) / iconW;
            int j = i;
            int k = Math.abs(lxMapPoint.y) / iconH;
            for(int l = k; l < showCellH + k; l++)
            {
                for(int k1 = j; k1 < showCellW + j; k1++)
                {
                    if(l >= mapH_Num || l < 0 || k1 < 0 || k1 >= mapW_Num)
                        continue;
                    int l2 = getNumber(k1, l, 1);
                    byte t = getObserve(l, k1, 1);
                    int t1 = t / 10;
                    int t2 = t % 10;
                    int image_w = mapImg[t1].getWidth();
                    Act.drawRegion(g, mapImg[t1], iconW * (l2 % (image_w / iconW)), (l2 / (image_w / iconW)) * iconH, iconW, iconH, t2, lxMapPoint.x + k1 * iconW, lxMapPoint.y + l * iconH);
                    if(mapLayer == 2)
                    {
                        l2 = getNumber(k1, l, 2);
                        // On layer 2, tile numbers of 0 or below mean nothing is drawn over the
                        // base tile.
                        if(l2 > 0)
                        {
                            t = getObserve(l, k1, 2);
                            t1 = t / 10;
                            t2 = t % 10;
                            image_w = mapImg[t1].getWidth();
                            Act.drawRegion(g, mapImg[t1], iconW * (l2 % (image_w / iconW)), (l2 / (image_w / iconW)) * iconH, iconW, iconH, t2, lxMapPoint.x + k1 * iconW, lxMapPoint.y + l * iconH);
                        }
                    }
                    if(isShowBarrier)
                    {
                        int barr = getNumber(k1, l, 1, true);
                        if(barr < 0)
                        {
                            g.setColor(0xff0000);
                            g.drawRect(k1 * iconW + lxMapPoint.x, l * iconH + lxMapPoint.y, iconW, iconH);
                            g.setColor(0);
                            g.drawString(barr + "", k1 * iconW + lxMapPoint.x, l * iconH + lxMapPoint.y, 0);
                        }
                    }
                }

            }

        }
        g.setClip(0, 0, gameW, gameH);
        g.setColor(0xff0000);
        if(!isNoScrool())
            drawScrool();
    }

    /**
     * Field order must match saveMap. Map offset and hero position are staged in mapXy and
     * heroMeXY and applied by loadFinishOfMap.
     */
    public void readMap(DataInputStream datainputstream)
    {
        try
        {
            lxMapPoint.x = datainputstream.readInt();
            lxMapPoint.y = datainputstream.readInt();
            heroPoint.x = datainputstream.readInt();
            heroPoint.y = datainputstream.readInt();
            heroDir = datainputstream.readByte();
            doorMap = datainputstream.readUTF();
            doorZ1 = datainputstream.readUTF();
            heroMeXY = hero.getLocation().clone();
            mapXy = lxMapPoint.clone();
        }
        catch(IOException ioexception) { }
        // Set even when the read fails, so whatever values were already staged are applied.
        isLoadMap = true;
        script.readScript(datainputstream);
    }

    /**
     * 0 records the hero's place, direction, map and archive; 1 puts the hero back there.
     */
    public void recodeDoor(int i)
    {
        switch(i)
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

    public void saveMap(DataOutputStream dataoutputstream)
    {
        try
        {
            dataoutputstream.writeInt(lxMapPoint.x);
            dataoutputstream.writeInt(lxMapPoint.y);
            dataoutputstream.writeInt(heroPoint.x);
            dataoutputstream.writeInt(heroPoint.y);
            dataoutputstream.writeByte(heroDir);
            dataoutputstream.writeUTF(doorMap);
            dataoutputstream.writeUTF(doorZ1);
            script.saveScript(dataoutputstream);
        }
        catch(Exception exception) { }
    }

    public Point getLocation()
    {
        return lxMapPoint;
    }

    public void loadDoor()
    {
        // Makes loadFinishOfMap call recodeDoor(1) once the door's map has loaded.
        isDoor = true;
        script.resetValue();
        script.loadFile(doorMap, doorZ1);
    }

    public boolean isThrough(Point point, Act act1)
    {
        return point != null ? isThrough(point.x, point.y, act1) : false;
    }

    public boolean isThrough(int i, int j, Act act1)
    {
        // The top 20 pixels of the map are always blocked.
        if(i < 0 || j < 20 || i >= getMapWidth() || j > getMapHeight() - 1)
            return false;
        if(getNumber(i / iconW, j / iconH, 1, true) > -1)
        {
            if(isLoadFile)
            {
                // Only the hero triggers area scripts, and only when no script is running. Area
                // edges are excluded by the strict comparisons.
                if(act1 == hero && script.isFinsh())
                {
                    for(int k = 0; k < scriptX.length; k++)
                        if(i > scriptX[k] && i < scriptX[k] + scriptW[k] && j > scriptY[k] && j < scriptY[k] + scriptH[k])
                            return haveScript(k);
                }  else {
                    return true;
                }
            } else {
                // With setThrow(false) every tile is blocked.
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    public void setThrow(boolean flag)
    {
        isLoadFile = flag;
    }

    public void setCenter(Act act1)
    {
        // Ignored while a scripted scroll holds the camera.
        if(isMove || act1 == null)
        {
        }
        else
        {
            Point point = act1.getCenterXy();
            setCenter(point.x, point.y, false);
        }
    }

    public void setCenter(int i, int j)
    {
        setCenter(i, j, false);
    }

    /**
     * Turns a world point into the camera offset that centres it, clamped to the map. The far-edge
     * clamp runs last, so a map smaller than the screen gives a positive offset. Example: gameW
     * 240, map 640, i=600 gives objX=-400.
     */
    private void setCenter(int i, int j, boolean flag)
    {
        int k = i - gameW / 2;
        int l = j - gameH / 2;
        if(k < 0)
            k = 0;
        if(l < 0)
            l = 0;
        if(gameW / 2 + i >= getMapWidth() - 1)
            k = getMapWidth() - gameW;
        if(gameH / 2 + j >= getMapHeight())
            l = getMapHeight() - gameH;
        objX = -k;
        objY = -l;
        // flag false snaps at once; true leaves paint to scroll there step by step.
        if(!flag)
        {
            lxMapPoint.x = objX;
            lxMapPoint.y = objY;
        }
    }

    public void setCenter(int i, int j, int k)
    {
        setCenter(i, j, true);
        speed_Map = k;
    }

    public void setShowBarrier(boolean flag)
    {
        isShowBarrier = flag;
    }

    /**
     * Wrap-around image of the map, a little larger than the screen. Only the newly exposed rows
     * and columns are redrawn as the view moves. Tiles are treated as square: iconH is used for
     * widths too.
     */
    private class CarmackMapBuffer
    {

        private void drawRegion(Graphics g, Image image, int x, int y, int w, int h, int tranform,
                int x_dest, int y_dest)
        {
            // Wrap-around pieces can have zero or negative size; those are skipped.
            if(w > 0 && h > 0)
                Act.drawRegion(g, image, x, y, w > gameW ? gameW : w,
                        h > gameH ? gameH : h, tranform, x_dest, y_dest);
        }

        /**
         * Draws map column x into buffer column ix. The first u rows go from iy downward, and the
         * rest wrap to the top of the buffer.
         */
        private void copyBufferX(int x, int y, int u, int ix, int iy)
        {
            for(int k1 = 0; k1 < u; k1++)
            {
                int l1 = getMapX(y + k1, x, 1);
                int i2 = getMapY(y + k1, x, 1);
                byte t = getObserve(y + k1, x, 1);
                int j2 = t % 10;
                int k2 = t / 10;
                int l2 = iy + k1 * iconH;
                drawRegion(carGp, mapImg[k2], l1, i2, iconH, iconH,
                        j2, ix, l2);
                if(getNumber(x, y + k1, 2) > 0)
                {
                    l1 = getMapX(y + k1, x, 2);
                    i2 = getMapY(y + k1, x, 2);
                    t = getObserve(y + k1, x, 2);
                    j2 = t % 10;
                    l2 = iy + k1 * iconH;
                    k2 = (byte)(t / 10);
                    drawRegion(carGp, mapImg[k2], l1, i2, iconH, iconH,
                            j2, ix, l2);
                }
            }

            // Rows past the wrap point continue from buffer y=0.
            for(int i1 = u; i1 < carTitleHeightNum; i1++)
            {
                int j1 = getMapX(y + i1, x, 1);
                int k1 = getMapY(y + i1, x, 1);
                byte t = getObserve(y + i1, x, 1);
                int j2 = t % 10;
                int k2 = t / 10;
                int l2 = (i1 - u) * iconH;
                drawRegion(carGp, mapImg[k2], j1, k1, iconH, iconH,
                        j2, ix, l2);
                if(getNumber(x, y + i1, 2) > 0)
                {
                    j1 = getMapX(y + i1, x, 2);
                    k1 = getMapY(y + i1, x, 2);
                    t = getObserve(y + i1, x, 2);
                    l2 = (i1 - u) * iconH;
                    k2 = t / 10;
                    j2 = t % 10;
                    drawRegion(carGp, mapImg[k2], j1, k1, iconH, iconH,
                            j2, ix, l2);
                }
            }

        }

        /**
         * Same as copyBufferX for map row j: the first k cells go from buffer x=l rightward, and
         * the rest wrap to x=0.
         */
        private void copyBufferY(int i, int j, int k, int l, int i1)
        {
            for(int j1 = 0; j1 < k; j1++)
            {
                int k1 = getMapX(j, i + j1, 1);
                int l1 = getMapY(j, i + j1, 1);
				int j2, i2;
                j2 = getObserve(j, i + j1, 1) / 10; // /10 gives the image index, %10 the transform
                i2 = getObserve(j, i + j1, 1) % 10;
                int i3 = l + j1 * iconH;
                drawRegion(carGp, mapImg[j2], k1, l1, iconH, iconH, i2, i3, i1);
                if(getNumber(i + j1, j, 2) > 0)
                {
                    k1 = getMapX(j, i + j1, 2);
                    l1 = getMapY(j, i + j1, 2);
                    i2 = getObserve(j, i + j1, 2) % 10;
                    j2 = getObserve(j, i + j1, 2) / 10;
                    i3 = l + j1 * iconH;
                    drawRegion(carGp, mapImg[j2], k1, l1, iconH, iconH, i2, i3, i1);
                }
            }

            for(int j2 = k; j2 < carTitleWidthNum /*Titel width*/; j2++)
            {
                int k2 = getMapX(j, i + j2, 1);
                int l2 = getMapY(j, i + j2, 1);
                byte t = getObserve(j, i + j2, 1);
                int i3 = t % 10;
                int j3 = t / 10;
                int k3 = (j2 - k) * iconH;
                drawRegion(carGp, mapImg[j3], k2, l2, iconH, iconH, i3, k3, i1);
                if(getNumber(i + j2, j, 2) > 0)
                {
                    k2 = getMapX(j, i + j2, 2);
                    l2 = getMapY(j, i + j2, 2);
                    t = getObserve(j, i + j2, 2);
                    k3 = (j2 - k) * iconH;
                    j3 = t / 10;
                    i3 = t % 10;
                    drawRegion(carGp, mapImg[j3], k2, l2, iconH, iconH, i3, k3, i1);
                }
            }

        }

        /**
         * carx/cary are the buffer's world origin. Each loop pass brings in one tile column or row
         * until the buffer covers the clamped view.
         */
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

            // Only moves when the view runs more than buffSize past the origin, giving a two-tile
            // margin.
            while(par_x > carx + buffSize)
            {
                int i1 = getIndexBuffLastX();
                if(i1 <= mapW_Num)
                {
                    copyBufferX(i1, getIndexCarY(), getTitleHeight(), getBufferCarX(),
                            getBufferCarY());
                    carx += iconW;
                }
            }

            while(par_x < carx)
            {    
                carx -= iconW;
                copyBufferX(getIndexCarX(), getIndexCarY(), getTitleHeight(), getBufferCarX(),
                        getBufferCarY());
            }
            while(par_y > cary + buffSize)
            {
                int j1 = getIndexBuffLastY();
                if(j1 <= mapH_Num)
                {
                    copyBufferY(getIndexCarX(), j1, getTitelWidth(), getBufferCarX(), getBufferCarY());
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
            // Rows left before the wrap point. Example: bufHeight 352, cary 48, iconH 16 gives 19.
            return (bufHeight - cary % bufHeight) / iconH;
        }

        private int getIndexBuffLastY()
        {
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
         * bufWidth 272, mapOffx 300 gives k=28 and 244 columns in the first piece; the other width
         * is negative and skipped.
         */
        private void darwMap(Graphics g, int i, int j)
        {
            int k = mapOffx % bufWidth;
            int l = mapOffy % bufHeight;
            int i1 = bufWidth - k;
            int j1 = bufHeight - l;
            drawRegion(g, carBuffer, k, l, i1, j1, 0, i, j);
            drawRegion(g, carBuffer, 0, l, gameW - i1, j1, 0, i + i1, j);
            drawRegion(g, carBuffer, k, 0, i1, gameH - j1, 0, i, j + j1);
            drawRegion(g, carBuffer, 0, 0, gameW - i1, gameH - j1, 0, i + i1, j + j1);
        }

        /**
         * Returns the buffer to the map origin and redraws it whole.
         */
        private void releaseRes()
        {
            mapOffy = mapOffx = 0;
            cary = carx = 0;
            initBuffer();
        }

        public void setMap() {
            initBuffer();
        }

        public void init()
        {
            // Size is the screen rounded up to whole tiles, plus two tiles, capped at the map.
            // Example: gameW 240, iconH 16 gives 272, i.e. 17 tiles.
            buffSize = iconH * 2;
            bufWidth = buffSize;
            int i;
            for(i = 0; i < gameW; i += iconH);
            bufWidth += i;
            if(bufWidth >= getMapWidth())
            {
                bufWidth = getMapWidth();
            }
            bufHeight = buffSize;
            for(i = 0; i < gameH; i += iconH);
            bufHeight += i;
            if(bufHeight > getMapHeight())
            {
                bufHeight = getMapHeight();
            }
            // Tile counts come from the capped size, before widening to the screen below.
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
            for(int i = 0; i < carTitleHeightNum; i++)
            {
                for(int j = 0; j < carTitleWidthNum; j++)
                {
                    int k = getMapX(i, j, 1);
                    int l = getMapY(i, j, 1);
                    int j1;
                    int k1;
                    k1 = getObserve(i, j, 1) % 10;
					j1 = getObserve(i, j, 1) / 10;
                    int i1 = j * iconH;
                    int l1 = i * iconH;
                    drawRegion(carGp, mapImg[j1], k, l, iconH, iconH, k1, i1, l1);
                    if(getNumber(j, i, 2) > 0)
                    {
                        k = getMapX(i, j, 2);
                        l = getMapY(i, j, 2);
                        k1 = getObserve(i, j, 2) % 10;
                        j1 = (byte)(getObserve(i, j, 2) / 10);
                        i1 = j * iconH;
                        l1 = i * iconH;
                        drawRegion(carGp, mapImg[j1], k, l, iconH, iconH, k1, i1, l1);
                    }
                }

            }

        }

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
