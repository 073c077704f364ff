/*
 * Collects the app's fixed codes in one holder class: order, ticket, refund and payment states,
 * document and passenger types, activity ids paired per payment channel, service codes, screen
 * request and result codes, timer lengths and page sizes. Each member is a public static final
 * String or int set from a literal, so each is a compile-time constant that the Java compiler
 * copies into every class that reads it; a changed value reaches a caller only after that caller
 * is recompiled. There is no instance state, no method and no call order to keep. Callers match
 * incoming text against these fields, and strings must be compared with equals, because == tests
 * identity and a string parsed from a reply is a different object from the interned literal.
 * Several groups reuse one literal under different names, so a value on its own does not say which
 * group it came from.
 */
package com.garvemex.app.common;

/**
 * 说明001为微信 002为支付宝
 */
public class statusInformation {
	/**飞机票收退状态*/
	public static final String AIR_STATE_A02001 = "A02001";
	/**
	 * A02001 to A02007 run in sequence; LIFE_PAY_A02001 to A02005 and PROPERTY_FEE_E02001 to
	 * E02005 further down hold the first five of these same strings, so equals cannot tell those
	 * three groups apart by value.
	 */
	public static final String AIR_STATE_A02002 = "A02002";
	public static final String AIR_STATE_A02003 = "A02003";
	public static final String AIR_STATE_A02004 = "A02004";
	public static final String AIR_STATE_A02005 = "A02005";
	public static final String AIR_STATE_A02006 = "A02006";
	public static final String AIR_STATE_A02007 = "A02007";

	/**证件类型F01001身份证，F01002护照F01003军官证F01004台湾通行证*/
	public static final String AIR_STATE_F01001 = "F01001";
	/**
	 * The comment above names four of these document types; F01005 to F01012 continue the same
	 * six-character pattern with no description of their own.
	 */
	public static final String AIR_STATE_F01002 = "F01002";
	public static final String AIR_STATE_F01003 = "F01003";
	public static final String AIR_STATE_F01004 = "F01004";
	public static final String AIR_STATE_F01005 = "F01005";
	public static final String AIR_STATE_F01006 = "F01006";
	public static final String AIR_STATE_F01007 = "F01007";
	public static final String AIR_STATE_F01008 = "F01008";
	public static final String AIR_STATE_F01009 = "F01009";
	public static final String AIR_STATE_F01010 = "F01010";
	public static final String AIR_STATE_F01011 = "F01011";
	public static final String AIR_STATE_F01012 = "F01012";

	/**乘客类型，F02001成年，F02002儿童，F02003婴儿,F02004军人*/
	public static final String AIR_STATE_F02001 = "F02001";
	/**
	 * Passenger types use the F02 prefix and document types F01, so no passenger-type field holds
	 * the same string as any document-type field, and one switch on a String can take labels from
	 * both groups.
	 */
	public static final String AIR_STATE_F02002 = "F02002";
	public static final String AIR_STATE_F02003 = "F02003";
	public static final String AIR_STATE_F02004 = "F02004";
	public static final String AIR_STATE_F02005 = "F02005";
	public static final String AIR_STATE_F02006 = "F02006";
	public static final String AIR_STATE_F02007 = "F02007";
	public static final String AIR_STATE_F02008 = "F02008";
	public static final String AIR_STATE_F02009 = "F02009";
	public static final String AIR_STATE_F02010 = "F02010";
	public static final String AIR_STATE_F02011 = "F02011";


	/**
	 * 错误代码 000000 正常
	 */
	public static final String CODE_000000 = "000000";
	/**
	 * 个人信息不完整
	 */
	public static final String CODE_PERSION_INFO_NOTCOMPLETE = "221520";
	/**
	 * 未绑定手机号
	 */
	public static final String CODE_PERSION_NO_BIND_PHONE = "221527";
	/**
	 * CODE_037001 and CODE_037002, like CODE_000000 and the 2215xx codes above, are digit strings
	 * whose leading zeros are part of the code; parsed to an int, 037001 becomes 37001 and 000000
	 * becomes 0, so compare them as text.
	 */
	public static final String CODE_037001 = "037001";
	public static final String CODE_037002 = "037002";
	/**
	 * 重复代码
	 * */
	public static final String CODE_QUESUnIQUE = "e282f5179dd34d10a1053ed9f3f1bd0e";

	/**
	 * 标签选项
	 */
	/*历史用户*/
	public static final String TAG_TYPE_307001 = "307001";
	/*忠实乘机用户*/
	public static final String TAG_TYPE_307002 = "307002";
	/*忠实用户*/
	public static final String TAG_TYPE_307003 = "307003";
	/*退款用户*/
	public static final String TAG_TYPE_307004 = "307004";

	/**
	 * Two ranges share the chain_password prefix: the digit codes 306001 to 306003 and the
	 * letter-led codes C01001 to C01007.
	 */
	public static final String chain_password_306001 = "306001";
	public static final String chain_password_306002 = "306002";
	public static final String chain_password_306003 = "306003";
	public static final String chain_password_C01001 = "C01001";
	public static final String chain_password_C01002 = "C01002";
	public static final String chain_password_C01003 = "C01003";
	public static final String chain_password_C01004 = "C01004";
	public static final String chain_password_C01005 = "C01005";
	public static final String chain_password_C01006 = "C01006";
	public static final String chain_password_C01007 = "C01007";
	/**
	 * The chain_node fields hold C04001 to C04004, so chain_node_C01001 does not equal
	 * chain_password_C01001 even though their names end alike; use the field, not text built from
	 * a name.
	 */
	public static final String chain_node_C01001 = "C04001";
	public static final String chain_node_C01002 = "C04002";
	public static final String chain_node_C01003 = "C04003";
	public static final String chain_node_C01004 = "C04004";

	/**联通购卡订单渠道*/
	public static final String ORDER_CHANNEL_D03002 = "D03002";

	/**联通下单渠道*/
	public static final String ORDER_CHANNEL_257001 = "257001";


	/**
	 * 转播消息分享渠道
	 */
	public static final String SHARE_S006 = "S006"; // S006回头再聊
	/**
	 * The share codes are not contiguous: the stored values are S006 to S011, S013, S017, S021,
	 * S027 and S029, and no field holds S012 or S014 to S016.
	 */
	public static final String SHARE_S007 = "S007"; // S007开心一刻
	public static final String SHARE_S008 = "S008"; // S008谋事在人
	public static final String SHARE_S009 = "S009"; // S009星座命盘
	public static final String SHARE_S010 = "S010"; // S010聊聊爱
	public static final String SHARE_S011 = "S011"; // S011飞常胜意
	/**
	 * SHARE_S012 holds S017, as its trailing comment says, so code matching an incoming S017 needs
	 * this field.
	 */
	public static final String SHARE_S012 = "S017"; // S017乘风破浪
	public static final String SHARE_S013 = "S013"; // S013恋恋有词
	public static final String SHARE_S021 = "S021"; // S021聊聊
	public static final String SHARE_S027 = "S027"; // S027情趣
	public static final String SHARE_S029 = "S029"; // S029吐槽

	/** xplan */
	public static final String PACKET_TYPE_D16001 = "D16001";
	/**
	 * D16001 to D16003 are the only codes in the D16 range; the D03 channel code above is a
	 * separate range.
	 */
	public static final String PACKET_TYPE_D16002 = "D16002";
	public static final String PACKET_TYPE_D16003 = "D16003";

	/**
	 * 激活状态，预激活
	 */
	public static final String CODE_S11001 = "S11001";
	/**
	 * 激活状态,激活
	 */
	public static final String CODE_S11002 = "S11002";
	/**
	 * IS_PASSAGER_ADD_S11001 holds the same S11001 string as CODE_S11001, so an input equal to one
	 * equals the other, and the two cannot both label cases in one String switch, since duplicate
	 * constant labels are a compile error.
	 */
	public static final String IS_PASSAGER_ADD_S11001 = "S11001";

	/**
	 * 公务舱激活页面传递的支付宝
	 */
	public static final String PROPERTY_APPLY_ALIPAY = "09050102";

	/**
	 * 公务舱激活页面传递的微信
	 */
	public static final String PROPERTY_APPLY_WECHAT = "09050201";

	/**
	 * 商旅平台的活动id传递
	 */
	/*公务舱激活微信支付宝*/
	public static final String CARD_APPLY_WECHAT = "0B020201";
	/**
	 * Activity ids come in ALIPAY and WECHAT pairs of eight characters; a caller that knows the
	 * payment channel picks one field of the pair.
	 */
	public static final String CARD_APPLY_ALIPAY = "0B020102";
	/*特权商城*/
	public static final String BUY_REFUELING_CARD_APPLY_ALIPAY = "09020102";
	/**
	 * Within every pair the two ids share their first four characters and differ later, for
	 * example 09020102 against 09020103, so only the full string, not a prefix, tells the channel
	 * apart.
	 */
	public static final String BUY_REFUELING_CARD_APPLY_WECHAT = "09020103";
	public static final String REFUEING_RECHARGE_CARD_APPLY_ALIPAY = "09030102";
	public static final String REFUEING_RECHARGE_CARD_APPLY_WECHAT = "09030103";
	public static final String SHOP_PHONE_APPLY_ALIPAY = "09040102";
	public static final String SHOP_PHONE_APPLY_WECHAT = "09040201";
	public static final String ENTERPRISE_SERVICE_APPLY_WECHAT = "0A010201";
	public static final String ENTERPRISE_SERVICE_IM_APPLY_ALIPAY = "0A010102";
	public static final String IM_APPLY_ALIPAY = "0D010102";
	public static final String IM_APPLY_WECHAT = "0D010201";
	public static final String SHOP_APPLY_ALIPAY = "0B010102";
	public static final String SHOP_APPLY_WECHAT = "0B010201";
	public static final String TYPE_AIR_APPLY_ALIPAY = "03030202";
	public static final String TYPE_AIR_APPLY_WECHAT = "03030203";
	/**
	 * TYPE_CAR, TYPE_TRAIN and TYPE_ROUNT are six characters long and have no ALIPAY or WECHAT
	 * twin, unlike the eight-character ids around them.
	 */
	public static final String TYPE_CAR = "001002";
	public static final String TYPE_CHAIN_APPLY_ALIPAY = "04010102";
	public static final String TYPE_CHAIN_APPLY_WECHAT = "04010203";
	public static final String TYPE_CITYLIFE__APPLY_ALIPAY = "08010102";
	public static final String TYPE_CITYLIFE_APPLY_WECHAT = "08010103";
	public static final String TYPE_FLIGHT_TICKET_ALIPAY = "03010102";
	public static final String TYPE_FLIGHT_TICKET_WECHAT = "03010200";
	public static final String TYPE_INTERNATIONAL_FLASH_SALE_SALE_APPLY_ALIPAY = "04020102";
	public static final String TYPE_INTERNATIONAL_FLASH_SALE_SALE_APPLY_WECHAT = "04020103";
	public static final String TYPE_INTERNATIONAL_FLASH_SALE_SALE_CARD_APPLY_ALIPAY = "01020102";
	public static final String TYPE_INTERNATIONAL_FLASH_SALE_SALE_CARD_APPLY_WECHAT = "01020103";
	public static final String TYPE_INTERNATIONAL_FLIGHT_APPLY_ALIPAY = "05010102";
	public static final String TYPE_INTERNATIONAL_FLIGHT_APPLY_WECHAT = "05010200";
	public static final String TYPE_INTERNATIONAL_FLIGHT_ENDORSE_APPLY_ALIPAY = "05030102";
	public static final String TYPE_INTERNATIONAL_FLIGHT_ENDORSE_APPLY_WECHAT = "05030200";
	public static final String TYPE_INTERNATIONAL_REIMBURSEMENT_APPLY_ALIPAY = "05020102";
	public static final String TYPE_INTERNATIONAL_REIMBURSEMENT_APPLY_WECHAT = "05020200";
	public static final String TYPE_LIFEPAY__APPLY_ALIPAY = "09010102";
	public static final String TYPE_LIFEPAY_APPLY_WECHAT = "09010103";
	public static final String TYPE_RECHARGE_ALIPAY = "01010102";
	public static final String TYPE_RECHARGE_WECHAT = "01010200";
	public static final String TYPE_ROUNT = "001015";
	public static final String TYPE_TICKET_ALIPAY = "02010102";
	public static final String TYPE_TICKET_WECHAT = "02010200";
	public static final String TYPE_TRAIN = "001007";
	public static final String TYPE_TRAIN_TICKET_ALIPAY = "02020102";
	public static final String TYPE_TRAIN_TICKET_WECHAT = "02020200";
	public static final String TYPE_CITYLIFE_DRIVER_APPLY_ALIPAY = "08020102";
	public static final String TYPE_CITYLIFE_DRIVER_APPLY_WECHAT = "08020103";

	/**
	 * 证件状态 请选择0 中国公民身份证1 中国港澳通行证2 中国台湾通行证3
	 * 回乡证 4 外国人永久居留身份证5 中华人民共和国港澳居民居住证6 中华人民共和国台湾居民居住证7
	 * 台港澳通行证 8港澳台居民居进证 9 中国居民户口簿 A士兵证 B
	 * 解放军文职干部证 C 中国人民武装警察部队士兵证 D 外国人护照 E
	 */
	public static final String CARD_TYPE_1 = "1";
	/**
	 * The card types are one-character strings, matching the single-character list above (digits,
	 * then letters A to E after 9); compare them with equals on a String, not with a char.
	 */
	public static final String CARD_TYPE_2 = "2";
	public static final String CARD_TYPE_3 = "";
	public static final String CARD_TYPE_4 = "4";
	public static final String CARD_TYPE_5 = "5";
	public static final String CARD_TYPE_6 = "";

	/**证件类型参数*/
	public static final String CARD_TYPE_907001 = "907001";
	/**
	 * A second, six-digit document-type scheme sits beside the one-character one above; 907001 and
	 * 907002 share no value with it.
	 */
	public static final String CARD_TYPE_907002 = "907002";

	/**
	 * 服务电话
	 */
	public static final String SERVICEPHONETWO = "010-00000000";
	/**
	 * 节假日服务电话
	 */
	public static final String HOLIDAY_SERVICEPHONE_ONE = "13000000001";
	/**
	 * Service numbers stay strings: an int could not keep the hyphen in SERVICEPHONETWO, and an
	 * eleven-digit number such as 13000000002 is larger than the int maximum of 2147483647.
	 */
	public static final String HOLIDAY_SERVICEPHONE_TWO = "13000000002";
	/**
	 * 服务电话
	 */
	public static final String SERVICEPHONE = "13000000003";

	/**
	 * 1:国内机票国际旅客
	 */
	public static final String REQUEST_TYPE_INTERNATIONAL = "1";

	/**
	 *国内机票机票证件类型
	 **/
	public static final String POST_COMPANY_903001 = "903001";
	/**
	 * Six consecutive codes, 903001 to 903006; no other field in the class uses the 903 range.
	 */
	public static final String POST_COMPANY_903002 = "903002";
	public static final String POST_COMPANY_903003 = "903003";
	public static final String POST_COMPANY_903004 = "903004";
	public static final String POST_COMPANY_903005 = "903005";
	public static final String POST_COMPANY_903006 = "903006";

	/**
	 * 国际可选天数
	 */
	public static final int INTERNATIONAL_SELECT_DAY = 360;


	/**
	 * int类型123456
	 */
	public static final int count = 10;
	/**
	 * These five ints are separate constants even where equal (count2 and city_life_count are both
	 * 5), so changing one leaves the other as it was, and callers of each recompile separately.
	 */
	public static final int count1 = 20;
	public static final int count2 = 5;
	public static final int count3 = 100;
	public static final int city_life_count = 5;

	/**
	 * 服务编码
	 */
	/**
	 * 激活
	 **/
	public static final String SERVICECODE_0101 = "0101";
	/**
	 * 公务舱开卡激活
	 **/
	public static final String SERVICECODE_0102 = "0102";
	/**
	 * 公务舱转播间信息
	 **/
	public static final String SERVICECODE_0201 = "0201";
	/**
	 * 公务舱发送信息
	 **/
	public static final String SERVICECODE_0202 = "0202";
	/**
	 * 飞常么么哒扫微信红包码
	 **/
	public static final String SERVICECODE_0301 = "0301";
	/**
	 * 飞常么么哒聊天室扫微信红包码
	 **/
	public static final String SERVICECODE_0303 = "0303";
	/**
	 * 旅卡支付
	 **/
	public static final String SERVICECODE_0401 = "0401";
	/**
	 * 旅卡资金划转
	 **/
	public static final String SERVICECODE_0402 = "0402";
	/**
	 * 特权扫微信红包码
	 **/
	public static final String SERVICECODE_0501 = "0501";
	/**
	 * 特权商城扫微信二维码
	 **/
	public static final String SERVICECODE_0503 = "0503";
	/**
	 * 航旅通扫微信红包码
	 **/
	public static final String SERVICECODE_0801 = "0801";
	/**
	 * 城市精选扫微信二维码转账
	 **/
	public static final String SERVICECODE_0803 = "0803";
	/**
	 * Service codes must stay strings because some contain letters, as 0A01 and 0B01 below show;
	 * 0901 and 0902 carry no description here.
	 */
	public static final String SERVICECODE_0901 = "0901";
	public static final String SERVICECODE_0902 = "0902";
	/**
	 * 生活缴费代理点
	 **/
	public static final String SERVICECODE_0903 = "0903";
	/**
	 * 生活缴费小区
	 **/
	public static final String SERVICECODE_0904 = "0904";
	/**
	 * 生活缴费导购页面
	 **/
	public static final String SERVICECODE_0905 = "0905";
	/**
	 * 扫微信二维码
	 **/
	public static final String SERVICECODE_0A01 = "0A01";
	/**
	 * 车卡微信接口
	 **/
	public static final String SERVICECODE_0B01 = "0B01";


	/**
	 * 根据流水号查询流水状态
	 * */
	public static final String CASH_LOG_H02001 = "H02001";
	/**
	 * CASH_CARD_H02001 further down holds the same H02001 string as CASH_LOG_H02001, so a reply
	 * value of H02001 equals both fields.
	 */
	public static final String CASH_LOG_H02002 = "H02002";
	/**
	 * H02005 and H02006 are named by their value alone, with no group prefix, yet belong to the
	 * same H02 range as the two fields above.
	 */
	public static final String H02005 = "H02005";
	public static final String H02006 = "H02006";
	/**流水类型,提现 状态*/
	public static final String CASH_LOG_H07001 = "H07001";
	/**
	 * Withdrawal codes use the H07 range, so no H07 field equals any H02 lookup field above.
	 */
	public static final String CASH_LOG_H07002 = "H07002";
	public static final String CASH_LOG_H07003 = "H07003";
	/**
	 * 查询接机卡信息
	 * **/
	public static final String CASH_CARD_H02001 = "H02001";
	public static final int TV_DJS = 120; //定时发送验证码
	/**
	 * TV_DJS_NEW is 60, half of TV_DJS at 120; the caller decides which countdown length applies.
	 */
	public static final int TV_DJS_NEW = 60;
	/**
	 * 字符串类型123456等
	 * */
	public static final String NUMBER_0 = "0";
	/**
	 * NUMBER_0 and NUMBER_4 hold digits as text, so they equal the strings 0 and 4 but never an
	 * Integer; Integer.parseInt turns them into 0 and 4.
	 */
	public static final String NUMBER_4 = "4";

	/**
	 * 请选择，成人票”“儿童票”“
	 * 退票状态，无退票'0'，有退'1'，有减免'2'
	 */
	public static final String TICKETTYPE_00 = "1";
	/**
	 * TICKETTYPE_00 and TICKETTYPE_0 both hold 1, _11 and _1 both hold 2, _22 and _2 both hold 3,
	 * so the two triples match the same input; the digit in each name is one less than the digit
	 * stored.
	 */
	public static final String TICKETTYPE_11 = "2";
	public static final String TICKETTYPE_22 = "3";
	public static final String TICKETTYPE_0 = "1";
	public static final String TICKETTYPE_1 = "2";
	public static final String TICKETTYPE_2 = "3";

	/**
	 * 品牌，国产品牌”“合资品牌”“
	 */
	public static final String SUITABLEPRO_070012 = "070012";
	public static final String SUITABLEPRO_070014 = "070014";

	/**
	 * The five brand codes come from one 0700xx range in no numeric order: 070012, 070014, then
	 * 070002, 070015 and 070007.
	 */
	public static final String SUITABLEPRO_070002 = "070002";
	public static final String SUITABLEPRO_070015 = "070015";
	public static final String SUITABLEPRO_070007 = "070007";

	/**
	 * 操作类型获取数据时 0 代表获取单个 1获取列表
	 */
	public static final String SEARCHTYPE_0 = "0";
	public static final String SEARCHTYPE_1 = "1";

	/**
	 * 是否已出行
	 */
	public static final String YN_080001 = "080001";
	/**
	 * The strings 080001 and 080002 recur under several prefixes (YN_, ISEXECBUSCODE_, GRAB_,
	 * IS_HIS_, ISUPDOWNBUS_, SZHKEXPRESS_), so this pair works as one shared two-valued code set;
	 * a value checked against one prefix equals the same-numbered field of every other.
	 */
	public static final String YN_080002 = "080002";
	public static final String ISEXECBUSCODE_080001 = "080001";
	public static final String ISEXECBUSCODE_080002 = "080002";
	public static final String GRAB_080002 = "080002";
	/**
	 * 是否预设
	 */
	public static final String IS_HIS_080002 = "080002";
	/**
	 * 是否是老人 否0是1
	 */
	public static final String IS_OLD_0 = "0";
	/**
	 * 保险
	 */
	public static final String PSGINSURANCEFLG_0 = "0";
	/**
	 * Insurance and child flags use one-character 0 and 1 strings, unlike the six-digit
	 * 080001/080002 pair above, so a flag read in one form must not be compared against fields of
	 * the other.
	 */
	public static final String PSGINSURANCEFLG_1 = "1";
	/**
	 * 儿童
	 */
	public static final String PSGBABYFLG_0 = "0";
	public static final String PSGBABYFLG_1 = "1";
	/**
	 * 是否携带老人
	 */
	public static final String ISUPDOWNBUS_080001 = "080001";
	public static final String ISUPDOWNBUS_080002 = "080002";
	/**
	 * 分销商代码（后续上线商家提供）
	 */
	public static final String PAYCOMPANYCODE_001 = "001";
	/**
	 * PAYCOMPANYCODE_001 and _005 hold the same strings as PAYWAY_001 and PAYWAY_005 below.
	 */
	public static final String PAYCOMPANYCODE_005 = "005";
	/**
	 * 支付方式 银联的编号
	 */
	public static final String PAYWAY_000 = "000";
	/**
	 * PAYWAY_ and REFUELING_CARD_PAY_STATE_ hold the same six strings, 000, 001, 004, 005, 010 and
	 * 011, in different field order; parsing them to int would turn 001 into 1 and 010 into 10, so
	 * keep them as text.
	 */
	public static final String PAYWAY_001 = "001";
	public static final String PAYWAY_004 = "004";
	public static final String PAYWAY_010 = "010";
	public static final String PAYWAY_011 = "011";
	public static final String PAYWAY_005 = "005";

	/**
	 * 支付密码错误222332。请您重新输入。
	 */
	public static final String PAY_PASSWORD_ERROE = "222332";

	/**
	 * 科目
	 */
	public static final String STATE_224006 = "224006"; // 224006科目一
	public static final String STATE_224007 = "224007"; // 224007科目二
	public static final String STATE_224008 = "224008"; // 224008科目三

	/**
	 * 班车的车牌序号
	 */
	public static final String STATE_222001 = "222001"; // 222001大型汽车
	/**
	 * GUESTTYPE_01, _02 and _04 below hold 222001, 222003 and 222004, the same strings as these
	 * STATE_ fields, so a vehicle value and a guest type cannot be told apart by value.
	 */
	public static final String STATE_222003 = "222003"; // 222003小型汽车
	public static final String STATE_222004 = "222004"; // 222004摩托

	/**
	 * 证件类型
	 */
	public static final String DEPRECATED_058001 = "058001";
	/**
	 * Only 058001 and 058003 are defined in the 058 range; no field holds 058002.
	 */
	public static final String DEPRECATED_058003 = "058003";

	/**
	 * 售票方式
	 */
	public static final String EBCTYPE_242001 = "242001"; //代售
	public static final String EBCTYPE_242002 = "242002"; //实名制

	/**
	 * PULL_INT1 to PULL_INT3 are the distinct ints 1, 2 and 3, so all three can label cases of one
	 * int switch.
	 */
	public static final int FREERIDE_TIME_NEW = 3000;
	public static final int PULL_INT1 = 1;
	public static final int PULL_INT2 = 2;
	public static final int PULL_INT3 = 3;

	/**
	 * 是否注册
	 */
	public static final String ISREGIEST_1 = "1";
	public static final String ISREGIEST_2 = "2";

	/**
	 * 线路类型
	 */
	public static final String LINE_TYPE_247002 = "247002";
	/**
	 * Only 247002 and 247003 are defined in the 247 range; no field holds 247001.
	 */
	public static final String LINE_TYPE_247003 = "247003";

	/**
	 * 专线状态
	 */
	public static final String SPECIAL_LINE_S01001 = "S01001";
	/**
	 * Line states run S01001 to S01010; the payment state S02001 and ticket state S04001 sit in
	 * other ranges, so no S01 field equals either of them.
	 */
	public static final String SPECIAL_LINE_S01002 = "S01002";
	public static final String SPECIAL_LINE_S01003 = "S01003";
	public static final String SPECIAL_LINE_S01004 = "S01004";
	public static final String SPECIAL_LINE_S01005 = "S01005";
	public static final String SPECIAL_LINE_S01006 = "S01006";
	public static final String SPECIAL_LINE_S01007 = "S01007";
	public static final String SPECIAL_LINE_S01008 = "S01008";
	public static final String SPECIAL_LINE_S01009 = "S01009";
	public static final String SPECIAL_LINE_S01010 = "S01010";
	public static final String SPECIAL_LINE_PAYMENT_S02001 = "S02001";
	public static final String SPECIAL_LINE_TICKET_S04001 = "S04001";

	/**
	 * 车身颜色
	 */
	public static final String CAR_BODY_COLOR_S34001 = "S34001";
	public static final String CAR_BODY_COLOR_S34002 = "S34002";
	public static final String CAR_BODY_COLOR_S34003 = "S34003";
	public static final String CAR_BODY_COLOR_S34004 = "S34004";
	public static final String CAR_BODY_COLOR_S34005 = "S34005";
	public static final String CAR_BODY_COLOR_S34006 = "S34006";
	public static final String CAR_BODY_COLOR_S34007 = "S34007";
	public static final String CAR_BODY_COLOR_S34008 = "S34008";
	public static final String CAR_BODY_COLOR_S34009 = "S34009";
	/**
	 * By value the eleven colours run S34001 to S34011; the last two field names carry an extra 0,
	 * but their strings keep the same six-character form as the others.
	 */
	public static final String CAR_BODY_COLOR_S340010 = "S34010";
	public static final String CAR_BODY_COLOR_S340011 = "S34011";

	/**
	 * 性别
	 */
	public static final String SEX_TYPE_002001 = "002001";
	public static final String SEX_TYPE_002002 = "002002";

	/**
	 * 页面间传递日期所用的键
	 */
	public static final String GRAPTICKETDATE = "grapTicketDate";
	/**
	 * These two are keys, not codes: a date must be stored and read back under the same key, and
	 * lookups by String are case-sensitive, so grapTicketDate and grapticketdate are different
	 * keys.
	 */
	public static final String PREMISEDATE = "premiseDate";



	/**
	 * 订单状态:
	 * <p>
	 * 等待支付：提交订单后，未支付
	 * <p>
	 * 已取消 ：会话超时，自动取消/支付失败
	 * <p>
	 * 占座等待支付：需要座席确认后，返回的订单状态。只有此状态的订单才可以去支付。
	 * <p>
	 * 占座超时：座席传回座位满员、经停信息变更等原因座位超售等，用户取消状态，不可以支付。
	 * <p>
	 * 已支付：订单超时未出票，自动取消
	 * <p>
	 * 支付中：24小时内第二次支付
	 * <p>
	 * 支付成功，出票中：用户确认投保无出票情况时，不选择放弃车票，到火车对应的取票地点取票
	 * <p>
	 * 放弃车票：支付成功，出票中，用户放弃车票，不能进行支付
	 * <p>
	 * 退款中：
	 * <p>
	 * 退款成功
	 * <p>
	 * 退款失败
	 * <p>
	 * 出票成功：用户选择未支付，可以进行支付
	 * <p>
	 * 出票失败：幂等性问题，不能进行支付，同一用户同一车次同一天出行次数达到上限座席传回 车票落选，不能进行支付 车票落选
	 * <p>
	 * 改签中：改签中
	 * <p>
	 * 改签支付成功：改签中
	 * <p>
	 * 改签支付失败：改签中
	 * <p>
	 * 改签成功：改签成功
	 * <p>
	 * 改签失败：改签失败
	 * <p>
	 * 退票中：退票中
	 * <p>
	 * 退票成功：退票成功
	 * <p>
	 * 退票失败：退票失败
	 * <p>
	 * 待退款：改签支付成功，改签失败，待退款
	 * <p>
	 * 退款中：单退款中
	 * <p>
	 * 已退款：已退款
	 * <p>
	 * 入账中：支付宝退款中：转账汇款成功，钱款到账中所需要的状态
	 */
	public static final String ORDERSTATUS_A01001 = "A01001";
	/**
	 * Order states run A01001 to A01007, then A19001 and A19002, then 001001 to 001012 with gaps;
	 * LIFE_MENT_A01001 to A01003 and LIFE_PAY_A01001 to A01003 further down hold the first three
	 * of these strings too.
	 */
	public static final String ORDERSTATUS_A01002 = "A01002";
	public static final String ORDERSTATUS_A01003 = "A01003";
	public static final String ORDERSTATUS_A01004 = "A01004";
	public static final String ORDERSTATUS_A01005 = "A01005";
	public static final String ORDERSTATUS_A01006 = "A01006";
	public static final String ORDERSTATUS_A01007 = "A01007";
	public static final String ORDERSTATUS_A19001 = "A19001";
	public static final String ORDERSTATUS_A19002 = "A19002";
	public static final String ORDERSTATUS_001001 = "001001";
	public static final String ORDERSTATUS_001003 = "001003";
	public static final String ORDERSTATUS_001006 = "001006";
	public static final String ORDERSTATUS_001007 = "001007";
	public static final String ORDERSTATUS_001008 = "001008";
	public static final String ORDERSTATUS_001011 = "001011";
	public static final String ORDERSTATUS_001012 = "001012";
	public static final String ORDER_809001 = "809001";

	/**
	 * 公司类型名称
	 */
	public static final String MESTYPE_100001 = "100001"; //客运中心
	public static final String MESTYPE_100002 = "100002"; //司机

	/**
	 * 是否
	 */
	public static final String LONGANDSHORT_069002 = "069002"; //远程购票

	/**
	 * 操作类型
	 * close，
	 * 关闭,Collect，收藏
	 */
	public static final String TYPE_CLOSE = "close";
	/**
	 * The two operation types differ in case, close in lowercase and Collect capitalised;
	 * String.equals is case-sensitive, so an input of collect matches neither field, while
	 * equalsIgnoreCase would match TYPE_COLLECT.
	 */
	public static final String TYPE_COLLECT = "Collect";

	/**
	 * 业务类别
	 */
	public static final String SALE_305001 = "305001";
	/**
	 * The 305, 306 and 307 ranges (these business categories, chain_password and TAG_TYPE) sit
	 * next to each other but do not overlap, so each of these strings belongs to a single group.
	 */
	public static final String SALE_305002 = "305002";
	public static final String SALE_305003 = "305003";
	public static final String SALE_305004 = "305004";
	public static final String SALE_305005 = "305005";
	public static final String SALE_305006 = "305006";
	public static final String SALE_305007 = "305007";
	public static final String SALE_305008 = "305008";
	public static final String SALE_305009 = "305009";
	public static final String SALE_305010 = "305010";
	public static final String SALE_305011 = "305011";
	public static final String SALE_305012 = "305012";
	public static final String SALE_305013 = "305013";

	/**
	 * 乘客类型
	 */
	public static final String GUESTTYPE_01 = "222001";
	/**
	 * GUESTTYPE_06 holds 222002, the one value between 222001 and 222004 that no STATE_ field
	 * uses.
	 */
	public static final String GUESTTYPE_02 = "222003";
	public static final String GUESTTYPE_04 = "222004";
	public static final String GUESTTYPE_06 = "222002";

	/**
	 * 订单类型：
	 * <p>
	 * 自购：支付宝转账
	 * <p>
	 * 分售：分售
	 * <p>
	 * 微信支付
	 */
	public static final String ORDERTYPE_A08001 = "A08001";
	public static final String ORDERTYPE_A08002 = "A08002";
	public static final String ORDERTYPE_A08003 = "A08003";
	public static final String ORDERTYPE_A08004 = "A08004";

	/**
	 * 充值订单状态
	 */
	public static final String RECHARGE_ORDER_STATE_B03001 = "B03001";//提交
	public static final String RECHARGE_ORDER_STATE_B03002 = "B03002";//成功
	public static final String RECHARGE_ORDER_STATE_B03003 = "B03003";//支付异常
	public static final String RECHARGE_ORDER_STATE_B03004 = "B03004";//支付失败
	public static final String RECHARGE_ORDER_STATE_B03005 = "B03005";//支付中
	/**
	 * Recharge states use B03001 to B03005 plus A03006 for the refunded state, and A03006 is also
	 * the string held by LIFE_PAY_A03006 further down.
	 */
	public static final String RECHARGE_ORDER_STATE_A03006 = "A03006";//已退款

	/**
	 * 充值订单类型
	 */
	public static final String RECHARGE_TYPE_B02001 = "B02001";//可退
	public static final String RECHARGE_TYPE_B02002 = "B02002";//不可退

	/**
	 * 充值退款状态
	 */
	public static final String RECHARGE_REFUND_A04001 = "A04001";
	public static final String RECHARGE_REFUND_A04002 = "A04002";
	public static final String RECHARGE_REFUND_A04003 = "A04003";

	/**
	 * 订单类型
	 */

	public static final String ORDER_TYPE_AIR_256001 = "256001";//机票
	/**
	 * Order types run from 256001 to 256021 with gaps, and no two fields in this list hold the
	 * same string, so each can label its own case in one switch.
	 */
	public static final String ORDER_TYPE_AIR_2560016 = "256016";//抢票
	public static final String ORDER_TYPE_AIR_256019 = "256019";//航旅通
	public static final String ORDER_TYPE_AIR_256020 = "256020";//接送机
	public static final String ORDER_TYPE_AIR_256021 = "256021";//接送机订单
	public static final String ORDER_TYPE_TRAIN_256002 = "256002";//火车
	public static final String ORDER_TYPE_BUS_256004 = "256004";//汽车
	public static final String ORDER_TYPE_CAR_256003 = "256003";//车卡
	public static final String ORDER_TYPE_CHARTER_BUS_256005 = "256005";//大巴
	public static final String ORDER_TYPE_CARPOOL_256006 = "256006";//拼车
	public static final String ORDER_TYPE_FREE_RIDE_CAR_256007 = "256007";//顺风车
	public static final String ORDER_TYPE_COORPERTION_256008 = "256008";//商旅订单
	public static final String ORDER_TYPE_SGZT_256009 = "256009";//折扣订单
	public static final String ORDER_TYPE_AIR_256018 = "256018";//国内机票签转
	public static final String ORDER_FELLOW_TRADE_256011 = "256011";//机票公务舱同行扣积分

	/**
	 * These four hold the same strings as ORDERTYPE_A08001 to A08004 above, so either set of names
	 * matches the same input; A08003 and A08004 share a trailing label but are distinct strings.
	 */
	public static final String ORDER_TYPE_A08001 = "A08001";//自购
	public static final String ORDER_TYPE_A08002 = "A08002";//分售
	public static final String ORDER_TYPE_A08003 = "A08003";//微信
	public static final String ORDER_TYPE_A08004 = "A08004";//微信

	/**
	 * 商户类型
	 */
	public static final String SHOP_TYPE = "";
	public static final String SHOP_TYPE_815001 = "815001";//其他
	public static final String SHOP_TYPE_815002 = "815002";//超市百货

	/**
	 * 充值-支付状态
	 */
	public static final String RECHARGE_PAY_STATE_902001 = "902001";//支付宝
	public static final String RECHARGE_PAY_STATE_902002 = "902002";//微信

	/**
	 * 旅卡购买支付状态
	 */
	public static final String REFUELING_CARD_PAY_STATE_000 = "000";
	public static final String REFUELING_CARD_PAY_STATE_001 = "001";
	public static final String REFUELING_CARD_PAY_STATE_005 = "005";
	public static final String REFUELING_CARD_PAY_STATE_004 = "004";
	public static final String REFUELING_CARD_PAY_STATE_011 = "011";
	public static final String REFUELING_CARD_PAY_STATE_010 = "010";

	/**
	 * 旅卡购买订单状态
	 */
	public static final String REFUELING_CARD_ORDER_STATE_901001 = "901001";//成功
	/**
	 * The card and order groups use neighbouring 90x ranges: 901 card order states, 902 recharge
	 * pay states, 903 POST_COMPANY, 904 card types, 905 order channel, 906 post states, 907 card
	 * types, so no string collides across them.
	 */
	public static final String REFUELING_CARD_ORDER_STATE_901002 = "901002";//支付异常
	public static final String REFUELING_CARD_ORDER_STATE_901003 = "901003";//支付失败
	public static final String REFUELING_CARD_ORDER_STATE_901004 = "901004";//支付中

	/**
	 * 旅卡类型
	 */
	public static final String REFUELING_CARD_TYPE_904001 = "904001";//实体
	/**
	 * Two card types are virtual per their labels, 904002 and 904003; a branch on virtual cards
	 * has to decide whether it covers one of them or both.
	 */
	public static final String REFUELING_CARD_TYPE_904002 = "904002";//虚拟
	public static final String REFUELING_CARD_TYPE_904003 = "904003";//虚拟（非实体 任意第三方可扫码转账）

	/**
	 * 邮寄状态
	 */
	public static final String REFUELING_CARD_POST_STATE_906001 = "906001";//提交邮寄
	public static final String REFUELING_CARD_POST_STATE_906002 = "906002";//已寄出
	public static final String REFUELING_CARD_POST_STATE_906003 = "906003";//已关闭

	/**
	 * 付款状态 0首次，1成功，2失败
	 */
	public static final String TYPECODE_000001 = "000001";
	/**
	 * Six-character strings with leading zeros; parsed to int, 000001 becomes 1 and 000004 becomes
	 * 4, so compare them as text.
	 */
	public static final String TYPECODE_000004 = "000004";

	/**
	 * 退款状态4.退款中（汽车）1.申请退款2.已退款3.拒绝退款（机票）
	 */
	public static final String TYPECODE_200001 = "200001";
	public static final String TYPECODE_200002 = "200002";
	public static final String TYPECODE_300001 = "300001";

	/**
	 * 最热订单启动服务页传回的值
	 */
	public static final int resultCode = 901;
	/**
	 * resultCode and requestCode_One are both 901, requestCode_Two and EBACKTICKETACTIVITY_QUECODE
	 * are both 902, and requestCode_Four and EBACKTICKETACTIVITY_904 are both 904; a handler that
	 * receives 901 cannot tell which name produced it, and equal values cannot label two cases of
	 * one switch.
	 */
	public static final int requestCode = 900;
	public static final int requestCode_One = 901;
	public static final int requestCode_Two = 902;
	public static final int requestCode_Four = 904;
	/**
	 * 导购页跳转
	 */
	public static final int EBACKTICKETACTIVITY_QUECODE = 902;
	public static final int EBACKTICKETACTIVITY_BACKCODE = 903;
	public static final int EBACKTICKETACTIVITY_904 = 904;
	/**
	 * In this block only requestCode at 900, EBACKTICKETACTIVITY_BACKCODE at 903 and this 909 have
	 * no twin; errorCode and REFRES_ORDER_STATE below are both 1000 and collide in the same way.
	 */
	public static final int EBACKLOOTTICKETACTIVITY_909 = 909;
	//错误码
	public static final int errorCode = 1000;

	/**
	 * 0.购卡页面，1.领取抵用，2.领取车券，3领取录卡，4领取飞翔
	 */
	public static final int REFRES_ORDER_STATE = 1000;

	/**
	 * 实名制
	 */
	public static final String IDCARDEXIT_222120 = "222120";

	/**
	 * 维修类型
	 */
	public static final String PRODUCTTYPE_052001 = "052001";//车辆维修
	public static final String PRODUCTTYPE_052005 = "052005";//车辆保养
	public static final String PRODUCTTYPE_052008 = "052008";//车载出行
	public static final String PRODUCTTYPE_052015 = "052015";//车险理赔
	public static final String PRODUCTTYPE_052010 = "052010";//车辆清洗
	public static final String PRODUCTTYPE_052007 = "052007";//车辆贴膜
	public static final String PRODUCTTYPE_052018 = "052018";//违章处理
	/**
	 * 052021 and 052022 carry the same trailing label yet are distinct strings, so a check for
	 * that label must test both; 800001 and 800002 further down come from a separate 800 range.
	 */
	public static final String PRODUCTTYPE_052021 = "052021";//同行
	public static final String PRODUCTTYPE_052022 = "052022";//同行
	public static final String PRODUCTTYPE_052009 = "052009";//重整美容
	public static final String PRODUCTTYPE_052014 = "052014";//二手车买卖
	public static final String PRODUCTTYPE_052012 = "052012";//汽车活动
	public static final String PRODUCTTYPE_052017 = "052017";//出租车广告
	public static final String PRODUCTTYPE_800001 = "800001";//安心付
	public static final String PRODUCTTYPE_800002 = "800002";//提现
	/**
	 * Although it sits among the product types, SZHKEXPRESS_080002 holds the 080002 string of the
	 * shared two-valued set used by the YN_ and related fields.
	 */
	public static final String SZHKEXPRESS_080002 = "080002";//深港专线是否

	/**
	 * 商户分类
	 * PROPERTY_ORDER_STATE_E04004 待支付
	 * PROPERTY_ORDER_STATE_E04005 已支付
	 * PROPERTY_ORDER_STATE_E04002 待评论
	 * PROPERTY_ORDER_STATE_E04003 已完成
	 */
	public static final String PROPERTY_ORDER_STATE_E04001 = "E04001";
	/**
	 * The heading lists E04002 to E04005; E04001 and E04006 are defined without a description, and
	 * the field order is not numeric order.
	 */
	public static final String PROPERTY_ORDER_STATE_E04004 = "E04004";
	public static final String PROPERTY_ORDER_STATE_E04005 = "E04005";
	public static final String PROPERTY_ORDER_STATE_E04002 = "E04002";
	public static final String PROPERTY_ORDER_STATE_E04003 = "E04003";
	public static final String PROPERTY_ORDER_STATE_E04006 = "E04006";

	/**
	 * 商户分类--车生活类型分类 生活缴费 物业费
	 * 1.一般水电气物业
	 * 2.小区水电气物业
	 * 3.城市精选
	 */
	public static final String DAREN_H01001 = "H01001";
	/**
	 * The H01 merchant codes form their own range, separate from the H02 and H07 cash-log codes
	 * above.
	 */
	public static final String DAREN_H01002 = "H01002";
	public static final String DAREN_H01003 = "H01003";

	/**
	 * 消息类型:
	 * HMT001：美陪功能
	 * HMT002：同行管理
	 * HMT003：商务有忧
	 * HMT004：暖心积分
	 */
	public static final String DAREN_MESSAGE_TYPE_HMT001 = "HMT001";
	/**
	 * Message types are HMT followed by three digits; matching is exact and case-sensitive, so
	 * hmt001 does not equal DAREN_MESSAGE_TYPE_HMT001.
	 */
	public static final String DAREN_MESSAGE_TYPE_HMT002 = "HMT002";
	public static final String DAREN_MESSAGE_TYPE_HMT003 = "HMT003";
	public static final String DAREN_MESSAGE_TYPE_HMT004 = "HMT004";

	/**
	 * Coupon states G05001 to G05005 have no description; they and the channel codes G08001 to
	 * G08005 below are separate G ranges with no shared value.
	 */
	public static final String COUPON_STATE_G05001 = "G05001";
	public static final String COUPON_STATE_G05002 = "G05002";
	public static final String COUPON_STATE_G05003 = "G05003";
	public static final String COUPON_STATE_G05004 = "G05004";
	public static final String COUPON_STATE_G05005 = "G05005";

	/**
	 * 字符串类型123456等
	 * */
	public static final String NUMBER_1000 = "1000";

	/**
	 * 优惠劵渠道
	 * */
	public static final String CHANNEL_CODE_G08001 = "G08001";
	public static final String CHANNEL_CODE_G08002 = "G08002";
	public static final String CHANNEL_CODE_G08003 = "G08003";
	public static final String CHANNEL_CODE_G08004 = "G08004";
	public static final String CHANNEL_CODE_G08005 = "G08005";

	/**
	 * 证件状态异常类型字符枚举
	 * */
	public static final String CHECKING_085003 = "085003";
	/**
	 * Field order here is 085003, 085001, 085002, but the number in each name matches its value,
	 * so only the value counts.
	 */
	public static final String CHECKINGPASS_085001 = "085001";
	public static final String CHECKFAIL_085002 = "085002";

	/**
	 * 车生活类型
	 * */
	public static final String LIFE_MENT_A01001 = "A01001";
	public static final String LIFE_MENT_A01002 = "A01002";
	public static final String LIFE_MENT_A01003 = "A01003";

	/**
	 * 生活缴费订单类型
	 * */
	public static final String LIFE_PAY_A01001 = "A01001";
	public static final String LIFE_PAY_A01002 = "A01002";
	public static final String LIFE_PAY_A01003 = "A01003";

	public static final String LIFE_PAY_A02001 = "A02001";
	public static final String LIFE_PAY_A02002 = "A02002";
	public static final String LIFE_PAY_A02003 = "A02003";
	public static final String LIFE_PAY_A02004 = "A02004";
	public static final String LIFE_PAY_A02005 = "A02005";

	/**
	 * LIFE_PAY_A03006 holds the same A03006 string as RECHARGE_ORDER_STATE_A03006.
	 */
	public static final String LIFE_PAY_A03001 = "A03001";
	public static final String LIFE_PAY_A03002 = "A03002";
	public static final String LIFE_PAY_A03003 = "A03003";
	public static final String LIFE_PAY_A03004 = "A03004";
	public static final String LIFE_PAY_A03005 = "A03005";
	public static final String LIFE_PAY_A03006 = "A03006";

	/**
	* 订单状态
	* */
	public static final String LIFE_STATE_812001 = "812001";
	public static final String LIFE_STATE_812002 = "812002";
	public static final String LIFE_STATE_812003 = "812003";
	public static final String LIFE_STATE_812004 = "812004";
	public static final String LIFE_STATE_812005 = "812005";

	/**
	 * 小区缴费历史订单状态
	 * */
	public static final String LIFE_STATE_PACAAGE_812001 = "812001"; // 待支付
	/**
	 * LIFE_STATE_PACAAGE_ repeats 812001 to 812005 from LIFE_STATE_ above and adds 812006 and
	 * 812007, so a value from either list equals the same-numbered field of the other.
	 */
	public static final String LIFE_STATE_PACAAGE_812002 = "812002";
	public static final String LIFE_STATE_PACAAGE_812003 = "812003";
	public static final String LIFE_STATE_PACAAGE_812004 = "812004";
	public static final String LIFE_STATE_PACAAGE_812005 = "812005";  // 已退款
	public static final String LIFE_STATE_PACAAGE_812006 = "812006";  // 已经及时出票，已退款
	public static final String LIFE_STATE_PACAAGE_812007 = "812007";  // 未出票，已退款

	/**
	 * 物业费
	 * */
	public static final String PROPERTY_FEE_E02001 = "A02001";
	public static final String PROPERTY_FEE_E02002 = "A02002";
	public static final String PROPERTY_FEE_E02003 = "A02003";
	public static final String PROPERTY_FEE_E02004 = "A02004";
	public static final String PROPERTY_FEE_E02005 = "A02005";
	/**
	 * Order sources use the E06 range, separate from the A02 strings held by the fee fields just
	 * above.
	 */
	public static final String PROPERTY_ORDER_SOURCE_E06001 = "E06001";
	public static final String PROPERTY_ORDER_SOURCE_E06002 = "E06002";
	public static final String PROPERTY_ORDER_SOURCE_E06003 = "E06003";

	/**
	 * 生活代缴费账单状态
	 */
	public static final String LIFE_STATE_881001 = "881001";
	public static final String LIFE_STATE_881002 = "881002";
	public static final String LIFE_STATE_881003 = "881003";

	/**
	 * 生活代缴费历史缴费账单状态
	 */
	public static final String LIFE_STATE_882001 = "882001";
	/**
	 * Bill states use the 881 range and history bill states the 882 range; both carry the
	 * LIFE_STATE_ prefix, but no value from one list equals a value from the other.
	 */
	public static final String LIFE_STATE_882002 = "882002";
	public static final String LIFE_STATE_882003 = "882003";
	public static final String LIFE_STATE_882004 = "882004";
	public static final String LIFE_STATE_882005 = "882005";
	public static final String LIFE_STATE_882006 = "882006";
	public static final String LIFE_STATE_882007 = "882007";
	public static final String LIFE_STATE_882008 = "882008";

	/**
	 * 公交卡充值支付方式
	 */
	public static final String BANKTYPECODE_C09001 = "C09001";
	/**
	 * Nine payment codes, C09001 to C09009; the single sale type C11001 below uses its own C11
	 * range.
	 */
	public static final String BANKTYPECODE_C09002 = "C09002";
	public static final String BANKTYPECODE_C09003 = "C09003";
	public static final String BANKTYPECODE_C09004 = "C09004";
	public static final String BANKTYPECODE_C09005 = "C09005";
	public static final String BANKTYPECODE_C09006 = "C09006";
	public static final String BANKTYPECODE_C09007 = "C09007";
	public static final String BANKTYPECODE_C09008 = "C09008";
	public static final String BANKTYPECODE_C09009 = "C09009";

	/**
	 * 公交卡销售方式
	 */
	public static final String SALE_TYPE_C11001 = "C11001";

	/**
	 * 物业费--资金类型
	 */
	public static final String MONEY_TYPE_A05001 = "A05001";
	/**
	 * A05001 to A05004 sit beside the A02, A03 and A04 ranges used above, but no A05 value repeats
	 * any of them.
	 */
	public static final String MONEY_TYPE_A05002 = "A05002";
	public static final String MONEY_TYPE_A05003 = "A05003";
	public static final String MONEY_TYPE_A05004 = "A05004";

	/**
	 * SELECT_DAY is 30, a twelfth of INTERNATIONAL_SELECT_DAY at 360.
	 */
	public static final int SELECT_DAY = 30;

	/**
	 * 商户服务类型
	 **/
	public static final String SHOP_ISREFER_0 = "0";
	public static final String SHOP_ISREFER_1 = "1";

	/**
	 * MAP_DRIVEROUTEQUERY and ROUTE_TYPE are both 0 but are separate constants; changing one
	 * leaves the other at 0.
	 */
	public static final int MAP_DRIVEROUTEQUERY = 0;
	public static final int MAP_THAN = 16;
	public static final int ROUTE_TYPE = 0;

	/**定位频率*/
	public static final int LOCATION = 2000;
	/**
	 * pay_time and pay_time_short hold whole seconds per their comments; a caller that works in
	 * milliseconds must multiply by 1000, giving 10000 and 5000.
	 */
	public static final int pay_time = 10; // 10 秒
	public static final int pay_time_short = 5; // 5 秒

	/**
	 * 订单状态
	 */
	public static final String CONSUMPTION_C05001 = "C05001"; //交易成功
	public static final String CONSUMPTION_C05002 = "C05002"; //交易关闭
	public static final String CONSUMPTION_C05003 = "C05003"; //等待支付
	public static final String CONSUMPTION_C05004 = "C05004"; //交易异常
	public static final String CONSUMPTION_C05005 = "C05005"; //支付中


	/**
	 * 流水类型
	 */
	public static final String MEM_054003 = "054003"; //充值
	/**
	 * The flow types are not contiguous: 054003, 054005, then 054013 to 054018.
	 */
	public static final String MEM_054005 = "054005"; //退款
	public static final String MEM_054013 = "054013"; //返利
	public static final String MEM_054014 = "054014"; //提现
	public static final String MEM_054015 = "054015"; //有忧消费
	public static final String MEM_054016 = "054016"; //积分消费
	public static final String MEM_054017 = "054017"; //耗用优惠券
	public static final String MEM_054018 = "054018"; //赠送

	/**
	 * Unlike the numeric codes around it, this value is the lowercase word noseat; equals is
	 * case-sensitive, so NoSeat would not match it.
	 */
	public static final String SEATTYPE_NOSEAT = "noseat"; //该字段暂无编码,后期会定义编码
	/**
	 * 票据状态
	 */
	public static final String TICKET_STATE_078001 = "078001"; //出票
	public static final String TICKET_STATE_078002 = "078002"; //出票未成功
	public static final String TICKET_STATE_078003 = "078003"; //退票
	public static final String TICKET_STATE_078004 = "078004"; //退款
	public static final String TICKET_STATE_078005 = "078005"; //退款中

	/**订单来源*/
	public static final String ORDER_CHANNEL_905002 = "905002";

	/**积分卡类型*/
	public static final String MILEAGE_CARD = "S45001";

	/**
	 * I01001 and I01002 are the only codes in the I01 range, so they equal no other field here.
	 */
	public static final String BANNER_I01001 = "I01001";

	public static final String BANNER_I01002 = "I01002";

	/**
	 * Card codes jump from 062005 to 062016 and then run without a gap to 062021.
	 */
	public static final String DAREN_GENERAL_CARD_062004 = "062004";

	public static final String DAREN_GENERAL_CARD_062005 = "062005";

	public static final String DAREN_GENERAL_CARD_062016 = "062016";

	public static final String DAREN_GENERAL_CARD_062017 = "062017";

	public static final String DAREN_GENERAL_CARD_062018 = "062018";

	public static final String DAREN_GENERAL_CARD_062019 = "062019";

	public static final String DAREN_GENERAL_CARD_062020 = "062020";

	public static final String DAREN_GENERAL_CARD_062021 = "062021";

	/**城市小区跳转地址**/
	public static final String H5 = "?type=android";

	/**微信 AppID**/
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * 保险类型
	 */
	public static final String INSURETYPE_101001 = "101001";//航空意外
	public static final String INSURETYPE_101002 = "101002";//航空延误

	public static final String INSURETYPE_101003 = "101003";//航空取消

	public static final String INSURETYPE_101004 = "101004";//国际意外

	public static final String INSURETYPE_101005 = "101005";//国际旅行医疗

	public static final String INSURETYPE_101006 = "101006";//短期综合意外

	public static final String INSURETYPE_101007 = "101007";//国内意外

	/***** 分销商分销章程 系数始 ******/
	/**旅卡卡包流水类型*/
	public static final String MARKETING_CODE_GDP001 = "GDP001";
	/**
	 * Eight consecutive codes, GDP001 to GDP008; the blank lines split them into three, four and
	 * one, but all eight are constants of the same kind.
	 */
	public static final String MARKETING_CODE_GDP002 = "GDP002";
	public static final String MARKETING_CODE_GDP003 = "GDP003";

	public static final String MARKETING_CODE_GDP004 = "GDP004";
	public static final String MARKETING_CODE_GDP005 = "GDP005";
	public static final String MARKETING_CODE_GDP006 = "GDP006";
	public static final String MARKETING_CODE_GDP007 = "GDP007";

	public static final String MARKETING_CODE_GDP008 = "GDP008";

	/***** 分销商分销章程 系数终 *****/
}
