// Stand-in for the UC game SDK's login screen layout modes (cn.uc.gamesdk.UCLayoutMode); only the one the game uses.
package cn.uc.gamesdk;

public enum UCLayoutMode {
	FullSize
}
