/*
 * Holds one static, mutable game identifier string for the plugin loader.
 */
package com.bz.updatedomestic.pluginloader;

//用来定义根据不同游戏所需要定义的参数
public class ExtraParams {
	public static String gameId = "26269";     //游戏ID
}
