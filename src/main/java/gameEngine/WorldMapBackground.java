/*
 * Loads one fixed scene image as the large-map background and records its pixel width and height
 * for later use.
 */
package gameEngine;

import android.graphics.Bitmap;

import tools.ImageTools;

/**
 * 类WorldMapBackground的实现描述：此类主要处理游戏大地图背景
 */
public final class WorldMapBackground
  {

    private int distanceRate = 250;

    Bitmap bitmap = null;

    //背景图片的长高
    int bgImgWidth = 0;

    int bgImgHight = 0;

    int viewX = 0;

    int viewY = 0;

    WorldMapBackground()
      {
        //背景图
        bitmap = ImageTools.getSceneImage("map/t6_map10.png");
        //背景图片的宽高
        bgImgWidth = bitmap.getWidth();
        bgImgHight = bitmap.getHeight();
      }

  }
