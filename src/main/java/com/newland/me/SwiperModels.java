/*
 * Maps swipe-model names to SwiperModel values, each a key management type plus two ints. The
 * table is built once in a static block and then only read. getSwiperModel returns null for any
 * name missing from it, including a null name.
 */
package com.newland.me;

import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.swiper.SwiperModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 读卡模式映射
 * 
 */
public class SwiperModels {

	/**
	 * The second SwiperModel argument equals the algorithm id that SwipeConfig's ALGORITHMS table
	 * gives the same name. SwipeConfig rejects names found only here, such as BY_TONGYIN_MODEL.
	 */
	private static final Map<String, SwiperModel> MODELS = new HashMap<String, SwiperModel>();

	static {
		// 全磁
		MODELS.put("BY_FULLTRACK_ENCRYPT_MODEL", new SwiperModel(KeyManageType.MKSK,
				0, 0));
		MODELS.put("BY_FUIOU_MODEL", new SwiperModel(KeyManageType.MKSK, 0, 0));
		MODELS.put("BY_UNIONPAY_MODEL", new SwiperModel(
				KeyManageType.MKSK, 1, 0));
		MODELS.put("BY_MINIPAY_MODEL", new SwiperModel(
				KeyManageType.MKSK, 2, 0));
		MODELS.put("BY_ICARDPAY_MODEL", new SwiperModel(
				KeyManageType.MKSK, 3, 0));
		MODELS.put("BY_ALLINPAY_MODEL", new SwiperModel(
				KeyManageType.MKSK, 4, 0));
		MODELS.put("BY_QDONE_MODEL", new SwiperModel(KeyManageType.MKSK,
				5, 0));
		// This entry and BY_DUKPT_MODEL below both hold DUKPT with 6, so the two names resolve to
		// equal settings.
		MODELS.put("BY_99BILL_MODEL", new SwiperModel(
				KeyManageType.DUKPT, 6, 0));
		MODELS.put("BY_CHINAUMS_BOX_MODEL", new SwiperModel(
				KeyManageType.MKSK, 7, 0));
		MODELS.put("BY_HEFU_MODEL", new SwiperModel(
				KeyManageType.MKSK, 8, 0));
		MODELS.put("BY_HANDPAY_MODEL", new SwiperModel(KeyManageType.FIXED,
				9, 0));
		MODELS.put("BY_LAKALA_KAIDIANBAO_MODEL", new SwiperModel(
				KeyManageType.FIXED, 10, 0));
		MODELS.put("BY_GUOTONGFY_MODEL", new SwiperModel(
				KeyManageType.MKSK, 11, 0));
		MODELS.put("BY_DIANYIN_MODEL", new SwiperModel(
				KeyManageType.MKSK, 12, 0));
		MODELS.put("BY_HANXIN_MODEL", new SwiperModel(KeyManageType.MKSK,
				13, 0));
		MODELS.put("BY_YIFUBAO_MODEL", new SwiperModel(KeyManageType.MKSK,
				14, 0));
		// Shares 14 with BY_YIFUBAO_MODEL but uses FIXED instead of MKSK, so the two names differ
		// only in key management type.
		MODELS.put("BY_EPTOK_MODEL", new SwiperModel(KeyManageType.FIXED,
				14, 0));
		MODELS.put("BY_SHENGJU_MODEL", new SwiperModel(KeyManageType.MKSK,
				15, 0));
		MODELS.put("BY_ZHONGFUTONG_MODEL", new SwiperModel(
				KeyManageType.MKSK, 16, 0));
		MODELS.put("BY_EPTOK_MODEL2", new SwiperModel(KeyManageType.FIXED,
				17, 0));
		MODELS.put("BY_TONGYIN_MODEL", new SwiperModel(
				KeyManageType.MKSK, 23, 0));
		MODELS.put("BY_NONGXIN_MODEL", new SwiperModel(
				KeyManageType.MKSK, 25, 0));
		MODELS.put("BY_TENGFUTONG_MODEL", new SwiperModel(
				KeyManageType.MKSK, 26, 0));
		MODELS.put("BY_YOUEN_MODEL", new SwiperModel(
				KeyManageType.MKSK, 28, 0));
		MODELS.put("BY_RUIYIN_MODEL", new SwiperModel(
				KeyManageType.MKSK, 29, 0));
		MODELS.put("BY_LDYS_MODEL", new SwiperModel(
				KeyManageType.MKSK, 33, 0));

		// DUKPT
		MODELS.put("BY_DUKPT_MODEL", new SwiperModel(
				KeyManageType.DUKPT, 6, 0));
		// Uses 17, as BY_EPTOK_MODEL2 does, but with MKSK rather than FIXED.
		MODELS.put("BY_SES_MODEL", new SwiperModel(KeyManageType.MKSK,
				17, 0));
	}

	/**
	 * Returns the instance stored in MODELS, so every caller asking for the same name gets the
	 * same object.
	 */
	public static SwiperModel getSwiperModel(String name) {
		return MODELS.get(name);
	}

}
