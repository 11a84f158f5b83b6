/*
 * Builds the world map scene for a history task. It picks a chapter map file from the task id,
 * skips the file's image header and loads the rest into the scene.
 */
package ui.task;

import gameEngine.EngineConstant;
import gameEngine.Scene;

import java.io.DataInputStream;

import model.item.itemspec.cn.x6game.gamedesign.task.Task;

import tools.DataTools;

public final class HistoryTaskScene extends Scene {
    /**
     * 构造函数
     */
    public HistoryTaskScene(Task t) {
        super();

        String s = t.getId();
        s = s.substring(s.lastIndexOf("-") + 1);
        // The numeric suffix after the last '-' picks the chapter: suffix 5 gives 5/4+1 = 2, so
        // world/s2.t6 is loaded. Suffixes 0 to 3 give chapter 1, and a non-numeric suffix throws
        // outside the try.
        int chapter = Integer.valueOf(s).intValue() / 4 + 1; // 每4个历史副本为一章
        String[] mapPaths = {"", "world/s1.t6", "world/s2.t6", "world/s3.t6", "world/s4.t6", "world/s5.t6"};

        DataInputStream dis;
        try {
            // A chapter above 5 overruns the array. The exception is caught, which leaves the
            // scene unloaded, and loadDepend still runs.
            String path = mapPaths[chapter];
            dis = new DataInputStream(DataTools.open(path));

            int imgNum = dis.readUnsignedShort();
            for (int i = 0; i < imgNum; i++) {
                dis.readInt();
            }

            this.load(dis);
            this.viewW = EngineConstant.SCREEN_WIDTH;
            this.viewH = EngineConstant.SCREEN_HEIGHT;

            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.loadDepend();
    }
}
