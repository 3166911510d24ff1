/*
 * Holds payment and game key strings plus the cp and app identifiers as constants, readable from
 * any class through the interface without an instance.
 */
package com.game.main;

public interface IEvnValues {
	
	/**
	 * Being static final String literals, these are inlined into the classes that use them at
	 * compile time, so changing a value means recompiling those callers.
	 */
	public static final String  pay_pub_key ="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxHk5ODs3otSiWaUiwVbL1WT53boqcHOH40/HkmMfmboSqHoN5cv4yHjN/Um3BNQZFtvtIVfFxkFSfBWLEvuaqlNwm7RlAi0n5oZ4J5kqFLdfW2QGfZLoBVctN2mEN6wJSm5Jql/X5HtD4iar3Jx8qZSWceu/TMtN7ZstRF5X67O3OcZ/J3b6lqklIi77xmt5v9Yk5AEGyzwL6Dtt92XXFNEOpc1C3UWd4dFzfalTKFsyHIW61I2OA3qgUtc1aHVqB2yYQYKq5YPwa8MlvxC1jWOaqPiEdpHFdi1aYVXLahVyNfd7h7gpBSeatlNGLquGKsISLPRTVLToEdpelFRIWQIDAQAB";
	public static final String  pay_priv_key = "YOUR_PAY_PRIVATE_KEY";
	/**游戏私钥**/
	public static final String  game_priv_key = "${value.game_priv_key}";
	/**游戏公钥**/
	public static  final String game_public_key = "${value.game_public_key}";
	public static final String cpId = "YOUR_CP_ID";
	public static final String appId = "YOUR_APP_ID";
}
