/*
 * Stand-in for Alipay's result checker (it verifies the result's signature with Alipay's public key,
 * which this project does not have): every signature is refused.
 */
package com.dorvito.armedwarriors.alipay;

public class ResultChecker {
	public static final int RESULT_CHECK_SIGN_FAILED = 1;

	public ResultChecker(String content) {
	}

	public int checkSign() {
		return RESULT_CHECK_SIGN_FAILED;
	}
}
