/*
 * Runs a line-based command script, one command per call to run, and keeps the script's integer
 * and string variables. Text is split on '^' into commands and stored as char arrays. In each
 * command the first character gives the run mode, the number before ':' is the command code, and
 * the rest is parsed by a fresh Method. Codes -19 to -1 are handled here. Any other code goes to
 * Component.map and then to the Act or the static IScript. One global Script is kept in curScript;
 * act scripts read and write names they lack through it. It must be built, and its init script
 * must define the sprite and skill name lists, before any act script is created.
 */
package com.sy.version1;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Script implements IScriptAct {
    /**
     * Assigned by the Z1 constructor only after "/init.s" has run to the end.
     */
    private static Script curScript; // 当前全局脚本
    /**
     * Names given to every new act script of typeA 0 (spriteLine) or 1 (skillLine), each with
     * indexS set to its position; filled by commands -3 and -4.
     */
    private static String spriteLine[];
    private static String skillLine[];
    /**
     * Subtracted from a character to get a small digit, e.g. '3' - '0' = 3; used for the mode
     * character and for flag parameters.
     */
    private static final char chartValue = '0';
    /**
     * listSeparator1 splits a command's code from its parameters; listSeparator2 splits a text
     * into separate commands.
     */
    private static final char listSeparator1 = ':';
    private static final char listSeparator2 = '^';
    private static final byte STATE_NULL = 2; // 没有脚本被处理
    private static final byte STATE_RUNNING = 1; // 脚本运行状态
    private static final byte STATE_SLEEP = 3;
    /**
     * Static and shared, set by setPhoneName; used for the hero lookup, for loadZ1 and for
     * commands with no case of their own.
     */
    private static IScript list;
    /**
     * Static: set when a new Z1 is opened or a file is handed to the global script, which stops
     * runMainScript chaining to the next command except after control-flow codes; cleared when the
     * global script finishes.
     */
    private static boolean isLoad = false;
    /**
     * Prefix of the grouped entries made by command -19, keeping them apart from plain variable
     * names.
     */
    private static final char arraySign = '·';
    /**
     * Keys are always lower-cased by addInt. An entry with even typePub is kept and saved; an odd
     * one is removed when the global script finishes. typePub / 2 == 1 marks an entry whose bits
     * are read one at a time.
     */
    private Hashtable intsHashTable = new Hashtable();
    private Hashtable strHashTable = new Hashtable();
    private Vector vCommand = new Vector(); // 每条指令组成的脚本节点链表
    private boolean scriptPrint; // 是否在控制台打印当前脚本命令
    public int curLine;// 当前脚本行
    private String fileNameOfScript; // 当前加载的脚本名
    protected int totalLine;// 指令总数
    private byte scr_State; // 脚本状态
    /**
     * Index of the next command in vCommand; run advances it before executing, so relative jumps
     * count from the command after the current one.
     */
    private int curPointOfScript;// 行指针
    private Act ScriptAct = null; // 脚本中的人，NULL时为全局脚本
    private int waitScriptTime = 0;// 脚本等待时间，为0时表示未等待
    private String curCommand; // 当前指令
    /**
     * Frames are int arrays: {result, 0} for if, {1, 1, returnPoint} for a jump with return, and
     * {1, 2, count, loopStart} for a loop.
     */
    private Vector IfV = new Vector();// 判断类指令堆栈
    /**
     * Replaced by run with a new Method for each command's parameter text.
     */
    private Method method = new Method(this);
    private Z1 scriptZ1;
    /**
     * Prefix of mission entries "m0", "m1" and so on: indexS holds the mission number and valueS
     * its state.
     */
    private final String missStr = "m";
    private boolean isScriptStart;
    private String curScriptZ1Name;
    private String curScriptFileName;
    private final String varRad = "rad";

    /**
     * Registers the sprite or skill names for the Act's typeA, then the rad variables, and queues
     * the given text as commands. It then runs them synchronously until isFinsh; for an act script
     * that is when the commands run out or the script is put to sleep.
     */
    public Script(Act act, String fileName) {
        ScriptAct = act;
        resetValue();
        switch (act.typeA) {
        case 0:
            for (int i = 0; i < spriteLine.length; i++) {
                ScptInt scriptInt = new ScptInt(0);
                scriptInt.indexS = i;
                addInt(spriteLine[i], scriptInt);
            }
            break;
        case 1:
            for (int i = 0; i < skillLine.length; i++) {
                ScptInt scriptInt = new ScptInt(0);
                scriptInt.indexS = i;
                addInt(skillLine[i], scriptInt);
            }
            break;
        }
        addParamRad();
        explane(fileName, 0);
        while (!isFinsh()) {
            run();
        }
    }

    /**
     * Runs "/init.s" from the given Z1 to the end before publishing this as curScript; while init
     * runs, act-script fallbacks do not apply because ScriptAct is null.
     */
    public Script(Z1 z1) {
        loadFile("/init.s", z1, true);
        addParamRad();
        curScript = this;
    }

    private void addInt(String s, ScptInt scriptInt) {
        intsHashTable.put(s.toLowerCase(), scriptInt);
    }

    /**
     * Creates "rad", "rad1", "rad2" and "rad3", which command -8 fills with random values.
     */
    private void addParamRad() {
        for (int i = 0; i < 4; i++) {
            ScptInt scriptInt = new ScptInt(0);
            scriptInt.indexS = -1;
            if (i > 0) {
                addInt(varRad + i, scriptInt);
            } else {
                addInt(varRad, scriptInt);
            }
        }
    }

    private void addStr(String s, ScptStr scriptStr) {
        strHashTable.put(s.toLowerCase(), scriptStr);
    }

    /**
     * Reports a missing variable only while command printing is on; otherwise the failed
     * assignment passes silently.
     */
    private void error(String name) {
        if (scriptPrint) {
            try {
                throw new Exception(name + ":赋值有问题" + fileNameOfScript);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exact names are looked up first. "name[k]" is then resolved as a bit in a 31-element group:
     * for "a[35]", k is 35, so the group entry is "·a1" (35 / 31 = 1) and indexS becomes 4 (35 %
     * 31). A k that is not a number is read as a variable's value.
     */
    private ScptInt getScriptInt(String item) {
        item = item.toLowerCase();
        ScptInt r = (ScptInt) intsHashTable.get(item);
        if (r == null) {

            int x = item.indexOf('[');
            int y = item.indexOf(']');
            try {
                // Requires at least one character before '[', so "[3]" is never treated as an
                // array.
                if (x > 0 && y > 0) {

                    int indexI = 0;
                    String indexStr = item.substring(x + 1, y);
                    try {
                        indexI = Integer.parseInt(indexStr);
                    } catch (NumberFormatException e) {
                        indexI = getValueInt(indexStr);
                    }
                    String firstStr = item.substring(0, x);
                    // 数组按每组31位分组存储
                    firstStr += (indexI / 31);
                    r = getScriptIntForAll(arraySign + firstStr);
                    if (r != null) {
                        // indexS is a field of the shared group entry, so each access repoints it;
                        // the read or write that follows must use it before any other element of
                        // the same group is looked up.
                        r.indexS = indexI % 31;
                    }
                }
            } catch (NumberFormatException e) {
                System.out.println("有问题" + item);
                e.printStackTrace();
            }
        }
        return r;
    }

    /**
     * Local table first, then the global script's table for act scripts.
     */
    private ScptInt getScriptIntForAll(String item) {
        ScptInt val = getScriptInt(item);
        if (val == null && ScriptAct != null) { // 再其它人物属性中找,全局属性等
            val = curScript.getScriptInt(item);
        }
        return val;
    }

    /**
     * Any exception while fetching the parameter yields an empty string.
     */
    private String getStr2(int index) {
        String s = "";
        try {
            s = method.getParamIndex(index);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * A name like "h.x" targets the hero from list; any other prefix targets this script's own
     * Act, which is null for the global script.
     */
    private Act getTempAct(String string) {
        Act runTemp = ScriptAct;
        switch (string.charAt(0)) {
            // 主角
            case 'h':
                runTemp = list.getHero();
                break;
        }
        return runTemp;
    }

    /**
     * Names not held here are resolved through the global script for act scripts, and read as 0
     * otherwise. Type -1 returns indexS; type 0 returns the value or, for bit entries, a single
     * bit.
     */
    private int getValueS(String s, int reGetValueType) {
        int value = 0;
        ScptInt valueObj = getScriptInt(s);
        if (valueObj == null) {
            if (ScriptAct != null) { // 再其它人物属性中找,全局属性等
                value = curScript.getValueInt(s);
            }
        } else {
            switch (reGetValueType) {
                case -1:
                    value = valueObj.indexS;
                    break;
                case 0:
                    switch (valueObj.typePub / 2) {
                        case 0:
                            // For kept entries linked to an Act field (indexS above -1), the Act
                            // is called with mode 1 before valueS is read.
                            if (ScriptAct != null && (valueObj.typePub % 2 == 0) && valueObj.indexS > -1) {
                                ScriptAct.setValueOfScript(valueObj, 1);
                            }
                            value = valueObj.valueS;
                            break;

                        case 1:
                            // Example: valueS 5 (binary 101) and indexS 2 give b = 4; 5 & 4 is
                            // non-zero, so the result is 1.
                            int b = 1 << valueObj.indexS;
                            if ((valueObj.valueS & b) != 0) {
                                value = 1;
                            }
                            break;
                    }
                    break;
            }
        }
        return value;
    }

    private boolean isHaveString(String s) {
        return ((ScptStr) strHashTable.get(s.toLowerCase())) != null;
    }

    /**
     * Only acts when the Z1 holds the file. It clears the current commands, then queues the file's
     * text here, or, for names ending in "m", hands it to the global script.
     */
    private void loadList(Z1 gameZip, String packgeIn) {
        if (packgeIn != null && gameZip.isHave(packgeIn)) {
            if (!packgeIn.endsWith("m")) {
                fileNameOfScript = packgeIn;
            }
            resetValue();
            // Reads the digits between the leading character and the first '.', e.g. "/12.s" gives
            // 12. A non-negative result stops the script; explane later sets it running again.
            int index1 = Method.toInt(packgeIn.substring(1, packgeIn.indexOf(".")));
            if (index1 >= 0) {
                setStopOfScript(); // 停止脚本
            }
            String str = null;
            if (!gameZip.isHave(packgeIn)) {
                gameZip = list.getZ1();
                if (gameZip.isHave(packgeIn)) {
                    return;
                }
            }
            str = gameZip.getString(packgeIn);
            if (scriptPrint) {
                System.out.println("当前导入的文件----->>>" + gameZip.getName() + packgeIn);
            }
            if (packgeIn.endsWith("m")) { // 交给全局脚本执行
                curScriptFileName = packgeIn;
                // Builds the command "1-198:<name>" with mode 1 and code -198. runMainScript has
                // no case for it, so it goes to the default branch.
                String s = "1-198:" + packgeIn;
                curScript.explane(s, 0);
                isLoad = true;
            } else {
                explane(str, 0);
            }
        }

    }

    /**
     * An empty name or the name already open does nothing. Otherwise list.loadZ1 is called, the
     * script is stopped and cleared, and a new Z1 is opened.
     */
    private void loadZ1(String s) {
        if (s.equals(""))
            return;
        if (!s.equals(curScriptZ1Name)) {
            list.loadZ1();
            setStopOfScript(); // 停止脚本
            resetValue();
            scriptZ1 = null;
            curScriptZ1Name = s;
            scriptZ1 = new Z1(s);
            isLoad = true;

        }
    }

    private void print() {
        Enumeration e = intsHashTable.keys();
        for (int i = 0; i < intsHashTable.size(); i++) {
            String itemStr = (String) e.nextElement();
            System.out.println("itemStr=====>>" + itemStr);
        }
    }

    /**
     * For the global script, removes temporary (odd typePub) variables, clears the commands, sets
     * STATE_NULL and clears isLoad. An act script is instead reset and put to sleep through
     * setFinsh.
     */
    private void runListFinish() {
        if (ScriptAct == null) { // 当前脚本是全局脚本时
            if (strHashTable != null) {
                Enumeration e = strHashTable.keys();
                while (e.hasMoreElements()) {
                    String itemStr = (String) e.nextElement();
                    ScptStr v = (ScptStr) strHashTable.get(itemStr);
                    if (v.typePub % 2 == 1) {
                        strHashTable.remove(itemStr);
                    }
                }
            }

            Enumeration e = intsHashTable.keys();
            while (e.hasMoreElements()) {
                String itemStr = (String) e.nextElement();
                ScptInt val = (ScptInt) intsHashTable.get(itemStr);
                if (val.typePub % 2 == 1) {
                    intsHashTable.remove(itemStr);
                }
            }

            vCommand.removeAllElements(); // 清空事件
            totalLine = 0;
            curPointOfScript = 0;
            scr_State = STATE_NULL; // 脚本释放后状态改变(没有脚本被处理)
            isLoad = false;
        } else {
            setFinsh(); // 脚本处理完毕后的相关状态修改
            return;
        }

    }

    /**
     * setType is the command's mode character minus '0'. Mode % 10 == 1 runs the next command at
     * once. For codes without a case, a mode of 20 or more in an act script sends the command to
     * the Act.
     */
    private final void runMainScript(int code, int setType) {
        boolean ifTest = false;
        switch (code) {
            case -19: // 初始化分组数组变量:名称,数量,初始值
            {
                int defaultValue = method.getInt(2);
                int size = method.getInt(1);
                // Rounds up to whole groups of 31: a size of 40 gives one full group plus a
                // partial one, so two entries, "·name0" and "·name1".
                int len = size / 31;
                if (size % 31 > 0) {
                    len++;
                }
                String firstStr = method.getStr(0);
                for (int i = 0; i < len; i++) {
                    ScptInt scriptInt = new ScptInt(defaultValue);
                    addInt(arraySign + firstStr + i, scriptInt);
                }
            }
                break;
            case -18:// 循环开始
                // With a count of 3 the body runs three times: each -12 lowers the count (to 2,
                // then 1) and jumps back to the saved start, and the third -12 drops it to 0 and
                // pops the frame.
                IfV.addElement(new int[]{1, 2, method.getInt(0), curPointOfScript});
                break;
            case -17: // 是否打印当前脚本指令
                printCommnd(method.getBoolean(0));
                break;
            case -16: // 跳转并记录返回位置
                // Stores the index of the command after this one, so the matching -12 resumes
                // there.
                IfV.addElement(new int[]{1, 1, curPointOfScript});
                setCurPoint(curPointOfScript + method.getInt(0));
                break;
            case -15: // 跳转,全局脚本重置,其它脚本结束
                setCurPoint(curPointOfScript + method.getInt(0));
                if (ScriptAct != null) {
                    setFinsh();
                } else
                    resetValue(); // 重置脚本运行
                break;

            case -14: // 输出调试信息:
                if (method.getSize() == 2) {
                    String valueName = method.getStr(1).trim();
                    if (isHaveString(valueName)) {
                        System.out.println(method.getStr(0) + getValueStr(valueName));
                    } else {
                        System.out.println(method.getStr(0) + getValueInt(valueName));
                    }
                } else {
                    String valueName = method.getStr(0).trim();
                    if (getValueInt(valueName) != 0) {
                        System.out.println(valueName + "=" + getValueInt(valueName));
                    } else {
                        System.out.println(method.getStr(0));
                    }

                }
                break;
            case -13: // 赋值,格式:value,"name",值 ，如'=' 格式:value,"name","x,'+',3代表全部"
            {
                // The first character of parameter 2 selects the kind and whether to create the
                // variable. For example, '3' gives 3 % 3 = 0 (number) and 3 / 3 = 1 (create),
                // while '4' gives a string and '5' a logical value, each created first.
                int isSerieObject = (int) method.getStr(2).charAt(0) - chartValue;
                ScptInt scriptInt = null;
                boolean isAdd = false;
                switch (isSerieObject % 3) {
                    case 0:// 数字
                        isAdd = isSerieObject / 3 == 1;
                        if (isAdd) { // 添加
                            scriptInt = new ScptInt(1);
                            addInt(getStr2(0), scriptInt);
                        }
                        setValue(getStr2(0), method.getVal(method.getStr(1)));
                        break;
                    case 2:// 条件
                        isAdd = isSerieObject / 3 == 1;
                        if (isAdd) { // 添加
                            scriptInt = new ScptInt(1);
                            addInt(getStr2(0), scriptInt);
                        }
                        int value = -1;
                        // The second character of parameter 2, as a digit, selects the logical
                        // operation applied to parameter 1.
                        value = method.getLogicalValue(getStr2(2).charAt(1) - chartValue, getStr2(1));
                        setValue(getStr2(0), value);
                        break;
                    case 1:// 字符
                        isAdd = (isSerieObject / 3 == 1);
                        if (isAdd) { // 添加
                            ScptStr scriptStr = new ScptStr(1);
                            addStr(getStr2(0), scriptStr);
                        }
                        setValue(getStr2(0), getStr2(1));
                        break;

                }
            }
                break;
            case -12: // 关闭当前if或循环
                ifTest = true;
                if (IfV.size() > 0) {
                    int[] frame = (int[]) IfV.lastElement();
                    switch (frame[1]) {
                        case 2:// 循环
                            // Only the top frame's kind decides what happens. A loop jumps to
                            // frame[3], which was already the index after the loop-start command.
                            frame[2]--;
                            if (frame[2] == 0) {
                                IfV.removeElement(IfV.lastElement());
                                break;
                            } else {
                                curPointOfScript = frame[3];
                            }
                            break;
                        case 1:// 返回跳转位置
                            curPointOfScript = frame[2];
                            IfV.removeElement(IfV.lastElement());
                            break;
                        case 0: // 判断
                            IfV.removeElement(IfV.lastElement());
                            break;
                    }
                }
                break;
            case -11: // else:前面的判断已成立时跳过
            {
                ifTest = true;
                int value = method.getInt(1);
                // A frame whose branch already ran (frame[0] == 1) makes the else block be skipped
                // by the offset in parameter 1.
                int[] frame = (int[]) IfV.lastElement();
                if (frame[0] == 1) {
                    curPointOfScript += value;
                }
            }
                break;
            case -10: // 脚本else if判断:if("a"=2),0
            {
                ifTest = true;
                // With an empty stack a fresh frame reading 0 is used and not stored, so the
                // condition is tested but the result is kept nowhere.
                int[] frame = new int[2];
                if (IfV.size() > 0) {
                    frame = (int[]) IfV.lastElement();
                }
                int value = method.getInt(1);
                if (frame[0] == 1) {
                    curPointOfScript += value;
                } else {
                    boolean resultIF = method.isIfLogical();
                    if (!resultIF) {
                        curPointOfScript += value;
                        frame[0] = 0;
                    } else {
                        frame[0] = 1;
                    }
                }
                if (IfV.size() > 0) {
                    IfV.setElementAt(frame, IfV.size() - 1);
                }
            }
                break;
            case -9: // 脚本IF判断:if("a"=2) ,0,
            {
                ifTest = true;
                int index = method.getInt(1);
                // The frame records whether this branch ran, so the -10 and -11 that follow can
                // skip their blocks.
                int[] i = new int[2];
                i[0] = 1;
                boolean resultIF = method.isIfLogical();
                if (!resultIF) {
                    curPointOfScript += index;
                    i[0] = 0;
                }
                IfV.addElement(i);
            }
                break;
            case -8: // 随机模块,第一组都为0时表示0-100的随机值,结果分别存入rad,rad1,rad2,rad3
            {
                int[] list = method.getIntsDefaultNum(0, 2);
                int[] list1 = method.getIntsDefaultNum(1, 2);
                int[] list2 = method.getIntsDefaultNum(2, 2);
                int[] list3 = method.getIntsDefaultNum(3, 2);
                // When the first range's two bounds add up to 0, the 0 to 100 range is used
                // instead; the other three ranges are used as given.
                if ((list[0] + list[1]) == 0) {
                    list[0] = 0;
                    list[1] = 100;
                }
                setValue(varRad, Component.getRandom(list));
                setValue(varRad + 1, Component.getRandom(list1));
                setValue(varRad + 2, Component.getRandom(list2));
                setValue(varRad + 3, Component.getRandom(list3));
            }
                break;
            case -7: // 脚本结束
                runListFinish();
                break;
            case -6: // 加载脚本:文件,包名,是否临时从该包中加载
            {
                String file = method.getStr(0);
                String gameZipPackageIn = method.getStr(1);
                boolean isFormENM = method.getBoolean(2);
                // With the flag set, the file is loaded into this script from a newly opened Z1.
                // Otherwise the global script switches to the named Z1 and loads the file there.
                if (isFormENM) {
                    System.out.println("临时加载" + gameZipPackageIn + "包中的脚本文件" + file);
                    loadList(new Z1(gameZipPackageIn), file);
                } else {

                    loadFile(file, gameZipPackageIn);
                }
            }
                break;
            case -5: // 脚本延时
                setSleep(method.getInt(0));
                break;
            case -4: // 技能定量列表
                // Parameter 0 is skipped; the remaining parameters become the list in order.
                skillLine = new String[method.getSize() - 1];
                System.arraycopy(method.getAllString(), 1, skillLine, 0, skillLine.length);
                break;
            case -3: // 定量列表
                spriteLine = new String[method.getSize() - 1];

                System.arraycopy(method.getAllString(), 1, spriteLine, 0, spriteLine.length);
                break;
            case -2: // 分配字符变量
            {
                int type = method.getInt(0);
                if (strHashTable == null) {
                    strHashTable = new Hashtable();
                }
                String[] s = method.getAllString();
                // Parameter 0 is the type of every entry created. Re-declaring a name replaces its
                // entry, so the old value is lost.
                for (int i = 1; i < s.length; i++) {
                    ScptStr scriptStr = new ScptStr(type);
                    addStr(s[i], scriptStr);
                }
            }
                break;
            case -1: // 分配内存变量
            {
                int type = method.getInt(0);
                String[] s = method.getAllString();
                for (int i = 1; i < s.length; i++) {
                    ScptInt scriptInt = new ScptInt(type);
                    addInt(s[i], scriptInt);
                }
            }
                break;
            default: // 交给各个模块执行
                // Component.map sees every such command first; then the Act or the IScript list
                // runs it as well.
                Component.map.runScript(method, code);
                if (ScriptAct != null && setType / 10 > 1) {
                    ScriptAct.explainCommandOfScript(this, code);
                } else {
                    list.runScript(this, code);
                }
        }

        if (setType % 10 == 1) {
            // Control-flow commands (ifTest) always chain. Others chain only while isLoad is
            // false.
            if (!isLoad || ifTest) {
                run();
            }
        }
        curCommand = "";
    }

    /**
     * setType -1 writes indexS and 0 writes the value. Names of the form "x.name" go to the
     * matching Act. Other unknown names go to the global script for act scripts, or to error.
     */
    private void setAllValue(String s, int value, int setType) // 0,值属性,-1,索引
    {
        if (s.indexOf(".") == 1) {
            Act runTemp = getTempAct(s);
            if (runTemp != null) {
                runTemp.setValueOther(s.charAt(0), s.substring(2), value);
            }
        } else {
            ScptInt valueObj = getScriptInt(s);
            if (valueObj == null) {
                if (ScriptAct != null) {
                    curScript.setValue(s, value);// 全局属性
                } else {
                    error(s);
                }
            } else {
                switch (setType) {
                    case -1:
                        valueObj.indexS = value;
                        break;
                    case 0:
                        switch (valueObj.typePub / 2) {
                            case 0:
                                valueObj.valueS = (value);
                                if (valueObj.typePub % 2 == 0 && ScriptAct != null) {
                                    ScriptAct.setValueOfScript(valueObj, 0);
                                }
                                break;
                            case 1: // 2进制按位存储数据
                                // Bits are combined by OR: valueS 1, indexS 3 and value 1 give 1 |
                                // 8 = 9; a value of 0 leaves valueS unchanged.
                                int b = value << valueObj.indexS;
                                try {
                                    valueObj.valueS = valueObj.valueS | b;
                                } catch (Exception e) {
                                    System.out.println("技能树数据保存有问题");
                                }

                                break;
                        }
                        break;
                }

            }
        }

    }

    private void setValue(String s, String valueStr) {
        ScptStr scriptStr = (ScptStr) strHashTable.get(s.toLowerCase());
        if (scriptStr != null) {
            scriptStr.valueStr = valueStr;
        } else {
            error(s);
        }
    }

    /**
     * Commands are inserted at the pointer in their original order, so they run before the rest of
     * the list. For example "1a^1b" becomes "1a" then "1b" at the current index; empty pieces are
     * dropped.
     */
    void explane(String comoandInput, int type) {// 拆分指令串并插入到当前行指针处,type为1时清空当前文件名
        if (type == 1) {
            fileNameOfScript = "";
        }
        String commandsArray[] = method.getScriptStr(comoandInput + listSeparator2, listSeparator2);
        int curPoint = curPointOfScript;
        // A pointer past the end falls back to index 0.
        if (curPointOfScript > vCommand.size()) {
            curPoint = 0;
        }
        for (int i = 0; i < commandsArray.length; i++) {
            if (commandsArray[i].trim().length() > 0) {

                String commandsLine = commandsArray[i].trim();
                if (vCommand.size() > 0) {
                    vCommand.insertElementAt(commandsLine.toCharArray(), curPoint);
                    curPoint++;
                } else {
                    vCommand.addElement(commandsLine.toCharArray());
                    curPoint++;
                }
            }
        }
        setRun();
        totalLine = vCommand.size();
    }

    public Act getAct() {
        return ScriptAct;
    }

    String getCurCommand() {
        return curCommand;
    }

    public Method getCurMethod() {
        return method;
    }

    public MissData getCurMisson() {
        return new MissData(this);
    }

    public int getCurPoint() {
        return curPointOfScript;
    }

    public String getFileName() {
        return fileNameOfScript;
    }

    int getMissionNum(int index) {
        return getValueOrDefault(missStr + index, -1);
    }

    int getMissionState(int index) {
        return getValueOrDefault(missStr + index, 0);
    }

    public int getState() {
        return scr_State;
    }

    public int getTotalLine() {
        return totalLine;
    }

    public int getValueInt(String item) {
        return getValueOrDefault(item, 0);
    }

    public String getValueStr(String item) {
        ScptStr scriptStr = (ScptStr) strHashTable.get(item.toLowerCase());
        String s = item;
        if (scriptStr != null)
            s = scriptStr.valueStr;
        return s;
    }

    public Z1 getZ1() {
        return scriptZ1;
    }

    // getType: 0取值,-1取索引
    int getValueOrDefault(String item, int getType) {
        // If the Act is null, the name falls through to the normal lookup.
        if (item.indexOf(".") == 1) {
            Act runTemp = getTempAct(item);
            if (runTemp != null)
                return runTemp.getValueOther(item.charAt(0), item.substring(2));
        }
        return getValueS(item, getType);

    }

    /**
     * Sets "jd" to 0 and adds "m0" to "m(size-1)" with value 0. It then clears the command list,
     * pointer and frames.
     */
    public void initMissionNum(int size) {
        setValue("jd", 0);
        for (int i = 0; i < size; i++) {
            ScptInt value = new ScptInt(0);
            addInt(missStr + i, value);
        }
        resetValue();
    }

    public boolean isActScript() {
        return getAct() != null;
    }

    /**
     * An act script also counts as finished while asleep. Any script counts as finished once its
     * command list is empty.
     */
    public boolean isFinsh() {
        if (ScriptAct != null && (scr_State == STATE_SLEEP))

            return true;
        return vCommand.size() < 1;

    }

    public boolean isLoadNewFile() {
        return vCommand.size() <= 0;
    }

    /**
     * 从当前全局脚本的包中加载脚本文件
     * @param s 脚本文件名
     */
    public void loadFile(String s) {
        // Always loads from the global script's Z1, even when called on an act script.
        loadList(curScript.scriptZ1, s);
    }

    public void loadFile(String s, Z1 z1) {
        if (!z1.equals("")) {
            scriptZ1 = z1;
            loadList(scriptZ1, s);
        }
    }

    /**
     * 加载文件
     * @param s 文件名
     * @param z1 包
     * @param runToEnd 是否一条龙到尽头
     */
    public void loadFile(String s, Z1 z1, boolean runToEnd) {
        loadList(z1, s);
        if (runToEnd) {
            // Running to the end executes every queued command at once, ignoring sleep waits only
            // in the sense that the loop stops as soon as isFinsh is true.
            while (!isFinsh()) {
                run();
            }
        }

    }

    public void loadFile(String fileName, String zpkName) {
        // Both steps act on the global script, whatever script this is called on.
        curScript.loadZ1(zpkName);
        curScript.loadFile(fileName);
    }

    public void loadMenuFile(String s, String z1Name)
    {
        // Appends ".z1" to the given name before opening it.
        loadList(new Z1(z1Name + ".z1"), s);
    }

    public void printCommnd(boolean b) {
        scriptPrint = b;
    }

    /**
     * The stream must be one written by saveScript.
     */
    protected void readScript(DataInputStream in) {
        try {
            String packageIn = in.readUTF();
            curScriptFileName = in.readUTF();
            // Reads one int and one short per even-typed entry in enumeration order, as saveScript
            // writes them, so the table must hold the same keys as when saved.
            Enumeration e = intsHashTable.keys();
            for (int i = 0; i < intsHashTable.size(); i++) {
                String itemStr = (String) e.nextElement();
                ScptInt val = (ScptInt) intsHashTable.get(itemStr);
                if (val.typePub % 2 == 0) {
                    val.valueS = (in.readInt());
                    val.indexS = (in.readShort());
                }
            }
            vCommand.removeAllElements(); // 清空事件

            // Opens the saved Z1, unless it is already the current one.
            loadZ1(packageIn);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (scriptPrint) {
            System.out.println("保存的包====>>>" + curScriptZ1Name);
            System.out.println("保存的脚本====>>" + curScriptFileName);
        }
        resetValue();
        // Reloads the saved script file from the start; the command pointer and line counter are
        // then put back to 0.
        loadFile(curScriptFileName);

        curPointOfScript = 0;
        curLine = 0;
        isScriptStart = true;
    }

    public void reloadMap() {
        resetValue();
        loadFile(curScriptFileName);

    }

    /**
     * Zeroes every integer value but leaves indexS and the command state untouched.
     */
    public void resertValue() // 只重置值
    {
        Enumeration e = intsHashTable.keys();
        for (int i = 0; i < intsHashTable.size(); i++) {
            String itemStr = (String) e.nextElement();
            ScptInt val = (ScptInt) intsHashTable.get(itemStr);
            val.valueS = 0;
        }

    }

    /**
     * Clears the commands, the pointer, the line count and the IfV frames; variables and the run
     * state are kept.
     */
    public void resetValue() // 重置脚本运行
    {
        totalLine = 0;
        curPointOfScript = 0;
        curLine = 0;
        vCommand.removeAllElements(); // 清空事件
        IfV.removeAllElements();
    }

    public final void run() { // 脚本运行入口
        if (vCommand == null && isScriptStart) {
            return;
        }
        // Each call lowers the wait by one. A command runs only on the call where the wait is
        // already 0 and the state is STATE_RUNNING.
        waitScriptTime--;
        if (waitScriptTime < 0) {
            waitScriptTime = 0;// 脚本等待时间
        }

        if (scr_State == STATE_RUNNING && waitScriptTime == 0) {
            if (curPointOfScript < vCommand.size())
            {
                curLine++;
                char charArray[] = (char[]) vCommand.elementAt(curPointOfScript++);
                int st = new String(charArray).charAt(0) - chartValue;// 首字符为执行方式
                curCommand = new String(charArray).substring(1);

                if (scriptPrint) {
                    System.out.println("指令:" + curCommand);
                }
                int pIndex = curCommand.indexOf(listSeparator1);
                // For the stored text "1-9:x", the mode is 1, curCommand is "-9:x" and the code is
                // -9. The Method receives "x".
                int code = Method.toInt(curCommand.substring(0, pIndex));
                method = new Method(this, curCommand.substring(pIndex + 1));
                runMainScript(code, st);
            } else {
                // Reaching the end of the list finishes the script.
                runListFinish();
            }
        }
    }

    /**
     * Writes the Z1 name and file name, then the value and index of each kept (even typePub)
     * integer in enumeration order.
     */
    protected void saveScript(DataOutputStream out) {
        try {

            out.writeUTF(curScriptZ1Name);
            out.writeUTF(curScriptFileName);
            Enumeration<?> e = intsHashTable.keys();
            for (int i = 0; i < intsHashTable.size(); i++) {
                String itemStr = (String) e.nextElement();
                ScptInt val = (ScptInt) intsHashTable.get(itemStr);
                if (val != null && (val.typePub % 2 == 0)) {
                    out.writeInt(val.valueS);
                    out.writeShort(val.indexS);
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    public void setCurPoint(int p) {
        curPointOfScript = p;
    }

    public void setFinsh() {
        setFinsh(0);
    }

    /**
     * Type 0 resets the pointer, wait and frames and puts the script to sleep; type 1 first
     * empties the command list.
     */
    public void setFinsh(int type) {
        switch (type) {
            case 0:
                setRestart();// 脚本处理完毕后的相关状态修改重置
                setStopOfScript();
                break;
            case 1:
                vCommand.removeAllElements(); // 清空事件
                setFinsh();
                break;
        }
    }

    public void setMenuIndex(int size) {
        // Writes "select" on the global script, whatever script this is called on.
        curScript.setValue("select", size);
    }

    void setMissionNum(int index, int value) {
        setAllValue(missStr + index, value, -1);
    }

    void setMissionState(int index, int value) {
        setAllValue(missStr + index, value, 0);
    }

    public void setPhoneName(String sName, IScript list) {
        // Sets the static IScript shared by every Script and stores the name in the "phone" string
        // variable.
        Script.list = list;
        setValue("phone", sName);
    }

    public void setPhoneScreen(int width, int hight) {
        setValue("w", width);
        setValue("h", hight);
    }

    public void setRestart() {

        waitScriptTime = 0;// 脚本等待时间
        curPointOfScript = 0;
        IfV.removeAllElements();
    }

    public void setRun() {
        scr_State = STATE_RUNNING;
    }

    /**
     * Negative values count as their absolute value, and the wait is never below 1.
     */
    public void setSleep(int value) {

        waitScriptTime = Math.abs(value);
        if (waitScriptTime < 1) {
            waitScriptTime = 1;// 脚本等待时间，为0时表示未等待
        }
    }

    public void setStopOfScript() {
        scr_State = STATE_SLEEP;
    }

    public void setValue(String s, int i) {
        setAllValue(s, i, 0);
    }

    public void setWaitting() {
        // Steps the pointer back so the current command runs again after a wait of 2.
        curPointOfScript--;
        setSleep(2);
    }

    public void start(Z1 z1) {
        // Queues "/main.s" and marks the script as started.
        loadList(z1, "/main.s");
        isScriptStart = true;
    }

    /**
     * typePub follows the integer rule: an odd type is removed when the global script finishes.
     */
    private class ScptStr {
        public byte typePub;
        public String valueStr;

        public ScptStr(int type) {
            this.typePub = (byte) type;
        }
    }
}
