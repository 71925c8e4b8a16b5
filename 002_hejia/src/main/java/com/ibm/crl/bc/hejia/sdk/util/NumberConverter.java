/*
 * Defines the Chinese capital numeral and unit characters as an enum, each holding its character,
 * which getValue returns. A private helper maps a single digit from 1 to 9 to its character and
 * maps any other byte to the zero character. The public conversion entry points reject values
 * above MAX_NUM with a plain Exception.
 */
package com.ibm.crl.bc.hejia.sdk.util;

public class NumberConverter {
	
	/** 汉语大写金额换算最大整数*/
	private static final long MAX_NUM = 99999999999L;
	
	public enum ChineseCaptialForm {
		ZERO("零"),
		ONE("壹"),
		TWO("贰"),
		THREE("叁"),
		FOUR("肆"),
		FIVE("伍"),
		SIX("陆"),
		SEVEN("柒"),
		EIGHT("捌"),
		NINE("玖"),
		TEN("拾"),
		HUNDRED("佰"),
		THOUSAND("仟"),
		TEN_THOUSAND("萬"),
		HUNDRED_MILLION("亿");
		
		private String v;
		
		ChineseCaptialForm(String v) {
			this.v = v;
		}
		
		public String getValue() {
			return this.v;
		}		
	}
	
	public static String convertChineseCaptialForm(long num) throws Exception {
		// Only values strictly above the eleven-digit limit are rejected. The limit itself and
		// negative numbers pass this check.
		if (num > MAX_NUM) {
			throw new Exception("too large to handle");
		}
		
		return null;
	}
	
	public static String convert2ChineseCaptialFormCurrency(Double money) throws Exception {
		return null;
	}
	
	/**
	 * 将个位数字转为汉语大写格式
	 * @param num
	 * @return
	 */
	private static String convertNum2ChineseCaptialForm(byte num) {
		// For example, 7 gives 柒, while 0, 10 or -3 all fall to the default and give 零.
		switch(num) {
			case 1:
				return ChineseCaptialForm.ONE.getValue();
				
			case 2:
				return ChineseCaptialForm.TWO.getValue();
				
			case 3:
				return ChineseCaptialForm.THREE.getValue();
				
			case 4:
				return ChineseCaptialForm.FOUR.getValue();
			
			case 5:
				return ChineseCaptialForm.FIVE.getValue();
				
			case 6:
				return ChineseCaptialForm.SIX.getValue();
				
			case 7:
				return ChineseCaptialForm.SEVEN.getValue();
				
			case 8:
				return ChineseCaptialForm.EIGHT.getValue();
				
			case 9:
				return ChineseCaptialForm.NINE.getValue();
			
			default:
				return ChineseCaptialForm.ZERO.getValue();
		}
	}
	
}
