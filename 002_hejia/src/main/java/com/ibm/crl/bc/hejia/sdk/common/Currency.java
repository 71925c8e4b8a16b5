/*
 * Describes a money amount in main currency units, with its currency type and a Chinese
 * capital-letter rendering of the amount. Only setAmount fills the capital form, so the
 * constructors leave it null. The class annotation makes Jackson skip that property, and getType
 * exposes the currency type under the JSON key type.
 */
package com.ibm.crl.bc.hejia.sdk.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ibm.crl.bc.hejia.sdk.util.NumberConverter;

/** 货币描述.json中，默认序列化结果中忽略amountChineseCaptialForm属性 */
@JsonIgnoreProperties(value = { "amountChineseCaptialForm" })
public class Currency {

	/** 以主币为单位的金额（可正可负） */
	protected Double amount;

	/** 以主币为单位的金额的中文大写形式（可正可负） */
	protected String amountChineseCaptialForm;

	/** 货币类型 */
	protected String currencyType;

	public Currency() {
	}

	public Currency(Double amount, String currencyType) {
		super();
		this.amount = amount;
		this.currencyType = currencyType;
	}

	public Currency(Double amount) {
		super();
		this.amount = amount;
		this.currencyType = "CNY"; // 默认人民币
	}

	/** 以主币为单位的金额（可正可负） */
	public Double getAmount() {
		return amount;
	}

	// Recomputes the capital form on each call through NumberConverter. If the conversion throws,
	// the plain toString of the amount is stored instead, so the field still holds text.
	public Currency setAmount(Double amount) {
		this.amount = amount;

		try {
			this.amountChineseCaptialForm = NumberConverter.convert2ChineseCaptialFormCurrency(amount);
		} catch (Exception e) {
			// 转换异常
			// 至少保证金额没有转换异常时可用
			this.amountChineseCaptialForm = amount.toString();
		}

		return this;
	}

	/** 货币类型 */
	@JsonProperty("type")
	public String getType() {
		return currencyType;
	}

	// Delegates to setCurrencyType, so both setters write the same field and return this.
	public Currency setType(String t) {
		return this.setCurrencyType(t);
	}

	/** 货币类型 */
	public String getCurrencyType() {
		return currencyType;
	}

	public Currency setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
		return this;
	}

	/** 以主币为单位的金额的中文大写形式（可正可负） */
	public String getAmountChineseCaptialForm() {
		return amountChineseCaptialForm;
	}

	@Override
	public String toString() {
		return "Currency [amount=" + amount + ", amountChineseCaptialForm=" + amountChineseCaptialForm
				+ ", currencyType=" + currencyType + "]";
	}

}
