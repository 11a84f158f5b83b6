/*
 * Holds one shared list of UIBase windows that must be closed together. A window registers itself
 * with autoClose when shown and removes itself with unAutoClose when closed. closeAllUi then
 * closes whatever is still registered and empties the list.
 */
package UIEditor.promotions;

import UIEditor.union.UIBase;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 运营活动一些公共类
 */
public final class UIEditerTools {
	private static UIEditerTools instance = null;
	
	protected UIEditerTools(){
		uiNeedRemove = new ArrayList<UIBase>();
	}
	
	public static UIEditerTools getInstance(){
		if(instance == null){
			instance = new UIEditerTools();
		}
		return instance;
	}
	
	/** 关闭activity时需要一起关闭的ui */
	private ArrayList<UIBase> uiNeedRemove = null;
	
	/**
	 * 添加将要被关闭的ui
	 */
	public void autoClose(UIBase ui){
		uiNeedRemove.add(ui);
	};
	
	/**
	 * activity关闭时调用 清理缓存的都关闭
	 */
	public void closeAllUi(){
		// Walks backwards because each ui.close() may call unAutoClose and shrink the list; the
		// size check skips indices that have already vanished.
		for(int i = uiNeedRemove.size()-1; i >= 0; i--){
			if(i >= uiNeedRemove.size()){
				continue;
			}
			UIBase ui = uiNeedRemove.get(i);
			if(ui != null){
				ui.close();
			}
		}
		// Clears any entries that remain, such as windows whose close does not unregister them.
		uiNeedRemove.clear();
	}
	
	/**
	 * 不要在被关闭的ui，将自己再从要关闭的ui列表中移除
	 */
	public void unAutoClose(UIBase ui){
		if(uiNeedRemove == null || uiNeedRemove.size() == 0){
			return;
		}
		
		// Compares by reference and removes every matching entry, so a window registered twice is
		// dropped completely.
		for(Iterator<UIBase> it = uiNeedRemove.iterator(); it.hasNext();){
			if(ui == it.next()){
				it.remove();
			}
		}
	}
	
}
