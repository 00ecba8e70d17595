package com.lannorio.sdk;

/**
 * 客户端需要实现该接口；<br>
 * 通过OASISPlatform.setGameClientLogout()传递给SDK
 *
 */
public interface OASISPlatformInterface {
	
	/**
	 * OASIS调用的游戏Logout后的执行方法
	 * 由游戏客户端实现
	 */
	public		void	excuteGameClientLogout();
}
