/*
 * Turns code strings stored in records into display labels for several fields. Each method
 * compares the code against fixed strings and returns the matching label; a null or unknown code
 * yields null. The methods keep no state, so the single shared instance BS.code can serve every
 * caller.
 */
package com.quarador.zjmanage.bll;

public class Code {

	/**
	 * 资产类别
	 */
	public String getZclbCodeValue(String code) {
		// Stays null unless one of the known codes matches, so callers must handle a null label.
		String value = null;
		try {
			// For example, "1" gives the second label, while "2" or "" matches nothing and returns
			// null.
			if (code != null) {
				// 物业型固定资产
				if ("0".equals(code)) {
					value = "物业型固定资产";
				} else if ("1".equals(code)) {
					value = "一般型物业资产";
				}
			}
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * 资产类别为一般型物业资产下--- 物业类别
	 */
	public String getZyflCodeValue(String code) {
		String value = null;
		try {
			if (code != null) {
				if ("0".equals(code)) {
					value = "厂房";
				} else if ("1".equals(code)) {
					value = "土地";
				}
			}
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * 合同期限类型
	 */
	public String getContracttypeCodeValue(String code) {
		String value = null;
		try {
			if (code != null) {
				// Codes here start at "1"; "0" is not a valid input and returns null.
				if ("1".equals(code)) {
					value = "长期";
				} else if ("2".equals(code)) {
					value = "短期";
				}
			}
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * 保证金类别
	 */
	public String getGuaranteemoneyCodeValue(String code) {
		String value = null;
		try {
			if (code != null) {
				if ("1".equals(code)) {
					value = "抵押金";
				} else if ("2".equals(code)) {
					value = "退回";
				} else if ("3".equals(code)) {
					value = "其他";
				}
			}
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * 合同收费性质
	 */
	public String getContractproCodeValue(String code) {
		String value = null;
		try {
			// The codes have a gap: "2" has no label and returns null, just like an unknown code.
			if (code != null) {
				if ("1".equals(code)) {
					value = "厂租";
				} else if ("3".equals(code)) {
					value = "管理费";
				} else if ("4".equals(code)) {
					value = "其他合同";
				}
			}
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * 租金类型
	 */
	public String getRentmodeCodeValue(String code) {
		String value = null;
		try {
			if (code != null) {
				if ("1".equals(code)) {
					value = "年";
				} else if ("2".equals(code)) {
					value = "月";
				}
			}
		} catch (Exception ex) {
		}
		return value;
	}

	/**
	 * 单据状态
	 */
	public String getReceiptstatusCodeValue(String code) {
		String value = null;
		try {
			if (code != null) {
				if ("1".equals(code)) {
					value = "合同期";
				} else if ("2".equals(code)) {
					value = "合同终止";
				}
			}
		} catch (Exception ex) {
		}
		return value;
	}
}
